/*
 * Runs the start screen, which has two image buttons, a banner ad, an interstitial ad loaded once,
 * and a grid of other apps. The first button closes this screen and opens
 * Pink_info_SecondActivity; the second opens Pink_info_MyCreation. When the device is online,
 * GetImageBannerIcon fetches a package list and a name list through Pink_info_URLsearchBanner. It
 * keeps only the packages that are not installed, storing them in the static lists of
 * Pink_info_Java_Utils, and then attaches SimpleAdapter, which reads those same lists by position.
 * On API 23 and up, the button listeners are attached only after the permission check passes,
 * either at once or in the permission callback; below 23, onCreate attaches them.
 */
package com.elvonix.editor.moneyphotoeditor;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.elvonix.editor.moneyphotoeditor.addicon.Pink_info_AppStatusBanner;
import com.elvonix.editor.moneyphotoeditor.addicon.Pink_info_ConstantsBanner;
import com.elvonix.editor.moneyphotoeditor.addicon.Pink_info_Request_clickcounter;
import com.elvonix.editor.moneyphotoeditor.addicon.Pink_info_URLsearchBanner;
import com.elvonix.editor.moneyphotoeditor.callcounterdemo.Pink_info_GetImageBanner;

import java.util.ArrayList;
import java.util.Random;

public class Pink_info_MainActivity extends Activity
{
	static Context mcontext;
	public static String appName;
	ImageView button1,button2;
	/**
	 * Filled from the display metrics in onCreate, so they hold zero until this activity has been
	 * created once.
	 */
	public static int height, width;
	GridView listapps; 
	/**
	 * Set only by initImageLoader, which runs only on the online path; SimpleAdapter, which uses
	 * it, is likewise created only after that path.
	 */
	ImageLoader imgLoader;
	DisplayImageOptions imgoptions;
	SimpleAdapter simpleAdapter;
	/**
	 * Created and loaded once in onCreate; every show is guarded by isLoaded, so a tap before the
	 * ad arrives just navigates.
	 */
	InterstitialAd entryInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pink_info_first);
		new Pink_info_GetImageBanner(this).execute();

		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);

		AdView banAdView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		banAdView.loadAd(adRequest1);

		// The screen stays on while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		appName=getResources().getString(R.string.app_name);
		
		button1 = (ImageView) findViewById(R.id.button1);
		button2 = (ImageView) findViewById(R.id.button2);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;

		// On API 23 and up, the buttons get listeners only from isStoragePermissionGranted or
		// onRequestPermissionsResult, so taps do nothing while permission is pending or denied.
		if (Build.VERSION.SDK_INT >= 23) 
		{
			isStoragePermissionGranted();
		}
		else
		{
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					// finish runs before startActivity, so this screen leaves the back stack; the
					// interstitial, if loaded, is shown over the newly started screen.
					finish();
					Intent i = new Intent(Pink_info_MainActivity.this,Pink_info_SecondActivity.class);
					startActivity(i);
					if (entryInterstitialAd.isLoaded()) 
					{
						entryInterstitialAd.show();
					}
				}
			});
			
			button2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					Intent i = new Intent(Pink_info_MainActivity.this,Pink_info_MyCreation.class);
					startActivity(i);
					if (entryInterstitialAd.isLoaded()) 
					{
						entryInterstitialAd.show();
					}
				}
			});
		}
		
		
		
		listapps = (GridView)findViewById(R.id.app_list);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				width/2, width/2);
		lp.width=width/2;
		lp.height=width/2;

		// When offline, the image loader is never set up and the task never starts, so the grid
		// stays empty. Any exception while setting up or starting the task is dropped with the
		// same result.
		if (Pink_info_AppStatusBanner.getInstance(this).isOnline(this))
		{
			try 
			{
				initImageLoader(this);
				new GetImageBannerIcon().execute();
			}
			catch (Exception e) 
			{

			}
		} 
		else
		{
			Toast.makeText(this,"Please connect to Internet", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The argument is used as a package name. The result is true when the package manager returns
	 * info for it, and any exception (such as an unknown name) gives false.
	 */
	private boolean checkPackageExist(String uri) {

		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_META_DATA);
			app_installed = true;
		} catch (Exception e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Uses thread priority NORM_PRIORITY - 2, which is 5 - 2 = 3. It keeps one cached size per
	 * image in memory, names disk cache files by MD5 hash, and serves the newest requests first
	 * (LIFO), so cells on screen load before ones scrolled past.
	 */
	public void initImageLoader(Context context)
	{
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

	public class GetImageBannerIcon extends AsyncTask<Void, Void, Boolean>{
		@Override
		protected void onPreExecute() {

			// Runs on the UI thread before doInBackground, so the shared PACKAGE_NAME is set
			// before the fetch starts.
			Pink_info_ConstantsBanner.PACKAGE_NAME =getResources().getString(R.string.packagename);
		}

		@Override
		public Boolean doInBackground(Void... arg0) {
			Pink_info_URLsearchBanner ourlsearch = new Pink_info_URLsearchBanner();
			// A null package array is treated as nothing to show, and the task returns false.
			Pink_info_ConstantsBanner.apppackagenamelistbanner = ourlsearch.get_app_packagename_listbanner_icon();
			Pink_info_ConstantsBanner.appnamelistbanner	= ourlsearch.get_app_packagename_listbanner();
			// Fresh lists are made on each run, and SimpleAdapter reads these static lists
			// directly.
			Pink_info_Java_Utils.namearr 			= new ArrayList<String>();
			Pink_info_Java_Utils.packArr 			= new ArrayList<String>();
			if (Pink_info_ConstantsBanner.apppackagenamelistbanner != null)
			{
				// Keeps only packages that are not installed; for example, packages [a, b, c] with
				// b installed give packArr [a, c].
				for (int i = 0; i < Pink_info_ConstantsBanner.apppackagenamelistbanner.length; i++) {
					boolean installapp = checkPackageExist(Pink_info_ConstantsBanner.apppackagenamelistbanner[i]);
					if(installapp==false)
					{
						Pink_info_Java_Utils.packArr.add(Pink_info_ConstantsBanner.apppackagenamelistbanner[i]);
					}
				}
				// Each name is tested against the package at the same index, so name i is kept
				// exactly when package i is kept. This keeps namearr aligned with packArr: names
				// [A, B, C] become [A, C]. The loop relies on both arrays having the same length.
				for (int i = 0; i < Pink_info_ConstantsBanner.appnamelistbanner.length; i++) {
					boolean installapp = checkPackageExist(Pink_info_ConstantsBanner.apppackagenamelistbanner[i]);
					if(installapp==false){
						Pink_info_Java_Utils.namearr.add(Pink_info_ConstantsBanner.appnamelistbanner[i]);
					}
				}
				// True only when at least one uninstalled package remains.
				if(Pink_info_Java_Utils.packArr.size()>0)
				{
					return true;
				}
			}
			else
			{
				return false;
			}
			return false;

		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Runs on the UI thread; the adapter is attached only on true, otherwise the grid
			// stays empty.
			Pink_info_Java_Utils.packageisLoad = result;
			if (Pink_info_Java_Utils.packageisLoad) {
				simpleAdapter = new SimpleAdapter();
				listapps.setAdapter(simpleAdapter);
			}
		}
	}

	/**
	 * Shows one cell per entry of packArr, with the title taken from namearr at the same position.
	 */
	class SimpleAdapter extends BaseAdapter
	{
		private SimpleAdapter() {
			// Sets the outer imgoptions: a transparent placeholder while loading, memory and disk
			// caching, and RGB_565 decoding at 2 bytes per pixel instead of 4.
			imgoptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(android.R.color.transparent)
			.cacheInMemory()
			.cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}

		public int getCount()
		{
			return Pink_info_Java_Utils.packArr.size();
		}

		public Object getItem(int position) {
			return Pink_info_Java_Utils.packArr.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		private class ViewHolder {
			Button btndownload;
			ImageView imageView,img;
			LinearLayout ll_row;
			TextView tvTitle;
		}
		public View getView(final int position, View convertView, ViewGroup parent)
		{

			// Each bind picks n from 0 to 2 and looks up the drawable frm0, frm1 or frm2 by name
			// (n = 1 gives "<package>:drawable/frm1"). Because the bitmap is decoded anew every
			// call, a recycled cell can show a different frame.
			Random rand = new Random();
			int  n = rand.nextInt(3);
			String PACKAGE_NAME = getPackageName();
			int resId = getResources().getIdentifier(PACKAGE_NAME+":drawable/frm"+n, null, null);
			Bitmap icon=BitmapFactory.decodeResource(getResources(),
					resId);

			ViewHolder holder;
			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// New views are inflated only when there is no view to recycle; a recycled view brings
			// its ViewHolder back through the tag.
			if (convertView == null) {
				convertView =mInflater.inflate(R.layout.pink_info_java_single_imageview_for_add_mainactivity, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
				holder.btndownload= (Button) convertView.findViewById(R.id.btn_install);
				holder.ll_row= (LinearLayout) convertView.findViewById(R.id.ll_row);
				convertView.setTag(holder);
			} 
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// The icon URL is the addUrl1icon string, then the package name, then ".png"; for a
			// prefix P and package com.example.app this gives P + "com.example.app.png".
			String url=getResources().getString(R.string.addUrl1icon) + Pink_info_Java_Utils.packArr.get(position)+ ".png";
			imgLoader.displayImage(url, holder.imageView, imgoptions);
			holder.tvTitle.setText(Pink_info_Java_Utils.namearr.get(position) + "");
			holder.img.setImageBitmap(icon);

			// Listeners are replaced on every bind, and the captured final position ties them to
			// the cell's current row.
			holder.btndownload.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Opens the market details page for the row's package after starting
						// Pink_info_Request_clickcounter with that package, this app's package and
						// "icon". Any exception, such as no app handling the market scheme, is
						// dropped.
						intent.setData(Uri.parse("market://details?id="
								+ Pink_info_Java_Utils.packArr.get(position)));
						
						new Pink_info_Request_clickcounter(Pink_info_Java_Utils.packArr.get(position),getPackageName(),"icon").execute();
						startActivity(intent);
					} catch (Exception e) {
					}
				}
			});
			// A tap anywhere on the cell does the same as the install button and also shows the
			// interstitial if it is loaded.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse("market://details?id="
								+ Pink_info_Java_Utils.packArr.get(position)));
						
						new Pink_info_Request_clickcounter(Pink_info_Java_Utils.packArr.get(position),getPackageName(),"icon").execute();
						startActivity(intent);
					} catch (Exception e) {
					}
					if (entryInterstitialAd.isLoaded()) 
					{
						entryInterstitialAd.show();
					}

				}
			});

			return convertView;
		}
	}
	@Override
	public void onBackPressed() 
	{
		// Back asks before leaving: yes finishes the activity, and cancel only closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("Exit")
				.setMessage(R.string.Exit)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						finish();
					}
				}

						)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Do nothing.
					}
				}).show();
	}
	/**
	 * With both permissions granted, it attaches listeners that skip the interstitial and returns
	 * true. Otherwise it requests both permissions with request code 1 and returns false, and the
	 * listeners come later from onRequestPermissionsResult. Below API 23 it returns true without
	 * attaching anything.
	 */
	@TargetApi(23)
	public  boolean isStoragePermissionGranted() 
	{

		if (Build.VERSION.SDK_INT >= 23)
		{
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.INTERNET)== PackageManager.PERMISSION_GRANTED) 
			{
				Log.v("alex","Permission is granted");
				button1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) 
					{
						finish();
						Intent i = new Intent(Pink_info_MainActivity.this,Pink_info_SecondActivity.class);
						startActivity(i);
					}
				});
				button2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						Intent i = new Intent(Pink_info_MainActivity.this,Pink_info_MyCreation.class);
						startActivity(i);
					}
				});
				return true;
			} 
			else 
			{
				Log.v("alex","Permission is revoked");
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.INTERNET}, 1);
				return false;
			}
		}
		else 
		{   //permission is automatically granted on sdk<23 upon installation
			Log.v("alex","Permission is granted");
			return true;
		}

	}

	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result is checked, and the request code is not, so granting the first
		// requested permission (external storage write) is enough to attach the listeners; a
		// denial leaves the buttons inert.
		if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
		{
			Log.v("alex","Permission: " + permissions[0] + "was " + grantResults[0]);
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) 
				{
					finish();
					Intent i = new Intent(Pink_info_MainActivity.this,Pink_info_SecondActivity.class);
					startActivity(i);
				}
			});
			button2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					Intent i = new Intent(Pink_info_MainActivity.this,Pink_info_MyCreation.class);
					startActivity(i);
				}
			});
		}
	}
}
