/*
 * Gets the two app-list arrays by calling each task's doInBackground directly. The SOAP call
 * therefore runs synchronously on the caller's thread instead of through AsyncTask. Each getter
 * returns null when its task fails.
 */
package com.elvonix.editor.moneyphotoeditor.addicon;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class Pink_info_URLsearchBanner {

	
	 static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	

	 
	 
	public String[] get_app_packagename_listbanner_icon()
	{
		
		return new getAppPackagename_listbanner_icon().doInBackground();
		
	}



	public String[] get_app_packagename_listbanner()
	{
		
		return new getAppPackagename_listbanner_name().doInBackground();
		
	}
	
}
