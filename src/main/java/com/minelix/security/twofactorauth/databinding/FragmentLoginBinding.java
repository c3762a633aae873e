/*
 * Gives callers direct references to the views of an inflated login-screen layout. inflate creates
 * the layout and passes it to bind, which looks up each child by id and hands them to the
 * seven-argument constructor. getRoot returns the ConstraintLayout a fragment displays. Every
 * field is final, so a binding stays tied to the view it was built from.
 */
package com.minelix.security.twofactorauth.databinding;

import com.minelix.security.twofactorauth.R;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentLoginBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView accountsRV;
    public final MaterialButton addId;
    public final FloatingActionButton fab;
    public final ImageView noDataId;
    public final TextView noDataTvId;
    public final TextView oopsId;

    // Takes the views in a different order; the trailing int is ignored.
    public FragmentLoginBinding(ConstraintLayout rootView, MaterialButton addId, RecyclerView accountsRV,
            FloatingActionButton fab, ImageView noDataId, TextView noDataTvId, TextView oopsId, int unused) {
        this.rootView = rootView;
        this.addId = addId;
        this.accountsRV = accountsRV;
        this.fab = fab;
        this.noDataId = noDataId;
        this.noDataTvId = noDataTvId;
        this.oopsId = oopsId;
    }

    /**
     * bind calls this constructor, and its argument order must match. noDataTvId and oopsId are
     * both TextView, so swapping them would still compile but would assign each field the other
     * view.
     */
    public FragmentLoginBinding(ConstraintLayout rootView, RecyclerView accountsRV, MaterialButton addId, FloatingActionButton fab, ImageView noDataId, TextView noDataTvId, TextView oopsId) {
        this.rootView = rootView;
        this.accountsRV = accountsRV;
        this.addId = addId;
        this.fab = fab;
        this.noDataId = noDataId;
        this.noDataTvId = noDataTvId;
        this.oopsId = oopsId;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back unattached and its
        // layout_ attributes are not applied, so whoever adds it to a container sets its size.
        return bind(inflater.inflate(R.layout.fragment_login, null, false));
    }

    // Binds fragment_login or fragment_identities (same ids).
    public static FragmentLoginBinding bind(View r) {
        // findViewById returns null for an id absent from r, so such a field ends up null instead
        // of failing here. The cast throws ClassCastException if r is not a ConstraintLayout.
        return new FragmentLoginBinding((ConstraintLayout) r, r.findViewById(R.id.accountsRV), r.findViewById(R.id.add_id),
                r.findViewById(R.id.fab), r.findViewById(R.id.noDataId), r.findViewById(R.id.noData_tv_id), r.findViewById(R.id.oops_id));
    }
}
