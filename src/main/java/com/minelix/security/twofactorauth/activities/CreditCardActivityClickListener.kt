/*
 * Handles the expiry date icon and the back button, chosen by classId. Id 0 opens a
 * DatePickerDialog that starts on today's date and sends the picked date to
 * CreditCardActivityDateSetListener. Any other id closes the activity.
 */
package com.minelix.security.twofactorauth.activities

import android.app.DatePickerDialog
import android.view.View

import java.util.Calendar

class CreditCardActivityClickListener(private val activity: CreditCardActivity,private val classId: Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when(classId){
            0 -> {
                val mcalendar = Calendar.getInstance()
                val mYear = mcalendar[Calendar.YEAR]
                val mMonth = mcalendar[Calendar.MONTH]
                val mDate = mcalendar[Calendar.DAY_OF_MONTH]
                val datePickerDialog = DatePickerDialog(
                    activity, CreditCardActivityDateSetListener(activity,mMonth),
                    mYear,
                    mMonth,
                    mDate
                )
                datePickerDialog.show()
            }
            else -> {
                // Sets the same BaseActivity flag that the save and edit paths set before closing
                // the screen.
                BaseActivity.shouldShowAgain = true
                activity.finish()
            }
        }
    }
}
