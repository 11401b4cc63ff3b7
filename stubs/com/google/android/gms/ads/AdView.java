// Stand-in for the Mobile Ads SDK's AdView (the SDK is not served here, and an ad service is not
// rebuilt): an empty frame that shows no ad. Loading a request makes the banner slot visible.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setVisibility(VISIBLE);
    }
}
