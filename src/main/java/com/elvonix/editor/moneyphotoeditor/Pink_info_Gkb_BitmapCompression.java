package com.elvonix.editor.moneyphotoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/**
 * Decodes picture files scaled down, so a camera picture is not loaded whole, and turns them
 * upright by their EXIF orientation.
 */
public class Pink_info_Gkb_BitmapCompression {

	/**
	 * Decodes with the largest power-of-two sample size that keeps the picture at least maxWidth
	 * by maxHeight; for example 4000 x 3000 for 1080 x 1920 is sampled by 1, for 500 x 500 by 4.
	 */
	public static Bitmap decodeFile(File file, int maxWidth, int maxHeight) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// Reads only the size into outWidth and outHeight; no pixels are decoded.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
		int sampleSize = 1;
		// Doubles while halving once more still keeps both sides at or above the target.
		while (bounds.outWidth / (sampleSize * 2) >= maxWidth && bounds.outHeight / (sampleSize * 2) >= maxHeight) {
			sampleSize *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/**
	 * Rotates by the file's EXIF orientation of 90, 180 or 270 degrees; any other orientation, or
	 * a file without EXIF data, returns the bitmap as it is.
	 */
	public static Bitmap adjustImageOrientation(File file, Bitmap bitmap) {
		int degrees = 0;
		try {
			// A missing tag reads as normal, so 0 degrees.
			switch (new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degrees = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degrees = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degrees = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// A new bitmap; the one passed in is left to the caller.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
