/*
 * Tests for the frame picker, a cover-flow list of cards built from the "frames" assets. A tap on
 * a card either starts the editor with that asset's name, or returns the name as a result and
 * finishes. It returns the result when Pink_info_Model's flag says the editor asked for a frame.
 */
package com.elvonix.editor.moneyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Pink_info_SecondActivityTest {

    /** Opens the picker, lets it centre itself and taps the first card. */
    private static Activity tapFirstCard() throws Exception {
        Activity activity = Robolectric.buildActivity(Pink_info_SecondActivity.class).setup().get();
        AppStart.settle(() -> false);
        Pink_info_CoverFlowView cover = (Pink_info_CoverFlowView) activity.findViewById(R.id.cover_flow);
        // Position 2 is expected at the horizontal centre once centring is done. The card at
        // position 1 is the one whose asset is frames[0], as the tests below check.
        View middle = cover.getLayoutManager().findViewByPosition(2);
        assertEquals(cover.getWidth() / 2, (middle.getLeft() + middle.getRight()) / 2);

        View first = cover.getLayoutManager().findViewByPosition(1);
        // The tap lands at the card's horizontal centre and half its height.
        float x = (first.getLeft() + first.getRight()) / 2f, y = first.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart count as a tap, not a drag.
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return activity;
    }

    @Test
    public void tapOpensTheEditorWithTheCardsAsset() throws Exception {
        Activity activity = tapFirstCard();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Pink_info_ThirdActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(activity.getAssets().list("frames")[0], editor.getStringExtra("name"));
    }

    @Test
    public void tapAnswersTheEditorThatAskedForAFrame() throws Exception {
        // A value of 1 makes the tap answer the requesting editor instead of starting a new one.
        // The test also checks that the tap resets the flag to 0.
        Pink_info_Model.setBikesforOnActivityResult(1);
        Activity activity = tapFirstCard();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getAssets().list("frames")[0], shadowOf(activity).getResultIntent().getStringExtra("name"));
        assertEquals(0, Pink_info_Model.getBikesforOnActivityResult());
    }
}
