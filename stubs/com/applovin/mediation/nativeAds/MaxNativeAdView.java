// Stand-in for AppLovin MAX's MaxNativeAdView: the binder's layout inflated into a FrameLayout;
// a load fills its title, body and call-to-action texts with a placeholder naming the ad unit.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    void showPlaceholder(String adUnitId) {
        setText(binder.titleTextViewId, "Ad: " + adUnitId);
        setText(binder.bodyTextViewId, "Placeholder ad for " + adUnitId);
        setText(binder.callToActionButtonId, "Open");
    }

    private void setText(int id, String text) {
        if (id != 0 && findViewById(id) instanceof TextView) {
            ((TextView) findViewById(id)).setText(text);
        }
    }
}
