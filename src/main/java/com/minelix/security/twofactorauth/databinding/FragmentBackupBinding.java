/*
 * View binding for fragment_backup. bind looks up the backup switch, a frame, the include_native
 * block and the sync label under an existing root view, and wraps the include in its own
 * IncludeNativeBinding. The checks are nested so the first missing view ends the search, and at
 * each point id holds the id being looked for. The root is cast to LinearLayout.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minelix.security.twofactorauth.R;

/** Binding for fragment_backup. */
public final class FragmentBackupBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final SwitchCompat backupDisableSwitchId;
    @NonNull public final FrameLayout framfragment;
    @NonNull public final IncludeNativeBinding includeNative;
    @NonNull public final TextView tvSync;

    private FragmentBackupBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat backupDisableSwitchId,
            @NonNull FrameLayout framfragment, @NonNull IncludeNativeBinding includeNative, @NonNull TextView tvSync) {
        this.rootView = rootView;
        this.backupDisableSwitchId = backupDisableSwitchId;
        this.framfragment = framfragment;
        this.includeNative = includeNative;
        this.tvSync = tvSync;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBackupBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the error at the end names the view that was not
        // found; for example, if framfragment is missing, the message names framfragment.
        int id = R.id.backup_disable_switch_id;
        SwitchCompat backupDisableSwitchId = ViewBindings.findChildViewById(rootView, id);
        if (backupDisableSwitchId != null) {
            id = R.id.framfragment;
            FrameLayout framfragment = ViewBindings.findChildViewById(rootView, id);
            if (framfragment != null) {
                id = R.id.include_native;
                View includeNative = ViewBindings.findChildViewById(rootView, id);
                if (includeNative != null) {
                    // IncludeNativeBinding.bind throws on its own if the include lacks its overlay
                    // or shimmer, before tv_sync is looked up.
                    IncludeNativeBinding includeNativeBinding = IncludeNativeBinding.bind(includeNative);
                    id = R.id.tv_sync;
                    TextView tvSync = ViewBindings.findChildViewById(rootView, id);
                    if (tvSync != null) {
                        return new FragmentBackupBinding((LinearLayout) rootView, backupDisableSwitchId,
                                framfragment, includeNativeBinding, tvSync);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
