// Stand-in for the Google ads request builder (an ad service is not rebuilt here).
package com.google.android.gms.ads;

public class f {
    /** Builds the request. */
    public d a() {
        return new d();
    }
}
