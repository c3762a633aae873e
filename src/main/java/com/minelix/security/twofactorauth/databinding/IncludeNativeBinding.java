/*
 * View binding for include_native. bind finds the overlay frame and the shimmer under an existing
 * root, wraps the shimmer in a ShimersmallBinding, and throws NullPointerException naming the
 * first id it could not find. The root itself must be a FrameLayout for the cast.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.minelix.security.twofactorauth.R;

/** Binding for include_native: the native-ad placeholder and its loading shimmer. */
public final class IncludeNativeBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final FrameLayout fullnativeLayoutOverlay;
    @NonNull public final ShimersmallBinding shimmerContainerId;

    private IncludeNativeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fullnativeLayoutOverlay,
            @NonNull ShimersmallBinding shimmerContainerId) {
        this.rootView = rootView;
        this.fullnativeLayoutOverlay = fullnativeLayoutOverlay;
        this.shimmerContainerId = shimmerContainerId;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeNativeBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so if the overlay is found but the shimmer is not, the
        // message names shimmer_container_id.
        int id = R.id.fullnative_layout_overlay;
        FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
        if (overlay != null) {
            id = R.id.shimmer_container_id;
            ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer != null) {
                return new IncludeNativeBinding((FrameLayout) rootView, overlay, new ShimersmallBinding(shimmer));
            }
        }
        // getResourceName gives the full resource name of the missing id for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
