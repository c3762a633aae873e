/*
 * Receives SmartAds callbacks for a single AdMob native request and keeps one FrameLayout in step
 * with them. Success renders the ad into the frame through SmartAds, while either failure
 * collapses it, and no second ad network is tried. All three callbacks work on the same frame
 * reference, so a later event overrides the visibility an earlier one set. priority only labels
 * log lines.
 */
package com.minelix.security.twofactorauth.AdClass;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import org.melnenor.ads.callbacks.SmartAdsListener;

import com.minelix.security.twofactorauth.Utils.MultiRoleBinding;
import org.melnenor.ads.SmartAds;
import org.melnenor.ads.ads.models.AdmobNative;

/**
 * Shows an AdMob native ad in admobFrame: visible on load, gone on load or show failure. Every
 * branch runs the same code whatever the id.
 */
public final class AdmobFrameListener extends SmartAdsListener {

    // Selects which caller this callback instance serves.
    public final int classId;
    public final FrameLayout admobFrame;
    public final int priority;
    public final Activity activity;
    public final ShimmerFrameLayout applovinShimmer;

    /**
     * The constructor only stores references and loads nothing. Callbacks fire only after the
     * caller passes this listener to a SmartAds load call.
     */
    public AdmobFrameListener(FrameLayout adView, int priority, Activity activity, ShimmerFrameLayout iShHow, int classId) {
        this.classId = classId;
        this.admobFrame = adView;
        this.priority = priority;
        this.activity = activity;
        this.applovinShimmer = iShHow;
    }




    @Override
    public final void onAdFailedToLoad(MultiRoleBinding loadAdError) {

            // GONE rather than INVISIBLE removes the frame from layout, so surrounding views
            // reflow when no ad is available.
            switch (this.classId) {
                case 0:
                    FrameLayout adContainer = this.admobFrame;
                    adContainer.setVisibility(View.GONE);
                    Log.d("javedMadeNewLog", "onAdFailedToShow: failed to load  show ads " + this.priority);

                    break;
                default:
                    FrameLayout adContainer2 = this.admobFrame;
                    adContainer2.setVisibility(View.GONE);
                    Log.d("javedMadeNewLog", "onAdFailedToShow: failed to load  show ads " + this.priority);
                    break;
            }
        }



    @Override
    public final void onAdFailedToShow(MultiRoleBinding adError) {
            switch (this.classId) {
                case 0:
                    Log.d("javedMadeNewLog", "onAdFailedToShow: failed to show loadand show ads " + this.priority);
                    // A show failure that arrives after a successful load also collapses the
                    // frame, undoing the VISIBLE set in onNativeAdLoaded.
                    this.admobFrame.setVisibility(View.GONE);

                    break;
                default:
                    Log.d("javedMadeNewLog", "onAdFailedToShow: failed to show loadand show ads " + this.priority);
                    this.admobFrame.setVisibility(View.GONE);

                    break;
            }
        }

    @Override
    public final void onNativeAdLoaded(AdmobNative an) {
        switch (this.classId) {
            case 0:
                // The activity is passed to SmartAds as the context, together with the shimmer,
                // whose handling is left to populateNativeAdView.
                this.admobFrame.setVisibility(View.VISIBLE);
                Log.d("javedMadeNewLog", "onAdFailedToShow: succesFully to load  show ads " + this.priority);
                SmartAds.getInstance().populateNativeAdView(this.activity, an, this.admobFrame, this.applovinShimmer);
                break;
            default:
                this.admobFrame.setVisibility(View.VISIBLE);
                Log.d("javedMadeNewLog", "onAdFailedToShow: succesFully to load  show ads " + this.priority);
                SmartAds.getInstance().populateNativeAdView(this.activity, an, this.admobFrame, this.applovinShimmer);
                break;
        }
    }


}
