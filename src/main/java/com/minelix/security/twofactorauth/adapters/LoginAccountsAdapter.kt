/*
 * Shows saved logins as rows in a RecyclerView and lets the user delete a row in two ways: by
 * tapping its icon at once, or by long-pressing it and confirming in a dialog. Each deletion saves
 * the remaining list through the activity's tinyDB and strips the login from the "LoginData"
 * shared preferences entry. It also stores a JSON copy of the login as a DeletedItem through the
 * activity's DAO on an IO coroutine. The snackbar's Undo reads that record back, puts the login
 * back on screen and in "LoginData", then deletes the record. filteredList is what the rows show
 * and loginAccList is the backing list, so the helper methods change both together. Several
 * methods cast ctxt to MainActivity, so the adapter must be created with that activity.
 */
package com.minelix.security.twofactorauth.adapters

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.minelix.security.twofactorauth.Interfaces.ExpandCollapseListener
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem
import com.minelix.security.twofactorauth.ModelClasses.LoginModelClass
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.databinding.ItemIconBinding
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Rows are read only from filteredList, never from loginAccList, so the filter decides what is
 * shown and what a position means.
 */
class LoginAccountsAdapter(
    val ctxt: Context,
    var loginAccList: ArrayList<LoginModelClass>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * stores the list in filtered list
     * */
    var filteredList: List<LoginModelClass>? = loginAccList

    /**
     * filter used here
     * */
    private val filter = EntryAdapter.ListFilter(6, this)

    /**
     * Holds only the most recently inflated row's binding, because each call to onCreateViewHolder
     * overwrites it; bind code uses the holder's own binding instead.
     */
    lateinit var binding: ItemIconBinding

    /**
     * Receives true when a deletion empties the shown list and false after a restore or
     * addAccount; when it is null, nobody is notified.
     */
    var expandCollapseListener: ExpandCollapseListener? = null

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * get the item count of the filter list
     * */
    override fun getItemCount(): Int {
        // A null filteredList counts as zero rows instead of throwing.
        return if (null != filteredList) filteredList!!.size else 0
    }

    /**
     * bind the view to data according to position
     * */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns viewHolder.
        val viewHolder = holder as viewHolder

        // position indexes the filtered rows, so while a filter is active, row 0 is the first
        // match and not the first entry of loginAccList.
        val lmc =
            if (filteredList != null) filteredList!![position] else null

        lmc?.let {
            viewHolder.binding.apply {
                titleId.text = lmc.name
                descId.text = lmc.email

                // An icon id that no longer exists (saved by an older build) shows the default icon.
                val drawable = lmc.drawable ?: R.drawable.apple_img
                // A null icon id and a missing resource both end up showing the same default
                // image.
                expandCollapseId.setImageDrawable(try { ctxt.getDrawable(drawable) } catch (e: Resources.NotFoundException) { ctxt.getDrawable(R.drawable.apple_img) })

                // Unlike the long-press path, a tap on the icon deletes with no confirmation.
                loginImgId.setOnClickListener {

                    // The work starts on an IO coroutine and is handed to ctxt.runOnMain as its
                    // where block; the nested launches below each pick their own dispatcher.
                    CoroutineScope(Dispatchers.IO).launch {
                        ctxt.runOnMain(
                            true,
                            where = {

                                //Deleting Entry
                                val updatedList = loginAccList.toMutableList()
                                val itemToRemove = updatedList.find { item ->
                                    item.id == lmc.id
                                }
                                if (itemToRemove != null) {
                                    // Matching is by id, and the removal happens on a copy, so
                                    // loginAccList and filteredList are left unchanged
                                    // here.
                                    updatedList.remove(itemToRemove)
                                }

                                (ctxt as MainActivity).tinyDB.putListObject(
                                    LoginModelClass::class.toString(),
                                    updatedList
                                )
                                // Keep a copy of the removed entry so it can be restored on undo
                                CoroutineScope(Dispatchers.IO).launch {
                                    // The snapshot is saved on a separate IO coroutine, so it runs
                                    // alongside the rest of this block rather than before it.
                                    saveDeletedItem(lmc, Gson().toJson(lmc))
                                }
                                removeLoginData(lmc)

                                if (filteredList?.size == 0) {
                                    // This check runs after removeLoginData, so a size of 0 means
                                    // the last shown row was just removed; for example, one row
                                    // before the tap leaves zero after it, and the empty state is
                                    // reported.
                                    CoroutineScope(Dispatchers.Main).launch {
                                        expandCollapseListener?.noItemInList(true)
                                    }
                                }
                                CoroutineScope(Dispatchers.Main).launch {
                                    // Undo launches restoreDeletedItem on IO, and that method
                                    // switches to Main for the adapter changes.
                                    ctxt.showSnackbar(
                                        "Service Removed Successfully",
                                        color = R.color.black,
                                        txtActivate = true,
                                        txt = "Undo", where = {
                                            CoroutineScope(Dispatchers.IO).launch {
                                                // Handle the restoration of the deleted item
                                                restoreDeletedItem(lmc, Gson())
                                            }
                                        }
                                    )
                                }
                            })


                    }


                }

                // Handle long click on each account list
                holder.itemView.setOnLongClickListener {
                    // The confirmation receives this row's id, name and icon; the first lambda and
                    // the where block below hold the two outcomes.
                    CoroutineScope(Dispatchers.IO).launch {
                        ctxt.runOnMain(true, where = {

                            ctxt.confirmRemoveAccount(lmc.id, lmc.name, lmc.drawable, {

                                // If no account left about to delete.
                                if (filteredList!!.size == 1) {
                                    expandCollapseListener?.noItemInList(true)
                                }

                                // With a true argument and more than one row, loginAccList is
                                // rebuilt as the shown rows minus this login and then saved; when
                                // only one row is shown, the check above has already reported the
                                // empty state.
                                if (it && filteredList!!.size > 1) {

                                    //Assigning the current List to Adapter' list
                                    loginAccList = filteredList!!.toMutableList() as ArrayList<LoginModelClass>
                                    //Removing Item
                                    loginAccList.remove(lmc)
                                    (ctxt as MainActivity).tinyDB.putListObject(
                                        LoginModelClass::class.toString(),
                                        loginAccList
                                    )

                                    notifyDataSetChanged()
                                }
                            }, where = {

                                // Keep a copy of the removed entry so it can be restored on undo
                                CoroutineScope(Dispatchers.IO).launch {
                                    saveDeletedItem(lmc, Gson().toJson(lmc))
                                }
                                removeLoginData(lmc)
                                //Assigning the current List to Adapter' list
                                loginAccList =
                                    filteredList!!.toMutableList() as ArrayList<LoginModelClass>
                                //Removing Item
                                val updatedList: ArrayList<LoginModelClass> =
                                    loginAccList.toMutableList() as ArrayList<LoginModelClass>

                                val itemToRemove = updatedList.find { item ->
                                    item.id == lmc.id
                                }
                                if (itemToRemove != null) {
                                    // removeLoginData has already dropped lmc from filteredList
                                    // before loginAccList was copied from it, so this id match
                                    // only finds another row that carries the same id.
                                    updatedList.remove(itemToRemove)
                                }
                                // removeLoginData has already taken the row out.
                                if (filteredList!!.isEmpty()) {
                                    // For example, a single shown row becomes zero after
                                    // removeLoginData, and the listener switches to the empty
                                    // state.
                                    expandCollapseListener?.noItemInList(true)
                                }

                                (ctxt as MainActivity).tinyDB.putListObject(
                                    LoginModelClass::class.toString(),
                                    updatedList
                                )
                                notifyDataSetChanged()

                                CoroutineScope(Dispatchers.Main).launch {
                                    // The Undo action here restores the entry the same way as
                                    // after an icon tap.
                                    ctxt.showSnackbar(
                                        "Account Removed Successfully",
                                        color = R.color.black,
                                        txtActivate = true,
                                        txt = "Undo", {

                                            //Undo Function
                                            CoroutineScope(Dispatchers.IO).launch {
                                                // Handle the restoration of the deleted item
                                                restoreDeletedItem(lmc, Gson())
                                            }
                                        })
                                }


                            })

                        })
                    }
                    // Returning true marks the long press as consumed, so the click listener set
                    // below does not also fire for the same press.
                    return@setOnLongClickListener true
                }


            }
        }

        // This listener is attached outside the lmc block, so every bound row gets it even when
        // filteredList is null.
        holder.itemView.setOnClickListener {

            if (ctxt is MainActivity) {
                // adapterPosition is read at click time, not at bind time, so it reflects removals
                // made since the row was bound; it is NO_POSITION (-1) once the row has left the
                // adapter.
                openDetailsAction(holder.adapterPosition, 2).invoke(null)
            }
        }
    }


    /**
     * initialize view holder for recycler view
     * */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        binding = ItemIconBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Each holder keeps its own binding, so later changes to the binding field do not affect
        // rows that were already created.
        return viewHolder(binding)
    }

    /**
     * view holder class for binding data from viewholder to view (item icon)
     * */
    class viewHolder(val binding: ItemIconBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * itemJson must not be null, because the !! throws before anything is stored; every record
     * written by this adapter carries the same modelType string.
     */
    suspend fun saveDeletedItem(login: LoginModelClass, itemJson: String?) {
        val deletedItem = DeletedItem(
            itemId = login.id,
            item = itemJson!!,
            modelType = "LoginModelClasskey"
        )
        // Insert deleted item into the database
        val dao = (ctxt as MainActivity).accountEntryDao
        /**
         * This is a suspending DAO call, and both delete paths launch it on Dispatchers.IO.
         */
        dao.insertDeletedItem(deletedItem)
    }


    private suspend fun restoreDeletedItem(login: LoginModelClass, gson: Gson) {
        val dao = (ctxt as MainActivity).accountEntryDao
        // All deleted records are loaded and then searched in memory by the login's id.
        val deletedItems = dao.getAllDeletedItems()


        // The first record with a matching id wins; if the save has not finished yet or the record
        // was already restored, nothing is found and the undo does nothing.
        val deletedItem = deletedItems.find { it.itemId == login.id }
        if (deletedItem != null) {
            // Convert JSON to LoginModelClass object

            val deletedEntry = gson.fromJson(deletedItem.item, LoginModelClass::class.java)


            // Add deleted entry back to adapter's list
            withContext(Dispatchers.Main) {
                // Adapter and listener changes must run on the main thread, so the restore is
                // shown first and the database record is deleted afterwards, back on IO.
                addRestoredItem(deletedEntry)
            }
            // Remove the deleted item from the database

            dao.deleteDeletedItem(deletedItem)
        }
    }

    /** Undo of a swipe: shows the login again and drops its Recently deleted record. */
    fun addAccount(lmc: LoginModelClass) {
        // The size is read before the add, so it equals the index of the new last row; for
        // example, with 3 rows the new row is inserted and reported at index 3.
        val position = filteredList?.size ?: 0
        filteredList = filteredList?.toMutableList()?.apply { add(lmc) }
        // The login is also appended to loginAccList, so the backing list keeps it when the filter
        // runs again.
        loginAccList.add(lmc)
        notifyItemInserted(position)
        expandCollapseListener?.noItemInList(false)
        CoroutineScope(Dispatchers.IO).launch {
            val dao = (ctxt as MainActivity).accountEntryDao
            // Only the first deleted record with a matching id is dropped; if none exists, nothing
            // happens.
            dao.getAllDeletedItems().find { it.itemId == lmc.id }?.let { dao.deleteDeletedItem(it) }
        }
    }

    /** Removes the login from "LoginData", from the shown rows and from loginAccList. */
    private fun removeLoginData(lmc: LoginModelClass) {
        // "LoginData" is a separate store from the tinyDB list, and both are updated when a login
        // is deleted.
        val sp = ctxt.getSharedPreferences("LoginData", MODE_PRIVATE)
        // Gson returns null for a missing key and throws on malformed JSON; both cases end up as
        // an empty list, so the write below still happens.
        val list = try {
            Gson().fromJson<ArrayList<LoginModelClass>>(
                sp.getString("LoginData", null),
                object : TypeToken<ArrayList<LoginModelClass>>() {}.type
            )
        } catch (e: JsonSyntaxException) {
            null
        } ?: ArrayList()
        // Every entry with this id is removed, not only the first one.
        list.removeAll { it.id == lmc.id }
        sp.edit().putString("LoginData", Gson().toJson(list)).apply()
        // indexOf relies on equals and returns -1 when the login is not shown, in which case no
        // row change is reported.
        val position = filteredList?.indexOf(lmc) ?: -1
        if (position >= 0) {
            // A new list is built without that index instead of mutating the old one in place.
            filteredList = filteredList!!.filterIndexed { i, _ -> i != position }
            notifyItemRemoved(position)
        }
        // Only the first element equal to lmc is removed from loginAccList.
        loginAccList.remove(lmc)
    }

    private fun addRestoredItem(lmc: LoginModelClass) {
        // The restored row is appended at the end of the shown list, while "LoginData" below puts
        // it at the front.
        val position = filteredList?.size ?: 0
        filteredList = filteredList?.toMutableList()?.apply {
            add(position, lmc)
        }
        loginAccList.add(lmc)
        notifyItemInserted(position)

        //Storing an Instance
        val sharedPreferences =
            (ctxt as MainActivity).getSharedPreferences("LoginData", MODE_PRIVATE)
        val gson = Gson()


        // A missing key, an empty string and malformed JSON (after its stack trace is printed) all
        // lead to a fresh empty list.
        val json = sharedPreferences.getString("LoginData", null)
        var loginDataList: ArrayList<LoginModelClass>? = null

        // When we not have any key of DataStoring
        if (!json.isNullOrEmpty()) {
            loginDataList = try {
                gson.fromJson<ArrayList<LoginModelClass>>(
                    json,
                    object : TypeToken<ArrayList<LoginModelClass>>() {}.type
                )
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        }

        if (loginDataList == null) loginDataList = ArrayList()

        // An equal entry is moved to the front instead of being duplicated; for example, [A, B,
        // lmc] becomes [lmc, A, B], and a login that is absent is simply prepended.
        if (loginDataList.contains(lmc)) {
            loginDataList.removeAt(loginDataList.indexOf(lmc))
            loginDataList.add(0, lmc)
        } else loginDataList.add(0, lmc)

        val editor =
            (ctxt as MainActivity).getSharedPreferences("LoginData", MODE_PRIVATE).edit()
        editor.putString(
            "LoginData",
            Gson().toJson(loginDataList)
        )
        // apply() updates the preferences in memory at once and writes them to disk
        // asynchronously.
        editor.apply()

        // A restore always leaves at least one row, so the empty state is cleared.
        expandCollapseListener?.noItemInList(false)

    }


}
