package com.elvonix.editor.moneyphotoeditor.love;

import android.content.Context;
import android.view.View;

/**
 * Base of the editor's stickers: holds whether the sticker is in edit mode, where it shows its
 * border and handles.
 */
public class Pink_info_StickerViews extends View {

    protected boolean isInEdit;

    public Pink_info_StickerViews(Context context) {
        super(context);
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        // Redraws so the border and handles appear or vanish at once.
        invalidate();
    }
}
