/*
 * Wraps the private "constant" preferences file for string reads and writes; each getConstant call
 * builds a fresh wrapper over the same file.
 */
package com.calverix.radiokhmerpro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored constants, such as "ad_status"; an unset key reads as "".
 */
public class AppSharedPreferences {

    private SharedPreferences preferences;

    private AppSharedPreferences(Context context) {
        preferences = context.getSharedPreferences("constant", Context.MODE_PRIVATE);
    }

    public static AppSharedPreferences getConstant(Context context) {
        return new AppSharedPreferences(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply writes to disk asynchronously, though later reads in the process see the value at
        // once.
        preferences.edit().putString(key, value).apply();
    }
}
