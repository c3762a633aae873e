/*
 * View binding for fragment_login_account_type: inflate creates the layout under the given parent
 * and finds the type list and the login card by id.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.minelix.security.twofactorauth.R;

/** Binds fragment_login_account_type (login-type picker). */
public final class FragmentLoginAccountTypeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView loginTypeRV;
    public final CardView cardLoginId;

    public FragmentLoginAccountTypeBinding(LinearLayout rootView, RecyclerView loginTypeRV, CardView cardLoginId) {
        this.rootView = rootView;
        this.loginTypeRV = loginTypeRV;
        this.cardLoginId = cardLoginId;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentLoginAccountTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View r = inflater.inflate(R.layout.fragment_login_account_type, parent, attach);
        // When attach is false, the returned view is the layout's own root, cast to LinearLayout;
        // a missing id leaves the matching field null, because findViewById returns null and
        // nothing checks it.
        return new FragmentLoginAccountTypeBinding((LinearLayout) r, r.findViewById(R.id.loginTypeRV), r.findViewById(R.id.card_login_id));
    }
}
