package com.google.android.material.chip;

import android.widget.CompoundButton;

import com.minelix.security.twofactorauth.activities.BaseActivity;

/**
 * App code merged under Material's package (not part of Material): a check-change listener chosen
 * by classId. 2: CreatePasswordAfterwardsActivity's autolock switch, stored as "autolock_state".
 */
public final class Chip$$ExternalSyntheticLambda0 implements CompoundButton.OnCheckedChangeListener {
    private final Object owner;
    private final int classId;

    public Chip$$ExternalSyntheticLambda0(Object owner, int classId) {
        this.owner = owner;
        this.classId = classId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (classId == 2) {
            ((BaseActivity) owner).getSharedPreferences().edit().putBoolean("autolock_state", isChecked).apply();
        }
    }
}
