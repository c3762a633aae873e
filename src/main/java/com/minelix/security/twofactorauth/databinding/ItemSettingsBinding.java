/*
 * Binds one inflated settings row: bind looks up the icon, title, switch and expand/collapse image
 * under the given root and fails at once with the missing id's resource name.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minelix.security.twofactorauth.R;

/** Binding of item_settings (one row of the settings list). */
public final class ItemSettingsBinding implements ViewBinding {
    @NonNull public final View rootView;
    @NonNull public final ImageView loginImgId;
    @NonNull public final TextView titleId;
    /**
     * Typed as CompoundButton, so any switch or checkbox widget in the layout fits here.
     */
    @NonNull public final CompoundButton ssDisableSwitchId;
    @NonNull public final ImageView expandCollapseId;

    private ItemSettingsBinding(@NonNull View rootView, @NonNull ImageView loginImgId, @NonNull TextView titleId,
                                @NonNull CompoundButton ssDisableSwitchId, @NonNull ImageView expandCollapseId) {
        this.rootView = rootView;
        this.loginImgId = loginImgId;
        this.titleId = titleId;
        this.ssDisableSwitchId = ssDisableSwitchId;
        this.expandCollapseId = expandCollapseId;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Each child is found with find under the same root; the root itself is stored without a cast,
     * so any View type works as the root.
     */
    @NonNull
    public static ItemSettingsBinding bind(@NonNull View root) {
        return new ItemSettingsBinding(root, find(root, R.id.login_img_id), find(root, R.id.title_id),
                find(root, R.id.ss_disable_switch_id), find(root, R.id.expand_collapse_id));
    }

    // Looks a required child up; names it when missing, like the generated bindings.
    static <T extends View> T find(View root, int id) {
        // findChildViewById searches the root's children; the generic result is unchecked here, so
        // a view of the wrong type surfaces as a ClassCastException where bind passes it to the
        // constructor.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
