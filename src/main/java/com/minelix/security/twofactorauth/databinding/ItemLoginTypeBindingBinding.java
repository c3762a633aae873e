/*
 * Binds an inflated native-ad row: the root FrameLayout is the placeholder, and NativeLayout
 * groups the inner ad frame with the shimmer binding so ad code can take both as one value.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.minelix.security.twofactorauth.R;

/** Binds item_login_type_binding, the native-ad row of the login-type list. */
public final class ItemLoginTypeBindingBinding implements ViewBinding {
    public final FrameLayout nativeAdPlaceholder;
    public final NativeLayout nativeLayout;

    /** The ad frame and its shimmer. */
    public static final class NativeLayout {
        public final FrameLayout adFrame;
        public final ShimersmallBinding shimerNative;

        /**
         * Package-private, so a NativeLayout is only built inside this package, as bind does.
         */
        NativeLayout(FrameLayout adFrame, ShimersmallBinding shimerNative) {
            this.adFrame = adFrame;
            this.shimerNative = shimerNative;
        }
    }

    public ItemLoginTypeBindingBinding(FrameLayout nativeAdPlaceholder, NativeLayout nativeLayout) {
        this.nativeAdPlaceholder = nativeAdPlaceholder;
        this.nativeLayout = nativeLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return nativeAdPlaceholder;
    }

    /**
     * The shimmer is found under the id shimmer_container_natuve and wrapped in a
     * ShimersmallBinding before the NativeLayout is built; the root must itself be a FrameLayout
     * because of the cast.
     */
    public static ItemLoginTypeBindingBinding bind(View r) {
        ShimmerFrameLayout shimmer = r.findViewById(R.id.shimmer_container_natuve);
        return new ItemLoginTypeBindingBinding((FrameLayout) r,
                new NativeLayout(r.findViewById(R.id.adFrame), new ShimersmallBinding(shimmer)));
    }
}
