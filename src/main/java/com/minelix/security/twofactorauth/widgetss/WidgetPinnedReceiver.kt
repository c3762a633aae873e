package com.minelix.security.twofactorauth.widgetss

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

/** Callback of WidgetsActivity's pin request: the launcher has placed the widget. */
class WidgetPinnedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Toast.makeText(context, "Widget created successfully", Toast.LENGTH_SHORT).show()
    }
}
