package com.common.module.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store, made by the Application with the app context.
 */
public final class AppPref {

    public static AppPref instance;

    private final SharedPreferences sharedPreferences;

    private AppPref(Context context) {
        sharedPreferences = context.getSharedPreferences("BatteryAlertPref", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new AppPref(context.getApplicationContext());
    }

    public static AppPref getInstance() {
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void setValue(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /** Stored as plain text, so the styling of a view's text is dropped. */
    public void setValue(String key, CharSequence value) {
        sharedPreferences.edit().putString(key, value.toString()).apply();
    }
}
