package com.minelix.security.twofactorauth.Utils;

import android.view.MotionEvent;
import android.view.View;

/** Consumes every touch, so the vault pager cannot be swiped. */
public final class BlockTouchListener implements View.OnTouchListener {
    public BlockTouchListener(int classId) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
