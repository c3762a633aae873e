/*
 * Row actions for the vault lists. shareVaultItem serialises any item to JSON with Gson and sends
 * it through the system share chooser, and exportSingleItem wraps it and reports the outcome to an
 * ExportCallback. Identity rows get a share click listener and a long-press popup menu. Its delete
 * removes the item from the adapter's filtered and full lists and from the IdentitiesData
 * preferences, records it through insertDeletedItem on an IO coroutine, and offers Undo in a
 * Snackbar.
 */
package com.minelix.security.twofactorauth.adapters

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.minelix.security.twofactorauth.Fragments.CreditCardFragment
import com.minelix.security.twofactorauth.Interfaces.ExportCallback
import com.minelix.security.twofactorauth.ModelClasses.IdentitiesModel
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.activities.BaseActivity
import com.minelix.security.twofactorauth.activities.CreditCardActivity
import com.minelix.security.twofactorauth.activities.IdentitiesActivity
import com.minelix.security.twofactorauth.activities.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Row actions of the vault lists: share, edit and menu delete.

/** Shares the item's JSON through the system chooser. */
fun Context.shareVaultItem(item: Any, title: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, title)
        .putExtra(Intent.EXTRA_TEXT, Gson().toJson(item))
    // shouldShowAgain is set on BaseActivity before the chooser takes the user out of the app.
    BaseActivity.shouldShowAgain = true
    startActivity(Intent.createChooser(send, title))
}

fun MainActivity.exportSingleItem(data: Any, callback: ExportCallback, name: String) {
    try {
        shareVaultItem(data, name)
        // Completion is reported as soon as the chooser starts, not when the user finishes
        // sharing.
        callback.onExportCompleted()
    } catch (e: ActivityNotFoundException) {
        // orEmpty turns a null exception message into an empty string for the callback.
        callback.onExportFailed(e.message.orEmpty())
    }
}

/** Opens the editor of the stored item [id] of the list the fragment shows. */
fun MainActivity.openItemEditor(id: String, fragment: Fragment) {
    // Only a credit card list opens an editor here; for any other fragment the call does nothing.
    if (fragment is CreditCardFragment) {
        startActivity(
            Intent(this, CreditCardActivity::class.java).putExtra("intentFrom", "fromEdit")
                .putExtra("pos", storedIndex("CreditCardData", id).toString())
        )
    }
}

/** Share icon of an identity row. */
class ShareIdentityClickListener(private val adapter: IdentitiesAdapter, private val item: IdentitiesModel) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.ctxt.shareVaultItem(item, item.firstname + " " + item.lastname)
    }
}

/** Long-press menu of an identity row: share, edit, delete (with Undo). */
class IdentityOptionsMenu(private val adapter: IdentitiesAdapter, private val item: IdentitiesModel) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val ctxt = adapter.ctxt
        val popupMenu = PopupMenu(ctxt, v)
        popupMenu.inflate(R.menu.vault_menu)
        // The leave_vault_id entry of the shared vault menu is hidden for identity rows.
        popupMenu.menu.findItem(R.id.leave_vault_id).isVisible = false
        popupMenu.setOnMenuItemClickListener { menu ->
            when (menu.itemId) {
                R.id.share_vault_id -> ShareIdentityClickListener(adapter, item).onClick(v)
                R.id.edit_vault_id -> ctxt.startActivity(
                    Intent(ctxt, IdentitiesActivity::class.java).putExtra("intentFrom", "fromEdit")
                        .putExtra("pos", ctxt.storedIndex("IdentitiesData", item.id).toString())
                )
                R.id.delete_vault_id -> delete()
            }
            // Every menu click is reported as handled, including ids that no branch matches.
            true
        }
        popupMenu.show()
        // Returning true consumes the long press, so no plain click follows it.
        return true
    }

    private fun delete() {
        val ctxt = adapter.ctxt
        val gson = Gson()
        // The position is read before the item is removed, for notifyItemRemoved and for Undo; it
        // is -1 when filteredList is null or lacks the item.
        val position = adapter.filteredList?.indexOf(item) ?: -1
        // The deleted-item record is written on a background IO coroutine that is not awaited, so
        // the removal below goes on at once.
        GlobalScope.launch(Dispatchers.IO) { adapter.insertDeletedItem(item, gson.toJson(item)) }
        // filter builds a new list leaving out every element equal to item, so all duplicates
        // equal to it disappear from the visible list.
        adapter.filteredList = adapter.filteredList?.filter { it != item }
        adapter.identitiesList.remove(item)
        val prefs = ctxt.getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
        // A missing stored string makes fromJson return null and an unparsable one throws; both
        // give an empty list, which is then written back as [].
        val stored = try {
            gson.fromJson<ArrayList<IdentitiesModel>?>(prefs.getString("IdentitiesData", null), IdentitiesModelRemoveToken().type)
        } catch (e: RuntimeException) {
            null
        } ?: ArrayList()
        // ArrayList.remove matches by equals against the freshly parsed copies and drops only the
        // first equal element.
        stored.remove(item)
        prefs.edit().putString("IdentitiesData", gson.toJson(stored)).apply()
        adapter.notifyItemRemoved(position)
        // Undo gets the item, the Gson instance and the position read before removal through
        // DeleteClickListener.
        Snackbar.make((ctxt as Activity).findViewById(R.id.root_layout), ctxt.getString(R.string.deleted_successfully), Snackbar.LENGTH_LONG)
            .setAction("UNDO", DeleteClickListener(adapter, item, gson, position, item, 2))
            .setActionTextColor(ContextCompat.getColor(ctxt, R.color.yellow))
            .show()
        // When no visible rows remain, the expand/collapse listener is told the list is empty.
        if (adapter.filteredList.isNullOrEmpty()) adapter.expandCollapseListener?.noItemInList(true)
    }
}
