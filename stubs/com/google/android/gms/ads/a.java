// Stand-in for the Google ads listener type (an ad service is not rebuilt here).
package com.google.android.gms.ads;

public abstract class a {
    /** Called when a shown interstitial is closed. The stand-in never shows one. */
    public void a() {
    }
}
