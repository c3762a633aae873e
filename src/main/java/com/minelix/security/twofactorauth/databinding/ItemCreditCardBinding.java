/*
 * Inflates the item_credit_card layout and holds its card root with the text and image views found
 * inside it, so an adapter can fill a row without repeating the lookups.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.minelix.security.twofactorauth.R;

/** Binds item_credit_card: card name and the row's menu icon. */
public final class ItemCreditCardBinding implements ViewBinding {
    public final CardView rootView;
    public final TextView subtitleId;
    public final ImageView loginImgId;

    public ItemCreditCardBinding(CardView rootView, TextView subtitleId, ImageView loginImgId) {
        this.rootView = rootView;
        this.subtitleId = subtitleId;
        this.loginImgId = loginImgId;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * The inflated view itself must be the CardView, since it is cast to become the root; both
     * children are then found by id within that inflated tree.
     */
    public static ItemCreditCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View r = inflater.inflate(R.layout.item_credit_card, parent, attach);
        return new ItemCreditCardBinding((CardView) r, r.findViewById(R.id.subtitle_id), r.findViewById(R.id.login_img_id));
    }
}
