/*
 * Shows a live egg count and its record, driven by broadcasts rather than by direct calls from the
 * views. onCreate registers a receiver for the three actions in Constans and onDestroy unregisters
 * it, so the counters live only as long as this activity instance. In the free mode the adView,
 * when the layout has one, loads an ad. Back presses are swallowed, so they never finish the
 * activity.
 */
package com.obmetra.chicken;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.obmetra.chicken.util.Loger;

public class MainActivity extends BaseActivity {

    private TextView tvNow;
    private TextView tvRecord;
    private TextView tvDebug;

    /**
     * Counts eggs still on screen: EGG_ADD adds one, CHICKEN_SHOW removes one when an egg hatches,
     * and CHICKEN_GONE changes nothing but still refreshes the text. record keeps the highest
     * count seen, so three eggs then one hatch shows Now:2, Record:3.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        private  int eggNow = 0;
        private  int record = 0;
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                switch (intent.getAction()) {
                    case Constans.EGG_ADD:
                        eggNow++;
                        break;
                    case Constans.CHICKEN_SHOW:
                        eggNow--;
                        break;
                    case Constans.CHICKEN_GONE:
                        break;
                }
                if (record < eggNow) {
                    record = eggNow;
                }

                tvNow.setText("Now:" + eggNow);
                tvRecord.setText("Record:" + record);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constans.EGG_ADD);
        filter.addAction(Constans.CHICKEN_GONE);
        filter.addAction(Constans.CHICKEN_SHOW);
        // The receiver runs on the main thread, so the text views found below are set before any
        // broadcast can reach it.
        registerReceiver(receiver, filter);
        tvNow = findViewById(R.id.tvNow);
        tvRecord = findViewById(R.id.tvRecord);
        tvDebug = findViewById(R.id.tvDebug);
        adView = findViewById(R.id.adView);
        if (BuildConfig.FLAVOR_mode.equals("free") && adView != null) {
            MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

            // Create an ad request.
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            // Start loading the ad in the background.
            adView.loadAd(adRequest);
            Loger.i("免费版本，带广告加载");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed() {

    }
}
