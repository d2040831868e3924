package com.elvonix.editor.moneyphotoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView laid out in one line whose items can be centred; when tilted, the items away from
 * the centre are drawn turned about their vertical (or, laid out vertically, horizontal) axis.
 */
public class Pink_info_CoverFlowView extends RecyclerView {

    /**
     * Degrees, reached where a child's centre is half this view's size from the centre.
     */
    private static final float MAX_TILT = 50f;

    public interface CoverFlowItemListener {
        /** The item nearest to the centre changed. */
        void onItemChanged(int position);

        /** Scrolling stopped with this item nearest to the centre. */
        void onItemSelected(int position);
    }

    private final LinearLayoutManager layoutManager;
    private final Matrix matrix = new Matrix();
    private boolean tilted;
    private CoverFlowItemListener listener;
    private int centerPosition = NO_POSITION;

    public Pink_info_CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
    }

    /** 2 lays the items out horizontally, 1 vertically. */
    public void setOrientation(int orientation) {
        // Any value other than 2 gives a vertical layout.
        layoutManager.setOrientation(orientation == 2 ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL);
    }

    public void setTilted(boolean tilted) {
        this.tilted = tilted;
        // Redraws so drawChild applies or drops the tilt at once.
        invalidate();
    }

    public void setCoverFlowListener(CoverFlowItemListener listener) {
        this.listener = listener;
    }

    /** Scrolls so that the item's centre meets this view's centre. */
    public void scrollToCenter(int position) {
        View child = layoutManager.findViewByPosition(position);
        // A child not laid out has no position to measure; scrollToPosition only brings it on
        // screen, without centring it.
        if (child == null) {
            layoutManager.scrollToPosition(position);
            return;
        }
        if (isHorizontal()) {
            // A positive offset means the child lies past the centre; scrolling by it moves it
            // back.
            smoothScrollBy(offsetFromCenter(child), 0);
        } else {
            smoothScrollBy(0, offsetFromCenter(child));
        }
    }

    private boolean isHorizontal() {
        return layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    private int offsetFromCenter(View child) {
        if (isHorizontal()) {
            // Example: left 100, right 400 in a 1080 px view gives 250 - 540 = -290. Integer
            // halves can be off by one pixel.
            return (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
        }
        return (child.getTop() + child.getBottom()) / 2 - getHeight() / 2;
    }

    /** The child whose centre is nearest to this view's centre, or null when there is none. */
    private View centerChild() {
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The strict < keeps the earlier child when two are equally near.
            if (nearest == null || Math.abs(offsetFromCenter(child)) < Math.abs(offsetFromCenter(nearest))) {
                nearest = child;
            }
        }
        return nearest;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        View center = centerChild();
        int position = center == null ? NO_POSITION : getChildAdapterPosition(center);
        // Notifies only on a change; NO_POSITION is stored but never reported.
        if (position != centerPosition) {
            centerPosition = position;
            if (listener != null && position != NO_POSITION) {
                listener.onItemChanged(position);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Reports only once scrolling has stopped; the nearest child is reported even if it is not
        // exactly centred.
        if (state != SCROLL_STATE_IDLE || listener == null) {
            return;
        }
        View center = centerChild();
        if (center != null) {
            listener.onItemSelected(getChildAdapterPosition(center));
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean horizontal = isHorizontal();
        int size = horizontal ? getWidth() : getHeight();
        // Before layout the size is 0, which would divide by zero below.
        if (!tilted || size == 0) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // The tilt grows with the distance from the centre, up to MAX_TILT at the edge; the card is
        // projected as seen from twice this view's size away, its leading edge nearer.
        double tilt = Math.toRadians(Math.max(-1f, Math.min(1f, offsetFromCenter(child) * 2f / size)) * MAX_TILT);
        float distance = 2f * size;
        float half = (horizontal ? child.getWidth() : child.getHeight()) / 2f;
        // along is the card's half length foreshortened by the turn; depth is how far each edge
        // leaves the plane.
        float along = (float) (half * Math.cos(tilt)), depth = (float) (half * Math.sin(tilt));
        float across = (horizontal ? child.getHeight() : child.getWidth()) / 2f;
        // Example: size 1000, half 250 at 50 degrees gives depth about 191, near about 1.106, far
        // about 0.913. The edge facing the centre is drawn larger.
        float near = distance / (distance - depth), far = distance / (distance + depth);
        float c = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
        float m = horizontal ? (child.getTop() + child.getBottom()) / 2f : (child.getLeft() + child.getRight()) / 2f;
        // Clockwise from the top left, in the same order as the projected points.
        float[] corners = {child.getLeft(), child.getTop(), child.getRight(), child.getTop(),
                child.getRight(), child.getBottom(), child.getLeft(), child.getBottom()};
        float[] projected = horizontal
                ? new float[]{c - along * near, m - across * near, c + along * far, m - across * far,
                        c + along * far, m + across * far, c - along * near, m + across * near}
                : new float[]{m - across * near, c - along * near, m + across * near, c - along * near,
                        m + across * far, c + along * far, m - across * far, c + along * far};
        // Four point pairs give a full perspective mapping.
        matrix.setPolyToPoly(corners, 0, projected, 0, 4);
        // save and restore keep the transform to this child.
        canvas.save();
        canvas.concat(matrix);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }
}
