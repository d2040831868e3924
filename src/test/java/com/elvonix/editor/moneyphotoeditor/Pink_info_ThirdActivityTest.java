/*
 * Robolectric tests for the editor screen. Each test opens it with a "name" extra naming a frame
 * asset, then drives its buttons, dialogs, activity results and touch events. Photos from the
 * gallery and the camera come back through request code 786, and frames from the picker through
 * 420; both are delivered with receiveResult. The main looper is idled wherever the editor's
 * response is run as posted work. Assertions cover the frame layout's children, layout params,
 * colour filters and the saved JPEG.
 */
package com.elvonix.editor.moneyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvonix.editor.moneyphotoeditor.love.Pink_info_Sticker_time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Pink_info_ThirdActivityTest {

    /**
     * By the time setup returns, the named frame is already the frame layout's last child, which
     * the sticker-dragging test relies on.
     */
    private static Activity openEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Pink_info_ThirdActivity.class).putExtra("name", "frame1.png");
        return Robolectric.buildActivity(Pink_info_ThirdActivity.class, intent).setup().get();
    }

    private static File writePicture(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Answers the picker that the click started with the picture. */
    private static ImageView pickPhoto(Activity activity, int button, Uri picture) {
        // Both the gallery button and the camera button start their picker with request code 786.
        // The result's data is the picture URI, or null for the camera, where the editor reads its
        // own file.
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(786, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
        return (ImageView) activity.findViewById(R.id.imageviewforgallery);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // Robolectric's MediaStore decodes a gallery picture only in this mode
    public void galleryPhotoIsFittedToTheScreenWidth() {
        Uri picture = Uri.parse("content://media/external/images/media/1");
        // The hint makes the shadow decoder report 1000 x 1500 for this URI without any real image
        // data.
        ShadowBitmapFactory.provideWidthAndHeightHints(picture, 1000, 1500);
        ImageView photo = pickPhoto(openEditor(), R.id.gallery, picture);
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(360, photo.getLayoutParams().width);
        // The photo is fitted to the 360 px width: 1500 * 360 / 1000 = 540.
        assertEquals(540, photo.getLayoutParams().height);
    }

    @Test
    public void cameraPhotoIsDecodedScaledDownAndTurnedUpright() throws Exception {
        // The camera path uses external storage, so the storage is marked mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Backing out of the camera, with no picture taken, leaves the editor as it was.
        Activity cancelled = openEditor();
        cancelled.findViewById(R.id.Camera).performClick();
        // A cancelled result with null data must leave the photo view without a drawable.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(((ImageView) cancelled.findViewById(R.id.imageviewforgallery)).getDrawable());

        // The camera flow passes a null URI, so the editor must load this temp.jpg in the external
        // storage root.
        File picture = writePicture(new File(Environment.getExternalStorageDirectory(), "temp.jpg"), 2000, 3000);
        ExifInterface exif = new ExifInterface(picture.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // 500 x 750 is 2000 x 3000 divided by 4. Halving once more would give 250 x 375, which is
        // smaller than the 360 x 640 requested.
        Bitmap sampled = Pink_info_Gkb_BitmapCompression.decodeFile(picture, 360, 640);
        assertEquals(500, sampled.getWidth());
        assertEquals(750, sampled.getHeight());
        Bitmap upright = Pink_info_Gkb_BitmapCompression.adjustImageOrientation(picture, sampled);
        // ORIENTATION_ROTATE_90 swaps the sides, so the upright bitmap is 750 x 500.
        assertEquals(750, upright.getWidth());

        ImageView photo = pickPhoto(openEditor(), R.id.Camera, null);
        assertEquals(360, photo.getLayoutParams().width);
        // The rotated 750 x 500 picture is fitted to 360 px wide: 500 * 360 / 750 = 240.
        assertEquals(240, photo.getLayoutParams().height);
    }

    @Test
    public void textIsAddedInThePickedFontAndColourAndBlankTextIsRefused() throws Exception {
        Activity activity = openEditor();
        FrameLayout frame = (FrameLayout) activity.findViewById(R.id.framelayout);
        // Counted before adding, so the new text view is expected at index children.
        int children = frame.getChildCount();
        activity.findViewById(R.id.Buttontext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText1)).setText("Hello");
        dialog.findViewById(R.id.spinner1).performClick();
        // The font spinner opens a popup window whose list holds the font names.
        ListView fonts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listviewforpopup);
        fonts.performItemClick(null, 1, 1);
        // The label shows the asset file name of font 1, cut at its first dot.
        assertEquals(activity.getAssets().list("fonts")[1].split("\\.")[0], ((TextView) dialog.findViewById(R.id.spinner1)).getText().toString());
        dialog.findViewById(R.id.imageView1).performClick();
        AlertDialog colours = ShadowAlertDialog.getLatestAlertDialog();
        // Idling lets the colour dialog lay out its views before the hue bar is touched.
        shadowOf(Looper.getMainLooper()).idle();
        // The top of the hue bar is hue 0: the starting blue turns red.
        colours.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        colours.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted when the colour is confirmed, before the text dialog's OK is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.ok).performClick();

        TextView text = (TextView) frame.getChildAt(children);
        // The added text gains one leading space before the typed word.
        assertEquals(" Hello", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertTrue(!dialog.isShowing());

        activity.findViewById(R.id.Buttontext).performClick();
        Dialog blank = ShadowDialog.getLatestDialog();
        ((EditText) blank.findViewById(R.id.editText1)).setText("   ");
        blank.findViewById(R.id.ok).performClick();
        // Text that is only spaces is refused: the dialog stays open and no child is added.
        assertTrue(blank.isShowing());
        assertEquals(children + 1, frame.getChildCount());
    }

    @Test
    public void backgroundStripAndBrightness() {
        Activity activity = openEditor();
        activity.findViewById(R.id.switchButton).performClick();
        LinearLayout strip = (LinearLayout) activity.findViewById(R.id.filterlayout);
        // The background strip offers three entries.
        assertEquals(3, strip.getChildCount());
        strip.getChildAt(1).performClick();
        ImageView background = (ImageView) activity.findViewById(R.id.imageviewinsideFramelayout);
        assertEquals(View.VISIBLE, background.getVisibility());
        // Picking entry 1 sets a bitmap background, and the cancel button clears it again.
        assertTrue(background.getBackground() instanceof BitmapDrawable);
        activity.findViewById(R.id.ib_filter_cancel).performClick();
        assertNull(background.getBackground());

        activity.findViewById(R.id.britness).performClick();
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.opacity);
        ImageView photo = (ImageView) activity.findViewById(R.id.imageviewforgallery);
        // In both cases below, the asserted alpha equals the distance from 100 times 2.55, cut to
        // an integer. Progress 150 gives 127 with white SRC_OVER, which brightens; progress 40
        // gives 153 with black SRC_ATOP, which darkens.
        seekBar.setProgress(150);
        assertEquals(new PorterDuffColorFilter(Color.argb(127, 255, 255, 255), PorterDuff.Mode.SRC_OVER), photo.getColorFilter());
        seekBar.setProgress(40);
        assertEquals(new PorterDuffColorFilter(Color.argb(153, 0, 0, 0), PorterDuff.Mode.SRC_ATOP), photo.getColorFilter());
    }

    @Test
    public void pickedFrameIsAddedAsAStickerThatItsDeleteHandleRemoves() {
        Activity activity = openEditor();
        FrameLayout frame = (FrameLayout) activity.findViewById(R.id.framelayout);
        int children = frame.getChildCount();
        // The frame button starts the picker with request code 420 and sets the model flag to 1.
        // The picker reads that flag to decide whether to answer with a result.
        activity.findViewById(R.id.bikelist).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(420, request.requestCode);
        assertEquals(1, Pink_info_Model.getBikesforOnActivityResult());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("name", "frame2.png"));
        // The new sticker is added by posted work, so the looper is idled before the child count
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(children + 1, frame.getChildCount());
        assertTrue(frame.getChildAt(children) instanceof Pink_info_Sticker_time);

        // The 640 x 320 frame is fitted to 360 x 180 and centred; its delete handle is at the top left.
        float x = 1, y = frame.getHeight() / 2f - 89;
        long now = SystemClock.uptimeMillis();
        // A single DOWN on the handle removes the sticker. The frame's top edge is at middle - 90,
        // so (1, middle - 89) lies one pixel inside its top-left corner.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(children, frame.getChildCount());
    }

    /**
     * Returns whether the view consumed the event, so tests can check which areas let touches
     * through.
     */
    private static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void stickerIsDraggedSelectedByATapAndScaledByItsHandle() {
        Pink_info_ThirdActivity activity = (Pink_info_ThirdActivity) openEditor();
        FrameLayout frame = (FrameLayout) activity.findViewById(R.id.framelayout);
        // The frame added when the editor opened.
        Pink_info_Sticker_time first = (Pink_info_Sticker_time) frame.getChildAt(frame.getChildCount() - 1);
        activity.findViewById(R.id.bikelist).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("name", "frame2.png"));
        shadowOf(Looper.getMainLooper()).idle();
        // Both frames are fitted to 360 x 180 about the centre, with a border 22.5 px thick.
        // The second one is dragged by its top border 250 px down, off the first.
        float middle = frame.getHeight() / 2f;
        // The second sticker sits over the first and takes the touch. Its top border spans middle
        // - 90 to middle - 67.5, so middle - 80 grabs it, and the move shifts it 250 px down.
        touch(frame, MotionEvent.ACTION_DOWN, 180, middle - 80);
        touch(frame, MotionEvent.ACTION_MOVE, 180, middle + 170);
        touch(frame, MotionEvent.ACTION_UP, 180, middle + 170);

        // With the second sticker moved away, the same point now hits the first, and the tap
        // selects it.
        touch(frame, MotionEvent.ACTION_DOWN, 180, middle - 80);
        touch(frame, MotionEvent.ACTION_UP, 180, middle - 80);
        assertSame(first, activity.CurrentView);

        // Its bottom right handle, dragged 1.5 times as far from the centre, scales it by 1.5; its
        // transparent window is left to the views below.
        assertFalse(touch(first, MotionEvent.ACTION_DOWN, 180, middle - 125));
        // The corner handle lies about (358, middle + 88), 178 and 88 px from the centre. Moving
        // it to 1.5 times those offsets scales the frame to 540 x 270. The top border then spans
        // middle - 135 to middle - 101.25, which now covers middle - 125, while the centre stays
        // transparent.
        touch(frame, MotionEvent.ACTION_DOWN, 358, middle + 88);
        touch(frame, MotionEvent.ACTION_MOVE, 180 + 178 * 1.5f, middle + 88 * 1.5f);
        touch(frame, MotionEvent.ACTION_UP, 180 + 178 * 1.5f, middle + 88 * 1.5f);
        assertTrue(touch(first, MotionEvent.ACTION_DOWN, 180, middle - 125));
        assertFalse(touch(first, MotionEvent.ACTION_DOWN, 180, middle));
    }

    @Test
    public void saveWritesTheFrameAsAJpegAndOpensTheDisplay() throws Exception {
        AppStart.launch();
        Activity activity = openEditor();
        FrameLayout frame = (FrameLayout) activity.findViewById(R.id.framelayout);
        // A file where the folder should be makes the save fail: the editor stays and says so.
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        // A plain file at the folder's path stops the save from creating its folder.
        new FileOutputStream(folder).close();
        activity.findViewById(R.id.save).performClick();
        assertEquals("file not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // Removing the blocking file lets the second save create the folder and succeed.
        folder.delete();

        activity.findViewById(R.id.save).performClick();

        Intent display = shadowOf(activity).getNextStartedActivity();
        assertEquals(Pink_info_DisplayActivity.class.getName(), display.getComponent().getClassName());
        File saved = new File(display.getStringExtra("image"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)), saved.getParentFile());
        // The name is "IMG_", eight digits, "_", six digits, then ".jpg", the same form the
        // gallery test writes.
        assertTrue(saved.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG matches the frame layout's size, so the layout is rendered at its on-screen
        // size.
        assertEquals(frame.getWidth(), bitmap.getWidth());
        assertEquals(frame.getHeight(), bitmap.getHeight());
        assertTrue(activity.isFinishing());
    }
}
