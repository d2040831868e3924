/*
 * Shows the files in a folder named after the app at the root of external storage, in reverse name
 * order, in a grid built by Pink_info_CustomAdapterTwo. onCreate creates the folder if it is
 * missing and fills the public static filePaths through getListFiles; if listing fails, it toasts
 * and returns to the main screen. The back button and system back both finish this screen, start
 * the main screen, and show the interstitial when loaded. deleteFromList removes one entry from
 * filePaths and rebinds the grid.
 */
package com.elvonix.editor.moneyphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Pink_info_MyCreation extends AppCompatActivity {

	ImageView back;
	GridView g;
	/**
	 * Shared by onCreate, getListFiles, deleteFromList and the adapter, all of which work on this
	 * one list.
	 */
	public static ArrayList<Pink_info_JayItem> filePaths;
	ArrayList<Pink_info_JayItem> LIFOList;
	ArrayList arrayList;
	Pink_info_CustomAdapterTwo adapter;
	Toolbar toolbar;
	InterstitialAd entryInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pink_info_activity_mycreation);
		
		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);

		AdView banAdView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		banAdView.loadAd(adRequest1);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		back=(ImageView)findViewById(R.id.back);
		
		g=(GridView)findViewById(R.id.stickerGridview);
		// Recreated on each onCreate so entries from an earlier visit do not carry over.
		filePaths = new ArrayList<Pink_info_JayItem>();
		try {
			String dir = Environment.getExternalStorageDirectory().getPath();
			String application_Name =getString(R.string.app_name);
			File f4 = Environment.getExternalStorageDirectory();
			// Creating the folder when it is missing lets a first visit list zero files instead of
			// failing.
			File path = new File(f4, ""+application_Name);
			if(!path.exists())
			{
				path.mkdirs();
			}

			// The path string names the same folder as path above. The returned list is ignored
			// because results land in filePaths.
			getListFiles(new File(dir + "/"+ application_Name));
		} catch (FileNotFoundException e)
		{
			// After this catch, onCreate keeps going, so the grid still gets an adapter over
			// whatever filePaths holds while the activity finishes.
			Toast toast = Toast.makeText(this, "No Files", Toast.LENGTH_SHORT);

			toast.show();
			finish();
			Intent i = new Intent(this,Pink_info_MainActivity.class);
			startActivity(i);
		}catch (ClassNotFoundException e) 
		{
			Toast toast = Toast.makeText(this, "No Files", Toast.LENGTH_SHORT);

			toast.show();
			finish();
			Intent i = new Intent(this,Pink_info_MainActivity.class);
			startActivity(i);
		}catch (IOException e) 
		{
			Toast toast = Toast.makeText(this, "No Files", Toast.LENGTH_SHORT);

			toast.show();
			finish();
			Intent i = new Intent(this,Pink_info_MainActivity.class);
			startActivity(i);
		}

		if(filePaths!=null)
		{
			adapter =new Pink_info_CustomAdapterTwo(this,R.layout.pink_info_single_image, filePaths);
			g.setAdapter(adapter);
		}
		else
		{
			Toast toast = Toast.makeText(this, "No Files", Toast.LENGTH_SHORT);
			toast.show();
			finish();
			Intent i = new Intent(this,Pink_info_MainActivity.class);
			startActivity(i);
		}
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
				Intent ijk = new Intent(Pink_info_MyCreation.this,Pink_info_MainActivity.class);
				startActivity(ijk);
				if (entryInterstitialAd.isLoaded()) 
				{
					entryInterstitialAd.show();
				}
			}
		});
	}


	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List<File> getListFiles(File parentDir) throws FileNotFoundException, IOException, ClassNotFoundException {
		ArrayList<File> inFiles = new ArrayList<File>();
		// listFiles gives null when the path is missing or unreadable; that is reported as no files
		// through the FileNotFoundException catch in onCreate.
		File[] files = parentDir.listFiles();
		if (files == null) throw new FileNotFoundException(parentDir.getPath());
		// Collections.sort orders Files by File.compareTo, a comparison of path names, before they
		// are copied into the array.
		ArrayList fileList = new ArrayList(Arrays.asList(files));
		Collections.sort(fileList);
		File[] newf = new File[fileList.size()];
		for(int ff =0;ff<fileList.size();ff++)
		{
			newf[ff]=(File) fileList.get(ff);
		}

		// Add the sorted files in reverse order
		for (int i = newf.length, j = 1; i > 0; i--, j++)
		{


			// j runs from 1 to the length, so newf.length - j walks from the last index to the
			// first; sorted [a, b, c] is added as c, b, a.
			String filePath = newf[newf.length - j].getAbsolutePath();
			Pink_info_JayItem obt = new Pink_info_JayItem(filePath);
			filePaths.add(obt);

		}

		// The returned list is always empty; the results go into filePaths.
		return inFiles;
	}

	@Override
	public void onBackPressed() {
		// Works like the back button: this screen leaves the stack, the main screen starts, and
		// the interstitial shows if it is loaded.
		finish();
		Intent ijk = new Intent(this,Pink_info_MainActivity.class);
		startActivity(ijk);
		if (entryInterstitialAd.isLoaded()) 
		{
			entryInterstitialAd.show();
		}
	}

	/**
	 * Index is a position in filePaths; the adapter is rebuilt so the grid shows the shorter
	 * list.
	 */
	public void deleteFromList(int index){
		// Removes only the list entry; the file on disk stays. An index outside 0 to size - 1
		// throws IndexOutOfBoundsException.
		filePaths.remove(index);
		Pink_info_CustomAdapterTwo adapter =new Pink_info_CustomAdapterTwo(this,R.layout.pink_info_single_image, filePaths);
		g.setAdapter(adapter);

	}

}
