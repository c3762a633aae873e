/*
 * Shows one guide page by inflating its layout; it holds no state and sets no listeners.
 */
package com.minelix.security.twofactorauth.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.minelix.security.twofactorauth.R;

import kotlin.jvm.internal.Intrinsics;

public final class Guidefragment2 extends Fragment {
    @Override
    public final void onCreate(Bundle bundle) {
        // Only calls through to the base class; the saved state is not read.
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false so the host adds the returned view itself.
        return inflater.inflate(R.layout.fragment_guidefragment2, container, false);
    }
}
