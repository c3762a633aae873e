/*
 * Routes clicks on MainActivity's views to actions chosen by the classId passed in at
 * construction. Ids 0, 1 and 4 open the subscription, settings and drawer screens. Ids 2 and 3
 * switch the toolbar into search mode and back out of it. Ids 5 to 11, and any other value, ask
 * the activity to create a particular widget class. onClick reads and changes the activity's view
 * binding and calls its methods directly, so the listener keeps no state of its own. Screen
 * launches go through startActivitySafely, which logs each attempt before starting anything.
 */
package com.minelix.security.twofactorauth.activities

import android.content.Context
import android.content.Intent
import android.view.View

import com.minelix.security.twofactorauth.widgetss.AllNotesWidget
import com.minelix.security.twofactorauth.widgetss.CreditCardWidget
import com.minelix.security.twofactorauth.widgetss.IdentitiesWidget
import com.minelix.security.twofactorauth.widgetss.ImportPhotoWidget
import com.minelix.security.twofactorauth.widgetss.LoginWidget
import com.minelix.security.twofactorauth.widgetss.MyNotesWidget
import com.minelix.security.twofactorauth.widgetss.OtpCodesWidget
import com.minelix.security.twofactorauth.widgetss.ScanQrWidget
import com.safedk.android.utils.Logger

class MainActivityClickListener(private val activity: MainActivity,private val classId: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (classId) {
            0 -> {
                val intent = Intent(activity, SubscriptionActivity::class.java).apply {
                    putExtra(
                        "fromadapter",
                        "fromadapter"
                    )
                }

                startActivitySafely(activity,intent)

            }
            1 -> {
                startActivitySafely(activity,Intent(activity, SettingsActivity::class.java))
            }
            2 -> {
                // Entering search mode shows the search card and hides the toolbar's other items.
                // INVISIBLE keeps their layout space, so the toolbar does not reflow.
                activity.binding.cardSearchId.visibility = View.VISIBLE

                activity.binding.menuImgId.visibility = View.INVISIBLE
                activity.binding.titleId.visibility = View.INVISIBLE
                activity.binding.searchIconId.visibility = View.INVISIBLE
                activity.binding.settingsIconId.visibility = View.INVISIBLE

                // Clears any query left over from an earlier search each time the search card
                // opens.
                activity.binding.searchId.text = null
            }
            3 -> {
                // Leaving search mode is left to the activity, so that path's view changes live
                // there and not in this listener.
                activity.toggleCardSearchInvisible()
            }
            4 -> {
                startActivitySafely(activity,Intent(activity, DrawerMenuActivity::class.java))
            }
            5 -> {
                activity.createWidget(OtpCodesWidget::class.java)
            }
            6 -> {
                activity.createWidget(MyNotesWidget::class.java)
            }
            7 -> {
                activity.createWidget(CreditCardWidget::class.java)
            }
            8 -> {
                activity.createWidget(IdentitiesWidget::class.java)
            }
            9 -> {
                activity.createWidget(ImportPhotoWidget::class.java)
            }
            10 -> {
                activity.createWidget(LoginWidget::class.java)
            }
            11 -> {
                activity.createWidget(ScanQrWidget::class.java)
            }
            else -> {
                // Any classId outside 0 to 11, including negative values, lands here and creates
                // an AllNotesWidget.
                activity.createWidget(AllNotesWidget::class.java)

            }
        }
    }
    companion object {
        // Logs the call, then starts the activity unless the intent is null.
        fun startActivitySafely(context: Context, intent: Intent?) {
            // The log line is written even when intent is null and nothing is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

}
