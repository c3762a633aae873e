/*
 * Binds a layout whose only bound view is its root, so the single field and getRoot both return
 * the ShimmerFrameLayout given to the constructor.
 */
package com.minelix.security.twofactorauth.databinding;

import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimersmallBinding implements ViewBinding {
    public final ShimmerFrameLayout shimmerContainerNatuve;

    public ShimersmallBinding(ShimmerFrameLayout rootView) {
        this.shimmerContainerNatuve = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ShimmerFrameLayout getRoot() {
        return this.shimmerContainerNatuve;
    }
}
