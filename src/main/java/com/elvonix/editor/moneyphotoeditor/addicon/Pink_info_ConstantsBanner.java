/*
 * Holds process-wide static state for the banner code: the package name sent to the app-list
 * services, parallel arrays of names, descriptions, package names and images, a context,
 * image-loader options and flags. The private constructor blocks instances, so all of it is read
 * and written through the class itself.
 */
package com.elvonix.editor.moneyphotoeditor.addicon;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Pink_info_ConstantsBanner {

	/**
	 * Both app-list tasks send this value as their apppackagename parameter, so it must be
	 * assigned before either task runs.
	 */
	public static String PACKAGE_NAME;

	public static String[] appnamelistbanner=null;
	
	public static String[] appdesclistbanner=null;
	
	public static String[] apppackagenamelistbanner=null;
	
	public static String[] imageListbanner=null;
	
	public static int next=0;
	
	public static Context mContext;
	
	public static class Extra {
		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
		public static final String MENU_ITEMS = "com.nostra13.example.universalimageloader.MENU_ITEMS";
	}

	public static String[] IMAGES=null, MENU_ITEMS;
	
	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

	private Pink_info_ConstantsBanner() {
	}
	
	public static boolean isloadcomplete=false;
	public static boolean flg_bottom_img=false;
	/**
	 * Assigned once when the class initializes, from the loader library's shared getInstance
	 * singleton.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();


	public static DisplayImageOptions options;

	

	/**
	 * The nested class only keeps an app name, which setappname replaces and getappname returns.
	 */
	public static class variables {


		public static String APP_NAME="";

		public static void setappname(String _appname){

			APP_NAME=_appname;
		}

		public static String getappname(){

			return APP_NAME;
		}



	}

	
}
