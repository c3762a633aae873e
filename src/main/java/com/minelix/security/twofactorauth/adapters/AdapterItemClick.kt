/*
 * Builds click actions that open the detail screen for a row of one of three list adapters.
 * openDetailsAction casts the receiver according to classId and hands that adapter's
 * expand/collapse listener to the target activity through a static setter. It then starts the
 * activity with the row's index as an extra. storedIndex supplies that index: it reads the JSON
 * array saved in SharedPreferences and finds the entry by id, so the detail screen and the stored
 * list must agree on order. The receiver must match classId and have a non-null filteredList, or
 * the casts and !! throw.
 */
package com.minelix.security.twofactorauth.adapters

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.RecyclerView

import com.minelix.security.twofactorauth.activities.BaseActivity
import com.minelix.security.twofactorauth.activities.CreditCardActivity
import com.minelix.security.twofactorauth.activities.IdentitiesActivity
import com.minelix.security.twofactorauth.activities.LoginPreferenceActivity
import com.google.gson.JsonArray
import com.google.gson.JsonParser

/**
 * Index of the entry with [id] in the JSON list stored under [key] (same name for file and key),
 * which is what the detail screens index; -1 when absent.
 */
fun Context.storedIndex(key: String, id: String): Int {
    // A missing value is parsed as an empty array, so the result is then -1.
    val json = getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, null)
    // Malformed JSON, or a top-level value that is not an array, makes the parse throw a
    // RuntimeException; the search then runs on an empty array.
    val list = try {
        JsonParser.parseString(json ?: "[]").asJsonArray
    } catch (e: RuntimeException) {
        JsonArray()
    }
    // Elements without an id never match. For example, [{"id":"a"},{"id":"b"}] searched for "b"
    // gives 1.
    return list.indexOfFirst { it.asJsonObject.get("id")?.asString == id }
}

fun RecyclerView.Adapter<*>.openDetailsAction(
    position: Int,
    classId: Int
): (Any?) -> Unit {
    // The returned lambda ignores its argument and does all its work only when invoked, using the
    // position fixed when the lambda was built.
    return {
        when(classId){
            0 -> {
                val adapter = this@openDetailsAction as IdentitiesAdapter
                val context = adapter.ctxt
                val activity = context as BaseActivity
                // The listener is set on the activity class before the activity is started.
                IdentitiesActivity.setExpandCollapseListener(adapter.expandCollapseListener)
                // "pos" is sent as a String, so the receiver must read it as a string extra. It is
                // the row's index in the stored list, not in the filtered rows.
                activity.startActivity(
                    Intent(context, IdentitiesActivity::class.java).putExtra(
                        "pos",
                        context.storedIndex("IdentitiesData", adapter.filteredList!![position].id).toString()
                    )
                )
            }
            1 -> {
                val adapter = this@openDetailsAction as CreditCardsAdapter
                val context = adapter.ctxt
                val activity = context as BaseActivity
                CreditCardActivity.setExpandCollapseListener(adapter.expandCollapseListener)
                activity.startActivity(
                    Intent(context, CreditCardActivity::class.java).putExtra(
                        "pos",
                        context!!.storedIndex("CreditCardData", adapter.filteredList!![position].id).toString()
                    )
                )
            }
            else -> {
                // Any classId other than 0 or 1 lands here.
                val adapter = this@openDetailsAction as LoginAccountsAdapter
                val context = adapter.ctxt
                val activity = context as BaseActivity
                LoginPreferenceActivity.setExpandCollapseListener(adapter.expandCollapseListener)
                activity.startActivity(
                    Intent(context, LoginPreferenceActivity::class.java).putExtra(
                        "pos",
                        context.storedIndex("LoginData", adapter.filteredList!![position].id).toString()
                    )
                )
                // The flag is set only on this branch, after the login screen has been started.
                BaseActivity.shouldShowAgain = true
            }
        }
    }
}
