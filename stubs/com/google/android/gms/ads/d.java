// Stand-in for the Google ads request (an ad service is not rebuilt here): carries nothing.
package com.google.android.gms.ads;

public class d {
}
