// Stand-in for the StartApp ad (an ad service is not rebuilt here): loads and shows no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd() {
    }

    /** Would show an ad as the screen is left: the stand-in shows none. */
    public void onBackPressed() {
    }
}
