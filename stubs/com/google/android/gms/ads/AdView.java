package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view (ad services are not rebuilt here): an empty view that
 * keeps the last request it was asked to load.
 */
public class AdView extends View {
    public AdRequest lastRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches nothing, unlike the real AdView, which requests an ad.
     */
    public void loadAd(AdRequest request) {
        lastRequest = request;
    }
}
