/*
 * Runs as the application object: on creation it sets up the Universal Image Loader and opens the
 * private "cdemo" preferences file. Static getters and setters then expose the counter settings to
 * other classes by key. Each setter commits at once, so values persist between calls and across
 * restarts.
 */
package com.elvonix.editor.moneyphotoeditor.callcounterdemo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;

public class Pink_info_PreferenceManager extends Application {
    /**
     * Assigned only in createPreference during onCreate; every static accessor goes through these,
     * so they are null until the application has been created.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor prefEditor;

    @Override
    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
        try {
            createPreference();
        } catch (IOException e) {
        }
    }

    public static void initImageLoader(final Context context) {
        ImageLoaderConfiguration.Builder config;
        config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY is 5, so loader threads run at priority 3, below normal.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 × 1024 × 1024 = 52,428,800 bytes of disk cache, with cached file names taken from the
        // MD5 hash of each image URI.
        config.diskCacheSize(50 * 1024 * 1024);
        // Loads the most recently requested image first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs(); // Remove for release app

        // ImageLoader is a process-wide singleton; it must be initialized before images are
        // displayed.
        ImageLoader.getInstance().init(config.build());
    }

    private void createPreference() throws IOException {
        preferences = getSharedPreferences("cdemo", Application.MODE_PRIVATE);
        prefEditor = preferences.edit();
        // The same editor instance is reused by every setter below.
        prefEditor.commit();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    public static int getFixParam1() {
        return preferences.getInt("fixparam1", 0);
    }

    public static void setFixParam1(int fixparam1) {
        Pink_info_PreferenceManager.prefEditor.putInt("fixparam1", fixparam1);
        // commit writes synchronously and returns a success flag that none of the setters checks.
        prefEditor.commit();
    }

    public static int getFixParam2() {
        return preferences.getInt("fixparam2", 0);
    }

    public static void setFixParam2(int fixparam2) {
        Pink_info_PreferenceManager.prefEditor.putInt("fixparam2", fixparam2);
        prefEditor.commit();
    }

    public static int getFixVariant() {
        // Defaults to 1 when nothing is stored, unlike the integer keys that default to 0.
        return preferences.getInt("fixvariant", 1);
    }

    public static void setFixVariant(int fix) {
        Pink_info_PreferenceManager.prefEditor.putInt("fixvariant", fix);
        prefEditor.commit();
    }

    public static int getFixPriority() {
        return preferences.getInt("fixpriority", 0);
    }

    public static void setFixPriority(int fix) {
        Pink_info_PreferenceManager.prefEditor.putInt("fixpriority", fix);
        prefEditor.commit();
    }

    public static int getVarParam1() {
        return preferences.getInt("varparam1", 0);
    }

    public static void setVarParam1(int varparam1) {
        Pink_info_PreferenceManager.prefEditor.putInt("varparam1", varparam1);
        prefEditor.commit();
    }

    public static int getVarParam2() {
        return preferences.getInt("varparam2", 0);
    }

    public static void setVarParam2(int varparam2) {
        Pink_info_PreferenceManager.prefEditor.putInt("varparam2", varparam2);
        prefEditor.commit();
    }

    public static int getVarV1() {
        // Stored under "var1", not "varv1"; the key strings must stay as written to keep saved
        // values readable.
        return preferences.getInt("var1", 0);
    }

    public static void setVarV1(int var1) {
        Pink_info_PreferenceManager.prefEditor.putInt("var1", var1);
        prefEditor.commit();
    }

    public static int getVarV2() {
        return preferences.getInt("var2", 0);
    }

    public static void setVarV2(int var2) {
        Pink_info_PreferenceManager.prefEditor.putInt("var2", var2);
        prefEditor.commit();
    }

    public static boolean getVReset() {
        // Defaults to true, so shifting between the limits stays on until setVReset(false) is
        // called.
        return preferences.getBoolean("vreset", true);
    }

    public static void setVReset(boolean vreset) {
        Pink_info_PreferenceManager.prefEditor.putBoolean("vreset", vreset);
        prefEditor.commit();
    }
}
