// Stand-in for the ad service's banner, which is not rebuilt here: an empty view that takes a request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * This extends View, whereas the library's banner is a ViewGroup.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows no ad: the stand-in only takes the request. */
    public void loadAd(AdRequest adRequest) {
    }
}
