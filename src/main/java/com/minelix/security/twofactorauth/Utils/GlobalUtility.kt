package com.minelix.security.twofactorauth.Utils

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.minelix.security.twofactorauth.R

/** App-wide switches and the vault's Undo snackbar. */
object GlobalUtility {
    /** In demo mode deletes only hide rows. */
    @JvmField
    var DEMO_MODE = false

    @JvmField
    val UNDO_DELETE = UndoSnackbar()

    /** One "deleted" snackbar at a time, built by show(view, seconds) and shown by show(). */
    class UndoSnackbar {
        private var snackbar: Snackbar? = null

        fun show(view: View, seconds: Int): UndoSnackbar {
            snackbar = Snackbar.make(view, R.string.deleted_successfully, seconds * 1000)
            return this
        }

        fun setAction(text: String, action: (View) -> Unit): UndoSnackbar {
            snackbar?.setAction(text, action)
            return this
        }

        fun onDismiss(callback: Snackbar.Callback): UndoSnackbar {
            snackbar?.addCallback(callback)
            return this
        }

        fun show() {
            snackbar?.show()
        }

        fun dismiss() {
            snackbar?.dismiss()
        }
    }
}
