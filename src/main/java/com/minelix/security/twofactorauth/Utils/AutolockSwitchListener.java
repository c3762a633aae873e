/*
 * Saves a switch's checked state to the owning activity's shared preferences each time the state
 * changes.
 */
package com.minelix.security.twofactorauth.Utils;

import android.widget.CompoundButton;

import com.minelix.security.twofactorauth.activities.BaseActivity;

/**
 * A check-change listener chosen by classId. 2: CreatePasswordAfterwardsActivity's autolock
 * switch, stored as "autolock_state".
 */
public final class AutolockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final Object owner;
    private final int classId;

    public AutolockSwitchListener(Object owner, int classId) {
        this.owner = owner;
        this.classId = classId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Other classId values do nothing. For 2, owner must be a BaseActivity or the cast throws
        // ClassCastException, and apply writes the value asynchronously.
        if (classId == 2) {
            ((BaseActivity) owner).getSharedPreferences().edit().putBoolean("autolock_state", isChecked).apply();
        }
    }
}
