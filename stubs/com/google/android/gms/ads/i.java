// Stand-in for the Google interstitial ad (an ad service is not rebuilt here): it never has an
// interstitial loaded, so d() answers false and g() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    public i(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
    }

    /** Sets the listener. */
    public void a(a listener) {
    }

    /** Loads an interstitial for the request: the stand-in has none to load. */
    public void a(d request) {
    }

    /** Whether an interstitial is loaded. */
    public boolean d() {
        return false;
    }

    /** Shows the loaded interstitial. */
    public void g() {
    }
}
