package com.minelix.security.twofactorauth.Utils;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * A view holder shared by two layouts. classId 3: the icon picker
 * (root, back, search card, icons list, search icon, search field); classId 5: the guide ad
 * include (shimmer root, ad-choices, icon, sponsored label, title, shimmer).
 */
public final class ViewSetBinding implements ViewBinding {
    public final Object root;
    public final Object view1;
    public final Object view2;
    public final Object view3;
    public final Object view4;
    public final Object view5;
    public final int classId;

    public ViewSetBinding(Object root, Object view1, Object view2, Object view3, Object view4, Object view5, int classId) {
        this.root = root;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.classId = classId;
    }

    @Override
    public View getRoot() {
        return (View) root;
    }
}
