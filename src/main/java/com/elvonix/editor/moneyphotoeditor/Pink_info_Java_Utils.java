package com.elvonix.editor.moneyphotoeditor;

import java.util.ArrayList;

/**
 * The promo grid's lists, filled by Pink_info_MainActivity.GetImageBannerIcon: packArr and namearr
 * are paired by position.
 */
public class Pink_info_Java_Utils {

	/**
	 * Static, so the lists outlive the activity and are shared across it.
	 */
	public static ArrayList<String> namearr = new ArrayList<String>();
	public static ArrayList<String> packArr = new ArrayList<String>();
	public static boolean packageisLoad = false;
}
