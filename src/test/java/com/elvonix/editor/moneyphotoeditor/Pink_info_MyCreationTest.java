/*
 * Robolectric tests for the screen that lists saved pictures and the screen that shows one
 * picture. Each test first writes JPEGs into the external-storage folder named by the app_name
 * string, then builds the activity. It then checks the grid adapter, the files on disk, toasts and
 * the next started intent. Files must be written before the activity is built, because the tests
 * expect it to list the folder while it is being created.
 */
package com.elvonix.editor.moneyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Pink_info_MyCreationTest {

    /**
     * Recomputed on every call, not cached, so it always joins the current external storage
     * directory with the app_name string, the same path the activity is expected to read.
     */
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /**
     * Creates the folder if needed, then writes a blank ARGB_8888 bitmap of the given size as a
     * quality-90 JPEG. It returns the file so that tests can compare its path with adapter items.
     */
    private static File save(String name, int width, int height) throws Exception {
        folder().mkdirs();
        File file = new File(folder(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void newestNameFirstAndDeleteRemovesFileAndCell() throws Exception {
        // The two names differ only in their date digits, and position 0 must hold the later one.
        File older = save("IMG_20260101_000000.jpg", 40, 30);
        File newer = save("IMG_20260102_000000.jpg", 40, 30);
        // setup() runs create, start and resume, so the grid already has its adapter when the
        // assertions run.
        Activity activity = Robolectric.buildActivity(Pink_info_MyCreation.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.stickerGridview);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals(newer.getPath(), ((Pink_info_JayItem) adapter.getItem(0)).path);

        // A null convertView makes the adapter inflate a fresh cell. Clicking that cell's delete
        // view must remove the file from disk and also shrink the list the grid shows.
        adapter.getView(0, null, grid).findViewById(R.id.delete).performClick();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        // The adapter is fetched again from the grid, so this passes whether the activity replaces
        // the adapter or updates it in place.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(older.getPath(), ((Pink_info_JayItem) grid.getAdapter().getItem(0)).path);

        activity.findViewById(R.id.back).performClick();
        assertEquals(Pink_info_MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingFolderIsCreatedAndTheGridIsEmpty() {
        Activity activity = Robolectric.buildActivity(Pink_info_MyCreation.class).setup().get();
        assertTrue(folder().isDirectory());
        assertEquals(0, ((GridView) activity.findViewById(R.id.stickerGridview)).getAdapter().getCount());
    }

    @Test
    public void folderThatCannotBeListedSaysNoFilesAndGoesBack() throws Exception {
        folder().getParentFile().mkdirs();
        // A plain file at the folder's path is not a directory, so File.listFiles returns null for
        // it. The activity must answer with the "No Files" toast, finish, and start the main
        // screen.
        new FileOutputStream(folder()).close();
        Activity activity = Robolectric.buildActivity(Pink_info_MyCreation.class).setup().get();
        assertEquals("No Files", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Pink_info_MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void displayShowsThePictureOfItsExtra() throws Exception {
        File picture = save("IMG_20260103_000000.jpg", 60, 90);
        // The "image" extra carries the file path that the display activity decodes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Pink_info_DisplayActivity.class).putExtra("image", picture.getPath());
        Activity activity = Robolectric.buildActivity(Pink_info_DisplayActivity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
        // The shown bitmap keeps the file's full 60 x 90 size, so the display does not scale it.
        assertEquals(60, shown.getWidth());
        assertEquals(90, shown.getHeight());

        activity.onBackPressed();
        assertEquals(Pink_info_MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
