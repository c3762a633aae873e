package com.minelix.security.twofactorauth.activities

import android.app.DatePickerDialog
import android.widget.DatePicker

class CreditCardActivityDateSetListener(private val activity: CreditCardActivity,private val mMonth: Int):DatePickerDialog.OnDateSetListener {
    override fun onDateSet(p0: DatePicker?, p1: Int, p2: Int, p3: Int) {
        val selecteddate = p3.toString()+"/"+ (p2+1) +"/"+p1
        activity.binding.creditExpiry.setText(selecteddate)
    }
}
