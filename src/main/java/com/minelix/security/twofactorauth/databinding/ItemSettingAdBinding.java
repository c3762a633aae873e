/*
 * Wraps the settings ad row's root view, with no child lookups.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of item_setting_ad (ad row of the settings list; root only). */
public final class ItemSettingAdBinding implements ViewBinding {
    @NonNull public final View rootView;

    private ItemSettingAdBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Any View is accepted, since nothing is cast or searched; the binding only hands the same
     * view back from getRoot.
     */
    @NonNull
    public static ItemSettingAdBinding bind(@NonNull View root) {
        return new ItemSettingAdBinding(root);
    }
}
