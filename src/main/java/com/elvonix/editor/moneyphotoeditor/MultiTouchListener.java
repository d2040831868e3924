/*
 * Moves a view with one finger and scales and rotates it with two. Each gesture saves the finger
 * positions and the view's state when it starts. Every move then applies the change since that
 * start to the saved values, so errors do not add up from step to step. A first down enters DRAG
 * and a second finger enters ZOOM. Lifting any finger ends the gesture.
 */
package com.elvonix.editor.moneyphotoeditor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user move a view with one finger, and scale and rotate it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * NONE ignores moves; it holds after any finger is lifted, until a fresh first finger comes
     * down.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;
    /**
     * Where the first finger came down and the view's translation at that moment, in parent
     * coordinates.
     */
    private float startX, startY, startTranslationX, startTranslationY;
    /**
     * Fingers' spacing and angle and the view's scale and rotation when the second finger came
     * down.
     */
    private float startSpacing, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The event comes in the view's own, transformed, coordinates; in the parent's they stay
        // steady while the view moves, scales and turns.
        MotionEvent event = MotionEvent.obtain(motionEvent);
        event.transform(view.getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                startX = event.getX();
                startY = event.getY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a zoom; a third finger leaves the running zoom as
                // it is.
                if (event.getPointerCount() == 2) {
                    mode = ZOOM;
                    startSpacing = spacing(event);
                    startAngle = rotation(event);
                    // Only scaleX is read, because this listener always sets both axes to the same
                    // value.
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    view.setTranslationX(startTranslationX + event.getX() - startX);
                    view.setTranslationY(startTranslationY + event.getY() - startY);
                } else if (mode == ZOOM && startSpacing > 0) {
                    // Fingers going from 100 px to 150 px apart at start scale 1 give a scale of
                    // 1.5.
                    float scale = startScale * spacing(event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // If the line through the fingers turns from 0 to 30 degrees, the view turns
                    // 30 degrees past its start rotation.
                    view.setRotation(startRotation + rotation(event) - startAngle);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Frees the copy made by obtain; the caller's event is never changed.
        event.recycle();
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
