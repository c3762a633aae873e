/*
 * Closes the dialog it is attached to; every classId branch, including the fallback, only calls
 * dismiss, so the id never changes the result.
 */
package com.minelix.security.twofactorauth.activities

import android.content.DialogInterface

class ActivityCancelDialogListener(private val classId: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (classId) {
            0 -> {
                di.dismiss()
            }

            1 -> {
                di.dismiss()
            }

            2 -> {
                di.dismiss()
            }

            else -> {
                di.dismiss()
            }
        }
    }
}
