/*
 * Keeps the single Application instance in a static field, so the static helpers can reach a
 * Context. It wraps one private SharedPreferences file with string and int getters and setters.
 */
package com.nortazo.hipaike.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The Application: keeps the app context and the settings (one SharedPreferences file).
 */
public class App extends Application {
    private static final String SP_NAME = "hipaike";
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else runs: getContext returns null and sp() throws a
        // NullPointerException until onCreate has run.
        instance = this;
        // BigToastUtil 用 Utils.getApp()
        Utils.init(this);
    }

    public static Context getContext() {
        return instance;
    }

    private static SharedPreferences sp() {
        return instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void saveString(String key, String value) {
        // apply writes to disk in the background, but the next get in this process already sees
        // the new value.
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
