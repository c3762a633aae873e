/*
 * Writes the picked date into the expiry field as day/month/year without zero padding, adding one
 * to the zero-based month, so month 0 is shown as 1.
 */
package com.minelix.security.twofactorauth.activities

import android.app.DatePickerDialog
import android.widget.DatePicker

class CreditCardActivityDateSetListener(private val activity: CreditCardActivity,private val mMonth: Int):DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val selecteddate = dayOfMonth.toString()+"/"+ (month+1) +"/"+year
        activity.binding.creditExpiry.setText(selecteddate)
    }
}
