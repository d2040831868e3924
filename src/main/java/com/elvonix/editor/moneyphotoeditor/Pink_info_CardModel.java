package com.elvonix.editor.moneyphotoeditor;

/**
 * One card of the cover flow: the asset index as text and the asset's file name.
 */
public class Pink_info_CardModel {

    /**
     * Read as fields by the cover flow adapter, which opens name.
     */
    String id;
    String name;

    public Pink_info_CardModel(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
