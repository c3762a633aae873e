/*
 * Quick Settings tile whose tap opens MainActivity in a fresh task, with extras asking it to start
 * the scanner. On API 34 and above it launches through an immutable PendingIntent, and on older
 * releases it passes the Intent directly; either way the shade collapses. onStartListening sets
 * the tile inactive each time it becomes visible, and nothing here ever sets it active.
 */
package com.minelix.security.twofactorauth.servicess;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.annotation.RequiresApi;

import com.minelix.security.twofactorauth.activities.MainActivity;

@RequiresApi
public class LaunchAppScanService extends TileService {

    @Override
    public void onClick() {
        super.onClick();
        Intent intent = new Intent(LaunchAppScanService.this, MainActivity.class);
        intent.putExtra("isFromSubscription","isfromsub");
        // The tile is the scan shortcut: MainActivity opens the scanner (behind the lock and paywall).
        intent.putExtra("action", "scan");

        // CLEAR_TASK takes effect only together with NEW_TASK. It removes the task's existing
        // activities, so MainActivity starts as the root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction(Intent.ACTION_MAIN);

        // From API 34 a tile launches its activity through a PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

            // FLAG_IMMUTABLE is required for PendingIntents from API 31. UPDATE_CURRENT makes a
            // reused request-code-0 PendingIntent carry these extras rather than stale ones.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);


            startActivityAndCollapse(pendingIntent);


        } else {
            startActivityAndCollapse(intent);
        }


    }

    @Override
    public void onStartListening() {
        super.onStartListening();
        Tile tile = getQsTile();
        if (tile != null) {
            // The tile is shown as an inactive button each time it becomes visible.
            tile.setState(Tile.STATE_INACTIVE);
            tile.updateTile();
        }
    }
}
