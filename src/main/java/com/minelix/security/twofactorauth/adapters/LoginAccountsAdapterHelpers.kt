package com.minelix.security.twofactorauth.adapters

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.preference.PreferenceManager
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.minelix.security.twofactorauth.ModelClasses.LoginModelClass
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.activities.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Helpers of the login list's delete / undo paths.

/** Runs [where] on the main thread (there is no fingerprint setting in the app to check). */
suspend fun Context.runOnMain(enabled: Boolean, where: () -> Unit) =
    withContext(Dispatchers.Main) { where() }

/** Snackbar over the activity's content; with [txtActivate] its action [txt] runs [where]. */
fun Context.showSnackbar(message: String, color: Int, txtActivate: Boolean, txt: String, where: () -> Unit) {
    val bar = Snackbar.make((this as Activity).findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
        .setBackgroundTint(ContextCompat.getColor(this, color))
    if (txtActivate) bar.setAction(txt) { where() }
    bar.show()
}

/** Asks before removing the account [name]; Yes gives true to [onResult], then runs [where]. */
fun Context.confirmRemoveAccount(id: String, name: String, drawable: Int?, onResult: (Boolean) -> Unit, where: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(getString(R.string.confirm_deletion))
        .setMessage(name + "\n" + getString(R.string.sure_deletion_desc))
        .setPositiveButton(getString(R.string.yes)) { _, _ ->
            onResult(true)
            where()
        }
        .setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
        .show()
}

/** Saves lists as JSON in the default preferences. */
class TinyDB(context: Context) {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    fun putListObject(key: String, list: List<Any>) {
        prefs.edit().putString(key, Gson().toJson(list)).apply()
    }
}

val MainActivity.tinyDB: TinyDB
    get() = TinyDB(this)

/** Swipe-delete block: records the login in Recently deleted. */
fun deleteLoginBlock(
    model: LoginModelClass,
    json: String,
    adapter: LoginAccountsAdapter
): suspend CoroutineScope.() -> Unit = { adapter.saveDeletedItem(model, json) }
