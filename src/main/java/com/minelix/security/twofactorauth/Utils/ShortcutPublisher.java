/*
 * Runs as a task that publishes three launcher shortcuts with the actions scan, neww and gallery,
 * each opening MainActivity with its action in the "action" extra. The constructor takes the
 * context and manager as Object, and run casts them, so they must be a Context and a
 * ShortcutManager or run throws ClassCastException.
 */
package com.minelix.security.twofactorauth.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.minelix.security.twofactorauth.R;
import com.minelix.security.twofactorauth.activities.MainActivity;

import java.util.Arrays;

// Role 27 (the only one used): publish the launcher's dynamic shortcuts.
public final class ShortcutPublisher implements Runnable {
    public final int classId;
    public final Object context;
    public final Object shortcutManager;

    public ShortcutPublisher(int classId, Object context, Object shortcutManager) {
        this.classId = classId;
        this.context = context;
        this.shortcutManager = shortcutManager;
    }

    @Override
    public final void run() {
        // setDynamicShortcuts replaces every dynamic shortcut published before, so running this
        // again leaves the same three rather than adding more.
        Context context = (Context) this.context;
        ((ShortcutManager) shortcutManager).setDynamicShortcuts(Arrays.asList(
                shortcut(context, "scan", R.string.shortcut_scan),
                shortcut(context, "neww", R.string.shortcut_new),
                shortcut(context, "gallery", R.string.shortcut_gallery)));
    }

    // MainActivity reads the shortcut's "action" extra.
    private static ShortcutInfo shortcut(Context context, String action, int label) {
        Intent intent = new Intent(context, MainActivity.class).setAction(Intent.ACTION_VIEW).putExtra("action", action);
        // The action string is also the shortcut id, so the ids stay distinct only while each
        // action differs.
        return new ShortcutInfo.Builder(context, action)
                .setShortLabel(context.getString(label))
                .setIcon(Icon.createWithResource(context, R.drawable.app_icon_img))
                .setIntent(intent)
                .build();
    }
}
