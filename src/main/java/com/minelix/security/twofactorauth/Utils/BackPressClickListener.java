package com.minelix.security.twofactorauth.Utils;

import android.app.Activity;
import android.view.View;

/** Click listener that presses back; classId 9 is the back button of a screen (SelectIconActivity). */
public final class BackPressClickListener implements View.OnClickListener {
    private final Object owner;
    private final int classId;

    public BackPressClickListener(Object owner, int classId) {
        this.owner = owner;
        this.classId = classId;
    }

    @Override
    public void onClick(View view) {
        ((Activity) owner).onBackPressed();
    }
}
