/*
 * Holds a package name shared at runtime and a developer-mode switch fixed at false.
 */
package com.elvonix.editor.moneyphotoeditor.adsbanner;

public class Pink_info_Java_Constants {

    private Pink_info_Java_Constants() {
    }

    public static String PACKAGE_NAME;

    public static class Config {

        public static final boolean DEVELOPER_MODE = false;
    }
}
