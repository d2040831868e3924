package com.elvonix.editor.moneyphotoeditor.view;

/**
 * The type of the editor's tv_sticker field; the editor adds its texts as TextViews and uses
 * nothing of this class.
 */
public class Pink_info_StickerTextView {
}
