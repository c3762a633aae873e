package com.applovin.impl;

import android.view.MotionEvent;
import android.view.View;

/** App code (merged lambda): consumes every touch, so the vault pager cannot be swiped. */
public final class t1$$ExternalSyntheticLambda2 implements View.OnTouchListener {
    public t1$$ExternalSyntheticLambda2(int classId) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
