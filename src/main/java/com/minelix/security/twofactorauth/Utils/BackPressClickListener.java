package com.minelix.security.twofactorauth.Utils;

import android.app.Activity;
import android.view.View;

/** Click listener that presses back; classId 9 is the back button of a screen (SelectIconActivity). */
public final class BackPressClickListener implements View.OnClickListener {
    private final Object f$0;
    private final int $r8$classId;

    public BackPressClickListener(Object f$0, int classId) {
        this.f$0 = f$0;
        this.$r8$classId = classId;
    }

    @Override
    public void onClick(View view) {
        ((Activity) f$0).onBackPressed();
    }
}
