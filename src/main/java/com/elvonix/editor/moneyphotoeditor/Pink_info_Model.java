/*
 * Holds two floats and one int as process-wide static fields with static getters and setters; each
 * starts at zero and keeps its value for the life of the process.
 */
package com.elvonix.editor.moneyphotoeditor;

public class Pink_info_Model {

	 public static float xforFinal, yforFinal;
	 public static int bikesforOnActivityResult;
	public static float getXforFinal() {
		return xforFinal;
	}
	public static void setXforFinal(float xforFinal) {
		Pink_info_Model.xforFinal = xforFinal;
	}
	public static float getYforFinal() {
		return yforFinal;
	}
	public static void setYforFinal(float yforFinal) {
		Pink_info_Model.yforFinal = yforFinal;
	}
	public static int getBikesforOnActivityResult() {
		return bikesforOnActivityResult;
	}
	public static void setBikesforOnActivityResult(int bikesforOnActivityResult) {
		Pink_info_Model.bikesforOnActivityResult = bikesforOnActivityResult;
	}
	 
	 
	
}
