package com.elvonix.editor.moneyphotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A view that draws one bitmap at its centre; moving it is left to a touch listener.
 */
public class StickerView extends View {

    private Bitmap bitmap;

    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // Drawn at its own size; a bitmap larger than the view is cropped equally on each
            // side.
            canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f, null);
        }
    }
}
