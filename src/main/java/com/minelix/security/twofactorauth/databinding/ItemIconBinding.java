package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minelix.security.twofactorauth.R;

public final class ItemIconBinding implements ViewBinding {
    public final TextView descId;
    public final ImageView expandCollapseId;
    public final ImageView loginImgId;
    public final CardView rootView;
    public final TextView titleId;

    // Takes the views in a different order; the trailing int is ignored.
    public ItemIconBinding(CardView rootView, ImageView expandCollapseId, ImageView loginImgId, TextView descId,
            TextView titleId, int unused) {
        this.rootView = rootView;
        this.expandCollapseId = expandCollapseId;
        this.loginImgId = loginImgId;
        this.descId = descId;
        this.titleId = titleId;
    }

    /**
     * descId and titleId are both TextView, and expandCollapseId and loginImgId are both
     * ImageView. Swapped arguments compile silently, so the order must match the call in
     * inflate.
     */
    public ItemIconBinding(CardView rootView, TextView descId, ImageView expandCollapseId, ImageView loginImgId, TextView titleId) {
        this.rootView = rootView;
        this.descId = descId;
        this.expandCollapseId = expandCollapseId;
        this.loginImgId = loginImgId;
        this.titleId = titleId;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * Attaching is left to the caller (attachToRoot is false). A non-null parent still supplies
     * the layout params.
     */
    // Generated-binding form used by the vault adapters (item_icon is never attached here).
    public static ItemIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent);
    }

    public static ItemIconBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_icon, parent, false);
        // id is reassigned before each lookup, so on failure it names the first view that was not
        // found.
        int id = R.id.desc_id;
        TextView descId = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (descId != null) {
            id = R.id.expand_collapse_id;
            ImageView expandCollapseId = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (expandCollapseId != null) {
                id = R.id.login_img_id;
                ImageView loginImgId = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (loginImgId != null) {
                    id = R.id.title_id;
                    TextView titleId = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleId != null) {
                        // The cast assumes item_icon's root is a CardView. Any other root throws
                        // ClassCastException.
                        return new ItemIconBinding((CardView) rootView, descId, expandCollapseId, loginImgId, titleId);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the full resource name of
        // that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
