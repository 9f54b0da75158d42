package com.obmetra.chicken.util;

import android.app.Application;

/**
 * Application that runs the app's setup, initApk(), once it is created.
 */
public abstract class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initApk();
    }

    public abstract void initApk();
}
