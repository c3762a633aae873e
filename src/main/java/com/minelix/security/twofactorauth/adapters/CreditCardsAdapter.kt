/*
 * Shows credit card entries in a RecyclerView, with a case-insensitive search over each card's
 * name and last four digits, and a popup menu per row for share, edit and delete. A delete outside
 * demo mode saves the card as JSON in a DeletedItem through the activity's DAO, removes it from
 * both in-memory lists and from the "CreditCardData" preference, and shows an Undo snackbar. Undo
 * reads that record back, re-adds the card to the lists and to the front of the stored list, then
 * deletes the record. The filter, binding and delete paths all share filteredList and creditList,
 * and the share, edit and delete paths need ctxt to be a MainActivity.
 */
package com.minelix.security.twofactorauth.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.PopupMenu
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.minelix.security.twofactorauth.Interfaces.ExpandCollapseListener
import com.minelix.security.twofactorauth.Interfaces.ExportCallback
import com.minelix.security.twofactorauth.ModelClasses.CreditCardModel
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.databinding.ItemCreditCardBinding
import com.minelix.security.twofactorauth.Fragments.CreditCardFragment as CreditCardsFragment
import com.minelix.security.twofactorauth.Utils.GlobalUtility
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ctxt may be null by type, but menus, preference access and the DAO calls dereference or cast it,
 * so an adapter built with null only lists rows safely.
 */
class CreditCardsAdapter(
    val ctxt: Context?,
    var creditList: ArrayList<CreditCardModel>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Set from ctxt each time a delete starts; it is told whether the list became empty or, after
     * undo, has items again.
     */
    var expandCollapseListener: ExpandCollapseListener? = null
    /**
     * One filter instance is returned for every getFilter call.
     */
    private val cardFilter: CardFilter = CardFilter()
    /**
     * Starts as the same list object as creditList. Later filter results and deletes replace it
     * with new lists; deletes and undo also change creditList in place.
     */
    var filteredList: List<CreditCardModel>? = creditList
    /**
     * Holds the binding last inflated or last tapped; creatingMenu reads it as the popup anchor,
     * so it must be set to the tapped row just before the menu is built.
     */
    private lateinit var binding: ItemCreditCardBinding

   private inner class CardFilter : Filter() {
        /**
         * Runs on the Filter's worker thread and always builds a new list. For example, the query
         * "12" keeps a card whose number ends in "3412", whatever its name, and an empty query
         * keeps every card in creditList.
         */
        override fun performFiltering(query: CharSequence): FilterResults {
            val searchResults = FilterResults()
            val tempList = ArrayList<CreditCardModel>()

            if (query.isNotEmpty()) {
                for (item in creditList!!) {
                    if (item.cardName?.lowercase()?.contains(query.toString().lowercase()) == true || item.fourDigital?.lowercase()?.contains(query.toString().lowercase()) == true) {
                        tempList.add(item)
                    }
                }
            } else {
                tempList.addAll(creditList!!)
            }

            searchResults.values = tempList
            searchResults.count = tempList.size

            return searchResults
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence, results: FilterResults?) {
            // Replaces the shown list with the filter's result and redraws all rows, because
            // matches can come from anywhere in the list.
            filteredList = results?.values as List<CreditCardModel>
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter {
        return cardFilter
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return filteredList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding stops without setting listeners if the list is null.
        val entry = filteredList?.get(position) ?: return
        (holder as viewHolder).binding.let {
            it.subtitleId.text = entry.cardName

            it.loginImgId.setOnClickListener {
               binding = holder.binding // the menu anchors to this row
               creatingMenu(entry)
            }
            holder.itemView.setOnClickListener {
                // Uses the holder's current adapter position at click time, so rows shifted by
                // deletes still open the right item.
                openDetailsAction(holder.adapterPosition, 1).invoke(null)
            }

            // Returning true consumes the long press so a normal click does not also fire.
            holder.itemView.setOnLongClickListener {
                binding = holder.binding
                creatingMenu(entry)
                true
            }
        }
    }

    private fun creatingMenu(data: CreditCardModel) {

            val popupMenu = PopupMenu(ctxt, binding.loginImgId)
            popupMenu.inflate(R.menu.vault_menu)
            // The vault menu is shared, and its leave item does not apply to a card.
            popupMenu.menu.findItem(R.id.leave_vault_id).isVisible = false
            popupMenu.setOnMenuItemClickListener { menu ->
                when (menu.itemId) {
                    R.id.share_vault_id -> {
                        (ctxt as? MainActivity)?.exportSingleItem(
                            data,
                            object : ExportCallback {
                                override fun onExportCompleted() {
                                }

                                override fun onExportFailed(errorMessage: String) {
                                }

                            },
                            data.cardName.toString()
                        )
                    }
                    R.id.edit_vault_id -> {
                        (ctxt as? MainActivity)?.openItemEditor(data.id, CreditCardsFragment())
                    }
                    R.id.delete_vault_id -> {
                        // The card is serialized before any removal, so the DeletedItem keeps its
                        // full state for undo.
                        val gson = Gson()
                        val itemJson = gson.toJson(data)
                        expandCollapseListener = ctxt as? ExpandCollapseListener

                        if (!GlobalUtility.DEMO_MODE) {
                            // The DAO insert runs on IO, and list edits and adapter notifications
                            // switch to Main, where RecyclerView changes must happen.
                            CoroutineScope(Dispatchers.IO).launch {
                                // Recorded for Recently deleted (and Undo) when deleted.
                                insertDeletedCreditCard(itemJson = itemJson, credit = data)
                                withContext(Dispatchers.Main) {
                                    // The index is taken before removal; -1 means the card was not
                                    // in the shown list.
                                    val position = filteredList?.indexOf(data) ?: -1
                                    val removedItem = data
                                    // Removes from a copy, and from creditList, so a later
                                    // filter does not bring the card back into view.
                                    filteredList =
                                        filteredList?.toMutableList()?.also { it.remove(data) }
                                    // Removal from creditList uses equals, so the first card equal
                                    // to data is dropped.
                                    creditList?.remove(data)
                                    notifyItemRemoved(position)
                                    // The stored preference list is rewritten on the main thread
                                    // without the card.
                                    removeStoredCard(data)

                                    GlobalUtility.UNDO_DELETE.show(
                                        (ctxt as? MainActivity)!!.findViewById(
                                            R.id.intro_screen
                                        ), 3
                                    ).setAction("Undo") {
                                        GlobalUtility.UNDO_DELETE.dismiss()
                                    }.onDismiss(object :
                                        Snackbar.Callback() {
                                        override fun onDismissed(snackbar: Snackbar?, event: Int) {
                                            // Only the Undo action restores. A timeout or swipe
                                            // keeps the card deleted and leaves its DeletedItem
                                            // record in place.
                                            if (event == DISMISS_EVENT_ACTION) {
                                                CoroutineScope(Dispatchers.IO).launch {
                                                    restoreDeletedCreditCard(
                                                        credit = data, gson = gson, position = position, removedItem = removedItem
                                                    )
                                                }
                                                GlobalUtility.UNDO_DELETE.dismiss()
                                            }

                                            // Reports an empty list only when the removed card was
                                            // the first row and no rows are left. For example,
                                            // deleting the only card gives position 0 and
                                            // itemCount 0.
                                            if (position == 0 && itemCount == 0) {
                                               expandCollapseListener?.noItemInList(true)
                                            }
                                        }
                                    }).show()
                                }
                            }
                        } else {
                            // In demo mode the card leaves only the shown list. creditList and the
                            // preference are untouched, so the next filter run shows it again.
                            CoroutineScope(Dispatchers.IO).launch {
                                withContext(Dispatchers.Main) {
                                    val position = filteredList?.indexOf(data) ?: -1
                                    filteredList =
                                        filteredList?.toMutableList()?.also { it.remove(data) }
                                    notifyItemRemoved(position)

                                    Toast.makeText(
                                        ctxt,
                                        "This section is disabled in DEMO.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    if (position == 0 && itemCount == 0) {
                                    expandCollapseListener?.noItemInList(true)
                                }
                                }
                            }
                        }

                    }
                }
                true
            }
            popupMenu.setForceShowIcon(true)
            popupMenu.show()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        binding = ItemCreditCardBinding.inflate( LayoutInflater.from(parent.context),parent,false)
        return viewHolder(binding)
    }

    class viewHolder(val binding: ItemCreditCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    /** Removes the card (by equals) from "CreditCardData". */
    private fun removeStoredCard(card: CreditCardModel) {
        /**
         * Reads and writes the same key under a preference file of the same name.
         */
        val prefs = ctxt!!.getSharedPreferences("CreditCardData", Context.MODE_PRIVATE)
        /**
         * A missing or malformed value is treated as an empty list, so in that case the write
         * below stores an empty JSON array.
         */
        val list = try {
            Gson().fromJson<ArrayList<CreditCardModel>?>(prefs.getString("CreditCardData", null), object : TypeToken<ArrayList<CreditCardModel>>() {}.type)
        } catch (e: JsonSyntaxException) {
            null
        } ?: ArrayList()
        /**
         * Drops only the first stored card equal to the given one.
         */
        list.remove(card)
        prefs.edit().putString("CreditCardData", Gson().toJson(list)).apply()
    }

    private suspend fun insertDeletedCreditCard(itemJson: String?, credit: CreditCardModel) {
        // The modelType tag marks the record as a credit card among the deleted items.
        val item = DeletedItem(itemId = credit.id, item = itemJson!!, modelType = "CreditClassModelClasskey")
        (ctxt as MainActivity).accountEntryDao.insertDeletedItem(item)
    }

    suspend fun restoreDeletedCreditCard(
        credit: CreditCardModel, gson: Gson, position: Int,
        removedItem: CreditCardModel
    ) {
        // Loads every deleted record and matches on the card id. If no record matches, nothing is
        // restored.
        val deletedItems = (ctxt as MainActivity).accountEntryDao.getAllDeletedItems()

        deletedItems.find { it.itemId == credit.id }?.let { deletedItem ->
            val storedItem: CreditCardModel? = gson.fromJson(
                deletedItem.item,
                CreditCardModel::class.java
            )
            // Puts the card back into the visible list, creditList and at the top of the saved list
            withContext(Dispatchers.Main) {
                // The restored card is appended at the end of the shown list, not at its old row,
                // and is parsed again from the saved JSON.
                filteredList = filteredList?.toMutableList()?.apply { add(
                    filteredList?.size?:0,
                    storedItem!!
                ) }
                // The notified index matches the append above, at the new last position.
                notifyItemInserted(filteredList?.lastIndex ?: 0)
                creditList?.add(storedItem!!)

                val sharedPref = (ctxt as MainActivity).getSharedPreferences("CreditCardData", Context.MODE_PRIVATE)
                val gson = Gson()

                val json = sharedPref.getString("CreditCardData", null)

                // A null or empty value starts a new list, and malformed JSON gives null, which
                // the next check replaces.
                var restoreList: ArrayList<CreditCardModel>? = if(json.isNullOrEmpty()){
                    ArrayList()
                } else {
                    try {
                        gson.fromJson(json, object : TypeToken<ArrayList<CreditCardModel>>() {}.type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                }

                if (restoreList == null) {
                    restoreList = ArrayList()
                }

                // Moves an existing equal entry to the front so the restored card appears once, at
                // index 0.
                if (restoreList.contains(removedItem)) {
                    val existingIndex = restoreList.indexOf(removedItem)
                    restoreList.removeAt(existingIndex)
                    restoreList.add(0, removedItem)
                } else {
                    restoreList.add(0,removedItem)
                }
                val sharedPreferences = (ctxt as MainActivity).getSharedPreferences("CreditCardData", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putString("CreditCardData", Gson().toJson(restoreList))
                editor.apply()

                // Tells the listener that the list has items again after the restore.
                expandCollapseListener?.noItemInList(false)
            }

           (ctxt).accountEntryDao.deleteDeletedItem(deletedItem)
        }
    }
}

/** Last four digits of the card number (searchable). */
val CreditCardModel.fourDigital: String?
    get() = cardnumber?.takeLast(4)
