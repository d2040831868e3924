/*
 * Draws a frame bitmap through one matrix that holds its scale, rotation and translation. The
 * bitmap is fitted to the display and centred when first laid out. A touch down chooses delete,
 * rotate-and-scale or drag by where it lands. The two handles, shown only in edit mode, are tested
 * before the bitmap itself. Each move then changes the matrix by the step since the previous
 * event, and the listener hears of deletes and of drags starting.
 */
package com.elvonix.editor.moneyphotoeditor.love;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.elvonix.editor.moneyphotoeditor.PointD;
import com.elvonix.editor.moneyphotoeditor.R;
import com.elvonix.editor.moneyphotoeditor.utils.Pink_info_Utils;

/**
 * A frame sticker of the editor: its bitmap drawn through a matrix, fitted to the display and
 * centred at first. In edit mode it shows a border, a delete handle at the top left corner and a
 * scale and rotate handle at the bottom right one. A drag inside the bitmap moves it.
 */
public class Pink_info_Sticker_time extends Pink_info_StickerViews {

    /**
     * onDeleteClick follows a down on the delete handle. onTop and, outside edit mode, onEdit
     * follow a down that starts a drag.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(Pink_info_Sticker_time stickerView);

        void onTop(Pink_info_Sticker_time stickerView);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ROTATE_SCALE = 2;
    private Bitmap mBitmap;
    /**
     * Handle images are decoded once here; their sizes also set the handles' touch areas.
     */
    private final Bitmap deleteBitmap, resizeBitmap;
    private final Matrix matrix = new Matrix();
    private final Paint borderPaint = new Paint();
    /**
     * Corner buffer shared by drawing and touch handling; every reader calls mapCorners first,
     * since the matrix may have changed.
     */
    private final float[] corners = new float[8];
    private OperationListener operationListener;
    private int mode = NONE;
    /**
     * lastX and lastY give the drag step. lastAngle and lastLength give the handle's previous
     * angle and distance from the centre.
     */
    private float lastX, lastY, lastAngle;
    private double lastLength;

    public Pink_info_Sticker_time(Context context) {
        super(context);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pink_info_sticker_delete);
        resizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pink_info_sticker_resize);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** Fits the bitmap into the display's size; it is centred once this view is laid out. */
    public void SetImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        Point display = Pink_info_Utils.getDisplayWidthPixels(getContext());
        // For example, a 1080 x 1920 display and a 540 x 1200 bitmap give min(2, 1.6), so a scale
        // of 1.6; the whole bitmap fits while keeping its aspect.
        float scale = Math.min((float) display.x / bitmap.getWidth(), (float) display.y / bitmap.getHeight());
        matrix.setScale(scale, scale);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero old size means the first layout; later size changes leave the position alone.
        if (oldw == 0 && oldh == 0 && mBitmap != null) {
            PointD mid = center();
            // Shifts the mapped centre onto the view's centre, keeping the fitted scale.
            matrix.postTranslate((float) (w / 2f - mid.getX()), (float) (h / 2f - mid.getY()));
        }
    }

    /** Maps the bitmap's corners, clockwise from the top left one, into corners. */
    private void mapCorners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        matrix.mapPoints(corners, new float[]{0, 0, w, 0, w, h, 0, h});
    }

    private PointD center() {
        mapCorners();
        // Corners 0 and 2 are opposite, so their midpoint is the centre even after rotation.
        return Pink_info_Utils.getMidpointCoordinate(corners[0], corners[1], corners[4], corners[5]);
    }

    private static RectF handleRect(Bitmap handle, float x, float y) {
        // Square centred on the given corner, sized by the handle bitmap.
        return new RectF(x - handle.getWidth() / 2f, y - handle.getHeight() / 2f, x + handle.getWidth() / 2f, y + handle.getHeight() / 2f);
    }

    /**
     * Degrees from the centre to the point; screen y grows downward, so clockwise turns are
     * positive.
     */
    private static float angle(PointD mid, float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - mid.getY(), x - mid.getX()));
    }

    /** A transparent pixel counts as outside, so a frame's window lets the photo below be touched. */
    private boolean isInBitmap(float x, float y) {
        // Maps the touch back into bitmap pixels, so the test holds at any scale and rotation.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        int px = (int) point[0], py = (int) point[1];
        return px >= 0 && py >= 0 && px < mBitmap.getWidth() && py < mBitmap.getHeight()
                && Color.alpha(mBitmap.getPixel(px, py)) != 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            mapCorners();
            for (int i = 0; i < 8; i += 2) {
                // The modulo joins the last corner back to the first to close the border.
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], borderPaint);
            }
            canvas.drawBitmap(deleteBitmap, null, handleRect(deleteBitmap, corners[0], corners[1]), null);
            canvas.drawBitmap(resizeBitmap, null, handleRect(resizeBitmap, corners[4], corners[5]), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mapCorners();
                // Delete is tested before resize, so where the two handles overlap, delete wins.
                if (isInEdit && handleRect(deleteBitmap, corners[0], corners[1]).contains(x, y)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                } else if (isInEdit && handleRect(resizeBitmap, corners[4], corners[5]).contains(x, y)) {
                    mode = ROTATE_SCALE;
                    PointD mid = center();
                    lastLength = Pink_info_Utils.lineSpace(mid.getX(), mid.getY(), x, y);
                    lastAngle = angle(mid, x, y);
                } else if (isInBitmap(x, y)) {
                    mode = DRAG;
                    lastX = x;
                    lastY = y;
                    if (operationListener != null) {
                        operationListener.onTop(this);
                        // onEdit is sent only on entering edit mode, not on every drag.
                        if (!isInEdit) {
                            operationListener.onEdit(this);
                        }
                    }
                } else {
                    // False lets the touch reach views below, such as the photo seen through a
                    // transparent window.
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A down exactly on the centre gives a length of zero, which would divide by zero
                // below.
                if (mode == ROTATE_SCALE && lastLength > 0) {
                    // Scales by the change of the handle's distance from the centre and turns by
                    // the change of its angle, both about the centre.
                    PointD mid = center();
                    double length = Pink_info_Utils.lineSpace(mid.getX(), mid.getY(), x, y);
                    float angle = angle(mid, x, y);
                    // The handle moving from 100 px to 120 px from the centre gives 1.2. Its angle
                    // going from 10 to 25 degrees turns the bitmap 15 more.
                    float scale = (float) (length / lastLength);
                    matrix.postScale(scale, scale, (float) mid.getX(), (float) mid.getY());
                    matrix.postRotate(angle - lastAngle, (float) mid.getX(), (float) mid.getY());
                    lastLength = length;
                    lastAngle = angle;
                } else if (mode == DRAG) {
                    // Only the step since the previous event is applied, because the matrix
                    // already holds earlier steps.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                return true;
            // Up, cancel and any extra finger's down or up all end the gesture.
            default:
                mode = NONE;
                return true;
        }
    }
}
