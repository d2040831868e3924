package com.elvonix.editor.moneyphotoeditor.addicon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, before the banner lists are fetched.
 */
public class Pink_info_AppStatusBanner {

	private static final Pink_info_AppStatusBanner instance = new Pink_info_AppStatusBanner();

	/**
	 * The context is not used; every caller shares one instance.
	 */
	public static Pink_info_AppStatusBanner getInstance(Context ctx) {
		return instance;
	}

	public boolean isOnline(Context con) {
		ConnectivityManager connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, read as offline.
		return networkInfo != null && networkInfo.isConnected();
	}
}
