/*
 * A click listener that dismisses the dialog it was built with on any click; classId picks a
 * branch, but every branch makes the same dismiss call.
 */
package com.minelix.security.twofactorauth.activities

import android.app.Dialog
import android.view.View

class DialogDismissClickListener(private val dialog: Dialog,private val classId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(classId) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
