/*
 * Extension functions that start intents to share the app's store link through a chooser, open the
 * feedback screen, view the privacy policy link and open the store listing for rating.
 */
package com.minelix.security.twofactorauth.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.minelix.security.twofactorauth.R

// Share, feedback, privacy and rating links of the settings list and the drawer menu.

fun Context.camShareApp() {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
    startActivity(Intent.createChooser(send, getString(R.string.share)))
}

fun Activity.camFeedback() {
    startActivity(Intent(this, FeedbackActivity::class.java))
}

fun Context.camPrivacy() {
    // If no app can view the policy link, the exception is caught and nothing happens.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))))
    } catch (e: ActivityNotFoundException) {
    }
}

fun Activity.rateUsFunc() {
    // Tries the market: link first; if no store app handles it, the same listing opens over https.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }
}
