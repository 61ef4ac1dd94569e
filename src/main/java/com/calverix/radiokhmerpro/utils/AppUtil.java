/*
 * Logs at debug level, and only in debug builds; release builds print nothing.
 */
package com.calverix.radiokhmerpro.utils;

import android.util.Log;

import com.calverix.radiokhmerpro.BuildConfig;

public class AppUtil {

    public static void showLog(String tag, String message) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, message);
        }
    }
}
