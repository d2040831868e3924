/*
 * Fills each grid cell with a 200 px thumbnail of one saved picture. Tapping the cell's delete
 * control removes the file and tells the activity to drop entry position. Cells are reused, so a
 * cell's listener is replaced on each bind and always holds the position it currently shows.
 */
package com.elvonix.editor.moneyphotoeditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid adapter of My creations: a thumbnail of each saved picture and a delete control that removes
 * the file and then the grid entry.
 */
public class Pink_info_CustomAdapterTwo extends ArrayAdapter<Pink_info_JayItem> {

	/**
	 * Passed as both bounds to decodeFile, so each picture keeps at least 200 by 200 pixels.
	 */
	private static final int THUMB_SIZE = 200;
	private final int layoutId;

	public Pink_info_CustomAdapterTwo(Context context, int layoutId, ArrayList<Pink_info_JayItem> items) {
		super(context, layoutId, items);
		this.layoutId = layoutId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
		}
		final File file = new File(getItem(position).path);
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		// Decodes from disk on every getView call; nothing is cached between calls.
		image.setImageBitmap(Pink_info_Gkb_BitmapCompression.decodeFile(file, THUMB_SIZE, THUMB_SIZE));
		convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result of delete is ignored, so the entry is dropped even if the file stays
				// on disk.
				file.delete();
				((Pink_info_MyCreation) getContext()).deleteFromList(position);
			}
		});
		return convertView;
	}
}
