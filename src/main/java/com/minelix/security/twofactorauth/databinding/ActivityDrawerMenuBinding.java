/*
 * Binds the views of a drawer menu layout: inflate creates the layout without a parent, fetches
 * each child through ItemSettingsBinding.find and stores them in fields for direct access. Eight
 * of the children are LinearLayouts and one is a FrameLayout, and getRoot returns the
 * ConstraintLayout at the top.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.minelix.security.twofactorauth.R;

public final class ActivityDrawerMenuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout feedbackImgLayout;

    /**
     * The only child here that is not a LinearLayout; it is a FrameLayout container.
     */
    @NonNull
    public final FrameLayout homeBanner;

    @NonNull
    public final LinearLayout homeLayout;

    @NonNull
    public final LinearLayout languagesLayout;

    @NonNull
    public final LinearLayout moreAppsLayout;

    @NonNull
    public final LinearLayout otpWidget;

    @NonNull
    public final LinearLayout privacyImgLayout;

    @NonNull
    public final LinearLayout rateUsLayout;

    @NonNull
    public final LinearLayout shareImgLayout;

    /**
     * Eight parameters share the LinearLayout type and all follow alphabetical order of field
     * name, so an argument moved in inflate still compiles but lands in the wrong field.
     */
    public ActivityDrawerMenuBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull LinearLayout feedbackImgLayout,
                                      @NonNull FrameLayout homeBanner,
                                      @NonNull LinearLayout homeLayout,
                                      @NonNull LinearLayout languagesLayout,
                                      @NonNull LinearLayout moreAppsLayout,
                                      @NonNull LinearLayout otpWidget,
                                      @NonNull LinearLayout privacyImgLayout,
                                      @NonNull LinearLayout rateUsLayout,
                                      @NonNull LinearLayout shareImgLayout) {
        this.rootView = rootView;
        this.feedbackImgLayout = feedbackImgLayout;
        this.homeBanner = homeBanner;
        this.homeLayout = homeLayout;
        this.languagesLayout = languagesLayout;
        this.moreAppsLayout = moreAppsLayout;
        this.otpWidget = otpWidget;
        this.privacyImgLayout = privacyImgLayout;
        this.rateUsLayout = rateUsLayout;
        this.shareImgLayout = shareImgLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and attachToRoot false, so the returned root is not attached anywhere until
        // the caller adds it.
        View root = inflater.inflate(R.layout.activity_drawer_menu, null, false);
        // The cast needs a ConstraintLayout at the layout root. Each id is looked up by
        // ItemSettingsBinding.find against this root, in the constructor's alphabetical argument
        // order, which is why homeBanner comes between feedbackImgLayout and homeLayout.
        return new ActivityDrawerMenuBinding((ConstraintLayout) root,
                ItemSettingsBinding.find(root, R.id.feedback_img_layout), ItemSettingsBinding.find(root, R.id.homeBanner),
                ItemSettingsBinding.find(root, R.id.home_layout), ItemSettingsBinding.find(root, R.id.languages_layout),
                ItemSettingsBinding.find(root, R.id.more_apps_layout), ItemSettingsBinding.find(root, R.id.otp_widget),
                ItemSettingsBinding.find(root, R.id.privacy_img_layout), ItemSettingsBinding.find(root, R.id.rate_us_layout),
                ItemSettingsBinding.find(root, R.id.share_img_layout));
    }
}
