/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.elvonix.editor.moneyphotoeditor.addicon;

public class Pink_info_AllAsynctaskBanner {
}
