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
 * Shows an AdMob native ad in val$admobFrame: visible on load, gone on load or show failure. Every
 * branch runs the same code whatever the id.
 */
public final class PreloadAdsUtils$32 extends SmartAdsListener {

    // Selects which caller this callback instance serves.
    public final int $r8$classId;
    public final FrameLayout val$admobFrame;
    public final int val$priority;
    public final Activity val$activity;
    public final ShimmerFrameLayout val$applovinShimmer;

    /**
     * iShHow is the shimmer handed to populateNativeAdView. priority only appears in log text.
     */
    public PreloadAdsUtils$32(FrameLayout adView, int priority, Activity activity, ShimmerFrameLayout iShHow, int classId) {
        this.$r8$classId = classId;
        this.val$admobFrame = adView;
        this.val$priority = priority;
        this.val$activity = activity;
        this.val$applovinShimmer = iShHow;
    }




    @Override
    public final void onAdFailedToLoad(MultiRoleBinding loadAdError) {

            // On failure the frame is set to GONE so no empty slot stays on screen.
            switch (this.$r8$classId) {
                case 0:
                    FrameLayout adContainer = this.val$admobFrame;
                    adContainer.setVisibility(View.GONE);
                    Log.d("javedMadeNewLog", "onAdFailedToShow: failed to load  show ads " + this.val$priority);

                    break;
                default:
                    FrameLayout adContainer2 = this.val$admobFrame;
                    adContainer2.setVisibility(View.GONE);
                    Log.d("javedMadeNewLog", "onAdFailedToShow: failed to load  show ads " + this.val$priority);
                    break;
            }
        }



    @Override
    public final void onAdFailedToShow(MultiRoleBinding adError) {
            switch (this.$r8$classId) {
                case 0:
                    Log.d("javedMadeNewLog", "onAdFailedToShow: failed to show loadand show ads " + this.val$priority);
                    this.val$admobFrame.setVisibility(View.GONE);

                    break;
                default:
                    Log.d("javedMadeNewLog", "onAdFailedToShow: failed to show loadand show ads " + this.val$priority);
                    this.val$admobFrame.setVisibility(View.GONE);

                    break;
            }
        }

    @Override
    public final void onNativeAdLoaded(AdmobNative an) {
        switch (this.$r8$classId) {
            case 0:
                // The frame is made visible before populating so the filled view is not hidden.
                this.val$admobFrame.setVisibility(View.VISIBLE);
                Log.d("javedMadeNewLog", "onAdFailedToShow: succesFully to load  show ads " + this.val$priority);
                SmartAds.getInstance().populateNativeAdView(this.val$activity, an, this.val$admobFrame, this.val$applovinShimmer);
                break;
            default:
                this.val$admobFrame.setVisibility(View.VISIBLE);
                Log.d("javedMadeNewLog", "onAdFailedToShow: succesFully to load  show ads " + this.val$priority);
                SmartAds.getInstance().populateNativeAdView(this.val$activity, an, this.val$admobFrame, this.val$applovinShimmer);
                break;
        }
    }


}
