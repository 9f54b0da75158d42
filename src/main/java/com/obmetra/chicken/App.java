/*
 * Calls initBugly from initApk only in the process whose name equals the build's application ID.
 */
package com.obmetra.chicken;

import com.obmetra.chicken.util.BaseApp;

public class App extends BaseApp {

    @Override
    public void initApk() {
        if (BuildConfig.APPLICATION_ID.equals(getProcessName())) {
            initBugly();
        }
    }

    private void initBugly() {
    }

}
