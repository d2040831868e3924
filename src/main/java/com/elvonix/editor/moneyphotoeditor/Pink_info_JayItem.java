package com.elvonix.editor.moneyphotoeditor;

/**
 * One saved picture of My creations, by its file path.
 */
public class Pink_info_JayItem {

	/**
	 * Handed to new File by the grid adapter as it stands.
	 */
	String path;

	public Pink_info_JayItem(String path) {
		this.path = path;
	}
}
