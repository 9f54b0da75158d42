package com.obmetra.chicken.util;

import android.util.Log;

/**
 * Writes the app's log lines under one tag.
 */
public class Loger {

    private static final String TAG = "chicken";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
