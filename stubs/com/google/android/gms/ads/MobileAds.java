// Stand-in for the ads SDK's MobileAds, which is not served here: it only keeps the app id that it
// was initialised with.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String appId;

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
