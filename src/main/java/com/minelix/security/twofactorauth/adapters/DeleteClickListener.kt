/*
 * Restores a swiped-away item when its Snackbar Undo action is tapped, choosing the path by
 * classId. Value 0 handles notes here, 1 hands off to CreditCardsAdapter, and any other value
 * hands off to IdentitiesAdapter. For notes, work starts on the IO dispatcher and looks up the
 * deleted-items row whose itemId equals the note's id. It then switches to the main thread to put
 * the note back into the adapter lists and the "NotesData" preference. The database row is deleted
 * only after that main-thread block has finished.
 */
package com.minelix.security.twofactorauth.adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.minelix.security.twofactorauth.ModelClasses.CreditCardModel
import com.minelix.security.twofactorauth.ModelClasses.IdentitiesModel
import com.minelix.security.twofactorauth.ModelClasses.NotesModel
import com.minelix.security.twofactorauth.activities.MainActivity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Undo action that restores a deleted note, credit card or identity

class DeleteClickListener(private val adapter: RecyclerView.Adapter<*>, private val item: Any, private val gson: Gson, private val position: Int, private val removedItem: Any, private val classId: Int): View.OnClickListener {
    /**
     * The casts in each branch assume classId matches the adapter and model types given to the
     * constructor; a mismatch throws ClassCastException.
     */
    override fun onClick(v: View?) {
        when (classId) {
            0 -> {
                var adapter = adapter as NotesAdapter
                var note = item as NotesModel
                var removedItem = removedItem as NotesModel

                GlobalScope.launch(Dispatchers.IO) {
                    // Get the data from the database
                    val accountEntryDao = (adapter.ctxt as MainActivity).accountEntryDao
                    val allDeletedItems = accountEntryDao.getAllDeletedItems()
                    // If no stored row matches, nothing is restored; this happens, for example,
                    // when the row was already removed by an earlier tap on Undo.
                    val matchingItem = allDeletedItems.find { it.itemId == note.id }
                    if (matchingItem != null) {
                        // Convert the JSON string to a NotesModel object
                        val listItemDB = gson.fromJson(matchingItem.item, NotesModel::class.java)

                        withContext(Dispatchers.Main) {
                            // The note is appended after the last visible row: with 3 rows shown
                            // it lands at index 3, and notifyItemInserted(3) matches that index.
                            val size = adapter.filteredList?.size ?: 0
                            adapter.filteredList = adapter.filteredList
                                ?.toMutableList()
                                ?.apply {
                                    add(
                                        size,
                                        listItemDB!!
                                    )
                                }
                            // The note is also added to notesList, so a later filter run, which
                            // starts from notesList, still includes it.
                            adapter.notesList?.add(listItemDB!!)

                            adapter.notifyItemInserted(size)

                            // Put the removed note back at the top of the stored notes
                            val context = adapter.ctxt as MainActivity
                            val sharedPreferences = context.getSharedPreferences("NotesData", Context.MODE_PRIVATE)
                            val prefsGson = Gson()
                            val json = sharedPreferences.getString("NotesData", null)
                            // Missing, empty or unparsable preference data all fall back to an
                            // empty list, so the note is still saved, as the only entry.
                            var savedNotes: ArrayList<NotesModel>? = if (!json.isNullOrEmpty()) {
                                try {
                                    prefsGson.fromJson<ArrayList<NotesModel>>(json, object : TypeToken<ArrayList<NotesModel>>() {}.type)
                                } catch (e: JsonSyntaxException) {
                                    e.printStackTrace()
                                    null
                                }
                            } else {
                                null
                            }
                            if (savedNotes == null) {
                                savedNotes = ArrayList()
                            }
                            // contains and indexOf use NotesModel equality; an equal entry already
                            // present is moved to the front rather than added a second time.
                            if (savedNotes.contains(removedItem)) {
                                savedNotes.removeAt(savedNotes.indexOf(removedItem))
                                savedNotes.add(0, removedItem)
                            } else {
                                savedNotes.add(0, removedItem)
                            }
                            val editor = context.getSharedPreferences("NotesData", Context.MODE_PRIVATE).edit()
                            editor.putString("NotesData", Gson().toJson(savedNotes))
                            editor.apply()

                            // Reverses the noItemInList(true) that deleteItem sends when the last
                            // visible row goes.
                            adapter.expandCollapseListener?.noItemInList(false)
                        }
                        // Delete the item from the database
                        accountEntryDao.deleteDeletedItem(matchingItem)
                    }
                }
            }
            1 -> {
                val adapter = adapter as CreditCardsAdapter
                val card = item as CreditCardModel
                val removedItem = removedItem as CreditCardModel
                GlobalScope.launch(Dispatchers.IO) {
                    // This call runs on the IO dispatcher, so any UI work inside it is up to the
                    // adapter method.
                    adapter.restoreDeletedCreditCard(card, gson, position, removedItem)
                }
            }
            else -> {
                val adapter = adapter as IdentitiesAdapter
                val identity = item as IdentitiesModel
                val removedItem = removedItem as IdentitiesModel
                GlobalScope.launch(Dispatchers.IO) {

                    // This call also runs on the IO dispatcher, so any UI work is handled inside
                    // IdentitiesAdapter.
                    adapter.removeDeletedItem(identity, gson, position, removedItem)


                }
            }
        }

    }

}
