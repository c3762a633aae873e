/*
 * View binding for activity_settings. inflate creates the layout with no parent and gathers its
 * back button, banner frame and settings list through ItemSettingsBinding.find, and the four views
 * are kept in public final fields.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.minelix.security.twofactorauth.R;

/** Binding of activity_settings. */
public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ImageView backId;
    @NonNull public final FrameLayout settingBanner;
    @NonNull public final RecyclerView settingsRV;

    private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backId,
                                    @NonNull FrameLayout settingBanner, @NonNull RecyclerView settingsRV) {
        this.rootView = rootView;
        this.backId = backId;
        this.settingBanner = settingBanner;
        this.settingsRV = settingsRV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout root's own layout params are dropped, and the caller must
        // attach the returned root itself.
        View root = inflater.inflate(R.layout.activity_settings, null, false);
        // The root is cast to ConstraintLayout, so changing the layout's root type makes this call
        // throw ClassCastException.
        return new ActivitySettingsBinding((ConstraintLayout) root, ItemSettingsBinding.find(root, R.id.back_id),
                ItemSettingsBinding.find(root, R.id.settingBanner), ItemSettingsBinding.find(root, R.id.settingsRV));
    }
}
