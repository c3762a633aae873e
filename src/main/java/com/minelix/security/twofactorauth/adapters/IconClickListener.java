/*
 * Click listener for one icon row that passes its item to the adapter's listner.onIconSelected; a
 * null item makes the tap do nothing.
 */
package com.minelix.security.twofactorauth.adapters;

import android.view.View;

import com.minelix.security.twofactorauth.ModelClasses.LoginTypeDataClass;

/** Hands the tapped icon row to the adapter's selection listener. */
public final class IconClickListener implements View.OnClickListener {
    private final LoginTypeDataClass item;
    private final IconsAdapter adapter;

    public IconClickListener(LoginTypeDataClass item, IconsAdapter adapter) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (item != null) {
            adapter.listner.onIconSelected(item);
        }
    }
}
