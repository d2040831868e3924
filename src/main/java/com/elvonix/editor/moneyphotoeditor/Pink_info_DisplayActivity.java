/*
 * Shows one saved picture, decoded no smaller than the screen. Back goes to the main activity
 * instead of the previous screen.
 */
package com.elvonix.editor.moneyphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the saved picture whose path is the "image" extra, decoded to fit the screen.
 */
public class Pink_info_DisplayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pink_info_activity_display);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ImageView image = (ImageView) findViewById(R.id.image);
		// The "image" extra must hold a file path; the screen's size is the decode bound.
		image.setImageBitmap(Pink_info_Gkb_BitmapCompression.decodeFile(new File(getIntent().getStringExtra("image")), metrics.widthPixels, metrics.heightPixels));
	}

	@Override
	public void onBackPressed() {
		finish();
		// Finishing first and then starting the main activity replaces this screen rather than
		// stacking on it.
		startActivity(new Intent(this, Pink_info_MainActivity.class));
	}
}
