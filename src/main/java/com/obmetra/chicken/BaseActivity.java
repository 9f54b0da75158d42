package com.obmetra.chicken;

import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

/**
 * Base screen: holds the ad view that a screen looks up in its layout.
 */
public class BaseActivity extends AppCompatActivity {

    protected AdView adView;
}
