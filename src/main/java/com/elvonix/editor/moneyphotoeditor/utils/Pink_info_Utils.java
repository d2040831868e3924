/*
 * Gives app-wide static storage for parallel lists of icons, names and URLs, each with a backup
 * list. Also holds a few screen values and plane-geometry helpers that work on raw coordinates.
 */
package com.elvonix.editor.moneyphotoeditor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.elvonix.editor.moneyphotoeditor.PointD;

import java.util.ArrayList;

public class Pink_info_Utils {

    public static String DEVICE_ID = "DEVICE_ID";
    public static ArrayList<String> listIcon = new ArrayList<String>();
    public static ArrayList<String> listIcon_back = new ArrayList<String>();
    public static ArrayList<String> listName = new ArrayList<String>();
    public static ArrayList<String> listName_back = new ArrayList<String>();
    public static ArrayList<String> listUrl = new ArrayList<String>();
    public static ArrayList<String> listUrl_back = new ArrayList<String>();
    public static int width, height;
    private static Point point = null;
    public static float rotateAngle = 0;

    /**
     * Caches the first result, so later calls return the same Point whatever context is passed,
     * and later display changes are not seen. The context must be an Activity, or the cast throws
     * ClassCastException.
     */
    public static Point getDisplayWidthPixels(Context ct) {
        if (Pink_info_Utils.point != null) {
            return Pink_info_Utils.point;
        }
        final WindowManager wm = ((Activity) ct).getWindowManager();
        Pink_info_Utils.point = new Point();
        wm.getDefaultDisplay().getSize(Pink_info_Utils.point);
        return Pink_info_Utils.point;
    }

    /**
     * Euclidean distance between the two points; for example, (0,0) and (3,4) give sqrt(9+16) = 5.
     */
    public static double lineSpace(double sx, double sy, double ex, double ey) {
        double dx = sx - ex;
        double dy = sy - ey;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /*
     * Calculate midpoint coordinate
     */
    public static PointD getMidpointCoordinate(double sx, double sy, double ex, double ey) {
        PointD midPnt = new PointD(sx, sy);
        // Averages each axis; for example, (0,0) and (4,2) give (2,1).
        midPnt.set((sx + ex) / 2, (sy + ey) / 2);

        return midPnt;
    }

}
