// Stand-in for the Google banner ad view (an ad service is not rebuilt here): a plain, empty view
// that layouts can hold. It loads nothing and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner for the request: the stand-in has none to load. */
    public void a(d request) {
    }
}
