/*
 * Shows saved one-time-code accounts as card rows in a RecyclerView, each with issuer, name,
 * current code and a ring that counts seconds through the code period. The full set lives in
 * entries and the rows shown live in filteredList. ListFilter is shared with several other
 * adapters: it picks a branch by the adapter's runtime type, builds matches off the main thread
 * and writes them back into that adapter's filtered field. A long press runs deleteItem, which
 * removes the row from both lists, stores a JSON copy as a deleted item, deletes the database row
 * and offers an undo that puts it back. Every database call reaches the DAO by casting ctxt to
 * MainActivity.
 */
package com.minelix.security.twofactorauth.adapters

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.HelperClasses.otp.TotpInfo
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry
import com.minelix.security.twofactorauth.ModelClasses.CreditCardModel
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem
import com.minelix.security.twofactorauth.ModelClasses.IdentitiesModel
import com.minelix.security.twofactorauth.ModelClasses.LoginModelClass
import com.minelix.security.twofactorauth.ModelClasses.LoginTypeDataClass
import com.minelix.security.twofactorauth.ModelClasses.NotesModel
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.databinding.CardEntryBinding
import com.minelix.security.twofactorauth.widgetss.AccountSelectedListener
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * ctxt must be a MainActivity for deletion and undo to work, since both cast it to reach
 * accountEntryDao. entries is changed in place by deleteItem, so the caller's list changes with
 * it.
 */
class EntryAdapter(val ctxt: Context, var entries: ArrayList<AccountEntry>) : RecyclerView.Adapter<EntryAdapter.ViewHolder>(), Filterable {

    /**
     * Delay between ring ticks, in milliseconds. Each tick adds one second of progress.
     */
    private val progressInterval: Long = 1000

    /**
     * getItemCount and onBindViewHolder read only this list. A null value counts as zero rows.
     */
    var filteredList: List<AccountEntry>? = emptyList()

    /**
     * Built once and returned by getFilter, so every query runs through the same instance bound to
     * this adapter.
     */
    private val filter: Filter = ListFilter(this)

    /**
     * Keyed by holder, so a recycled holder bound to a new position finds and replaces its own
     * earlier handler.
     */
    private val progressHandlers = mutableMapOf<ViewHolder, Handler>()

    var onAccountSelectedListener: AccountSelectedListener? = null

    init {
        // Both fields start as the same list. Filtering later replaces only filteredList,
        // so entries keeps the full set for the next query.
        filteredList = entries
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemCount(): Int {
        return filteredList?.size ?: 0
    }

    /**
     * Wraps the inflated card binding. onBindViewHolder reads the views straight from binding.
     */
    class ViewHolder(val binding: CardEntryBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Fills one card from filteredList and starts a new one-second timer for its progress ring.
     * The listeners capture the account bound at this position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val account = filteredList?.get(position)
        val b = holder.binding


        b.issuerId.text = account?.issuer
        b.nameId.text = account?.name
        /**
         * A missing code shows six zeros instead of empty text.
         */
        b.otpId.text = account?.info?.otp ?: "000000"

        /**
         * An icon value of 0, or a null account, falls back to apple_img, as does an id that no
         * longer exists (saved by an older build).
         */
        if (account?.icon == 0) {
            (b.accountIconId as ImageView).setImageDrawable(
                ctxt.getDrawable(
                    R.drawable.apple_img
                )
            )
        } else {
            (b.accountIconId as ImageView).setImageDrawable(
                try { ctxt.getDrawable(
                    account?.icon ?: R.drawable.apple_img
                ) } catch (e: Resources.NotFoundException) { ctxt.getDrawable(R.drawable.apple_img) }
            )
        }

        /**
         * Shares the code as it was at bind time through the system share sheet, not a code read
         * when the button is pressed.
         */
        b.shareId.setOnClickListener{
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, account?.info?.otp)
            ctxt.startActivity(Intent.createChooser(intent, "Share Code"))
        }

        /**
         * Returning true consumes the long press, so no click follows it.
         */
        holder.itemView.setOnLongClickListener { view ->
            account?.let { deleteItem(view, it) }
            true
        }

        holder.itemView.setOnClickListener {
            account?.let {
                // Call the interface method to notify the activity about the selected account entry
                onAccountSelectedListener?.onAccountSelected(it)
            }
        }
        /**
         * A new Handler is made on each bind. It posts to the main looper, so the runnable may
         * touch views.
         */
        val handler = Handler(Looper.getMainLooper())
        /**
         * Seconds already gone in the current period. For example, at epoch second 95 with a 30 s
         * period this is 5, so the first tick shows 6.
         */
        var progress = ((System.currentTimeMillis() / 1000) % TotpInfo.DEFAULT_PERIOD).toInt()
        /**
         * Counts up by one every progressInterval from the seconds already gone in the current
         * 30 s period. At 30 the row is rebound, which shows the next code and restarts the ring.
         */
        val runnable = object : Runnable {

            override fun run() {
                progress++
                (holder.binding.circularProgressBar as CircularProgressIndicator).setProgress(progress)
                (holder.binding.progressText as TextView).text = "$progress"
                // While progress is below the period the runnable posts itself again. Once
                // progress reaches the period it stops, and the rebind from notifyItemChanged
                // starts a new timer.
                if (progress < TotpInfo.DEFAULT_PERIOD) {
                    handler.postDelayed(this, progressInterval)
                } else if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
                if (progress > TotpInfo.DEFAULT_PERIOD){
                    (holder.binding.circularProgressBar as CircularProgressIndicator).setProgress(0)
                    (holder.binding.progressText as TextView).text = "0"
                }
            }
        }
        /**
         * Stops any ticks still queued for this holder before a new timer is started, so a
         * rebound or recycled row has only one counter writing to its views. The map holds one
         * handler per holder.
         */
        progressHandlers[holder]?.removeCallbacksAndMessages(null)
        progressHandlers[holder] = handler
        /**
         * Nothing sets the ring at bind time, so the first update comes one interval after
         * binding.
         */
        handler.postDelayed(runnable, progressInterval)

    }

    /**
     * Inflates without attaching, because the RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CardEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * The adapter's runtime class chooses both the source list and the field matched.
     * publishResults must take the same branch so it writes back into the matching filtered field.
     */
    class ListFilter(private val adapter: RecyclerView.Adapter<*>) : Filter() {

        // The int some callers pass first picks nothing: the branch follows the adapter's type.
        constructor(classId: Int, adapter: RecyclerView.Adapter<*>) : this(adapter)

        /**
         * Filter runs this on a worker thread, so it only reads source lists and builds
         * FilterResults. It never touches views.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults {

            when (adapter) {
                is EntryAdapter -> {
                    // An empty or null query returns the entries list itself, so filteredList
                    // points at entries again.
                    return if (constraint.isNullOrEmpty()) {
                        FilterResults().apply {
                            values = adapter.entries
                            count = adapter.entries.size
                        }
                    } else {
                        // Case-insensitive substring match on name only. An entry with a null name
                        // never matches. Example: the query GIT keeps a name github, but the
                        // issuer is never searched.
                        val filteredList = adapter.entries.filter {
                            it.name?.contains(constraint.toString(), true) == true
                        }
                        FilterResults().apply {
                            values = filteredList
                            count = filteredList.size
                        }
                    }
                }
                is CreditCardsAdapter -> {
                    // Same pattern on creditList matched by cardName. A null creditList gives a
                    // null value and a count of 0.
                    return if (constraint.isNullOrEmpty()) {
                        FilterResults().apply {
                            values = adapter.creditList
                            count = adapter.creditList?.size ?: 0
                        }
                    } else {
                        val filteredList = adapter.creditList?.filter {
                            it.cardName.contains(constraint.toString(), true)
                        }
                        FilterResults().apply {
                            values = filteredList
                            count = filteredList?.size ?: 0
                        }
                    }
                }
                is DeletedItemsAdapter -> {
                    // A null query becomes empty and keeps the whole deletedItemsList. Otherwise
                    // the lowered query is matched case-insensitively against each stored item
                    // string.
                    val queryString = constraint?.toString()?.lowercase(Locale.ROOT) ?: ""

                    val filteredDeletedItemsList = if (queryString.isEmpty()) {
                        adapter.deletedItemsList
                    } else {

                        adapter.deletedItemsList?.filter {
                            it.item.contains(queryString, true)
                        }
                    }

                    // Only values is set here. publishResults for this branch reads nothing else.
                    return FilterResults().apply {
                        values = filteredDeletedItemsList
                    }
                }

                is IconsAdapter ->{
                    // Icons are matched on the name of each entry in accList.
                    return if (constraint.isNullOrEmpty()) {
                        FilterResults().apply {
                            values = adapter.accList
                            count = adapter.accList?.size ?: 0
                        }
                    } else {
                        val filteredList = adapter.accList?.filter {
                            it.name.contains(constraint.toString(), true)
                        }
                        FilterResults().apply {
                            values = filteredList
                            count = filteredList?.size ?: 0
                        }
                    }
                }
                is IdentitiesAdapter ->{
                    // Identities are matched on firstname only.
                    return if (constraint.isNullOrEmpty()) {
                        FilterResults().apply {
                            values = adapter.identitiesList
                            count = adapter.identitiesList?.size ?: 0
                        }
                    } else {
                        val filteredList = adapter.identitiesList?.filter {
                            it.firstname.contains(constraint.toString(), true)
                        }
                        FilterResults().apply {
                            values = filteredList
                            count = filteredList?.size ?: 0
                        }
                    }
                }
                is LoginAccAdapter ->{
                    // Same as the icons branch, reading this adapter's accList.
                    return if (constraint.isNullOrEmpty()) {
                        FilterResults().apply {
                            values = adapter.accList
                            count = adapter.accList?.size ?: 0
                        }
                    } else {
                        val filteredList = adapter.accList?.filter {
                            it.name.contains(constraint.toString(), true)
                        }
                        FilterResults().apply {
                            values = filteredList
                            count = filteredList?.size ?: 0
                        }
                    }
                }
                is LoginAccountsAdapter ->{
                    // Login accounts are matched on name in loginAccList.
                    return if (constraint.isNullOrEmpty()) {
                        FilterResults().apply {
                            values = adapter.loginAccList
                            count = adapter.loginAccList?.size ?: 0
                        }
                    } else {
                        val filteredList = adapter.loginAccList?.filter {
                            it.name.contains(constraint.toString(), true)
                        }
                        FilterResults().apply {
                            values = filteredList
                            count = filteredList?.size ?: 0
                        }
                    }
                }
                else->{
                    // Any adapter not matched above is cast to NotesAdapter, and another type
                    // throws ClassCastException here. Notes are matched on noteName.
                    adapter as NotesAdapter
                    return if (constraint.isNullOrEmpty()) {
                        FilterResults().apply {
                            values = adapter.notesList
                            count = adapter.notesList?.size ?: 0
                        }
                    } else {
                        val filteredList = adapter.notesList?.filter {
                            it.noteName.contains(constraint.toString(), true)
                        }
                        FilterResults().apply {
                            values = filteredList
                            count = filteredList?.size ?: 0
                        }
                    }
                }
            }
        }

        /**
         * Filter calls this on the main thread with the result of performFiltering. It swaps the
         * adapter's shown list and redraws all rows.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            when (adapter) {
                is EntryAdapter -> {
                    // The safe cast gives null for any value that is not an ArrayList, and
                    // getItemCount then shows zero rows.
                    adapter.filteredList = results?.values as? ArrayList<AccountEntry>
                    adapter.notifyDataSetChanged()
                }
                is CreditCardsAdapter -> {
                    adapter.filteredList = results?.values as? ArrayList<CreditCardModel>
                    adapter.notifyDataSetChanged()
                }
                is DeletedItemsAdapter -> {
                    // This branch casts to a nullable List, so a null value passes through as it
                    // is.
                    adapter.filteredDeletedItemsList = results?.values as List<DeletedItem>?
                    adapter.notifyDataSetChanged()
                }

                is IconsAdapter ->{
                    adapter.filteredList = results?.values as? ArrayList<LoginTypeDataClass>
                    adapter.notifyDataSetChanged()
                }
                is IdentitiesAdapter ->{
                    adapter.filteredList = results?.values as? ArrayList<IdentitiesModel>
                    adapter.notifyDataSetChanged()
                }
                is LoginAccAdapter ->{
                    adapter.filteredList = results?.values as? ArrayList<LoginTypeDataClass>
                    adapter.notifyDataSetChanged()
                }
                is LoginAccountsAdapter ->{
                    adapter.filteredList = results?.values as? ArrayList<LoginModelClass>
                    adapter.notifyDataSetChanged()
                }
                else->{
                    adapter as NotesAdapter
                    adapter.filteredList = results?.values as? ArrayList<NotesModel>
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * The row disappears at once on the main thread. Recording the deleted item and deleting the
     * database row run in two separate coroutines, with no set order between them.
     */
    fun deleteItem(view: View, account: AccountEntry) {
        val gson = Gson()
        // The JSON snapshot is taken before anything is removed. It is what gets stored and later
        // read back by undo.
        val itemJson = gson.toJson(account)
        // Taken before any deletion and used later by undo as the row to restore. It is -1 when
        // the account is not in the displayed list.
        val position = filteredList?.indexOf(account) ?: -1
        // The row leaves the full and the shown list at once.
        entries.remove(account)
        filteredList = filteredList?.minus(account)
        // Only a row that was on screen is animated out. If the account was in entries but hidden
        // by the current filter, no notification is sent.
        if (position >= 0) notifyItemRemoved(position)

        // Record the deleted item so it can be restored later
        GlobalScope.launch {
            recordDeletedItem(account, itemJson)
        }

        // Delete the account from the database
        GlobalScope.launch {
            deleteAccountEntry(account)
        }

        // Show an undo Snackbar
        Snackbar.make(view, "Deleted ${account.issuer}", Snackbar.LENGTH_LONG)
            .setAction("Undo") {
                // Runs on the IO dispatcher for the DAO calls and switches to Main below for the
                // list change.
                GlobalScope.launch(Dispatchers.IO) {
                    val dao = (ctxt as MainActivity).accountEntryDao

                    // Fetch all deleted items
                    val allDeletedItems = dao.getAllDeletedItems()

                    // Find the specific deleted item that corresponds to the account
                    val deletedItem = allDeletedItems.find { it.itemId == account.id }

                    // If the record has not been written yet, or was already removed, the undo
                    // does nothing.
                    if (deletedItem != null) {
                        // Deserialize the item from JSON string to AccountEntry
                        val deletedAccount = gson.fromJson(deletedItem.item, AccountEntry::class.java)

                        // Re-add the deserialized account to the adapter's data set
                        withContext(Dispatchers.Main) {
                            // Puts the restored copy back at its old row of a fresh copy of the
                            // displayed list, or at the end when that row is gone. entries itself
                            // is left unchanged.
                            val size = filteredList?.size ?: 0
                            // Example: the account was at row 2 and three rows remain, so it
                            // returns to row 2. If a later filter left one row, size is 1 and it
                            // goes to row 1. A position of -1 also falls to the end.
                            val index = if (position in 0..size) position else size
                            filteredList = filteredList?.toMutableList()?.apply {
                                add(index, deletedAccount!!)
                            }
                            notifyItemInserted(index) // Notify adapter about the item
                            // Writes back the account object captured at deletion, while the list
                            // shows the copy rebuilt from JSON.
                            dao.insertAccountEntry(account)
                        }

                        // Remove the item from the deleted list now it's restored
                        dao.deleteDeletedItem(deletedItem)


                    }
                }
            }
            .show()
    }

    /**
     * Stores the JSON snapshot under the account id as a string, with a fixed model type key that
     * marks it as an account entry. The undo path finds it by itemId.
     */
    private suspend fun recordDeletedItem(account: AccountEntry, itemJson: String) {
        val deletedItem = DeletedItem(
            itemId = account.id.toString(),
            item = itemJson,
            modelType = "AccountModelClasskey"
        )

        val dao = (ctxt as MainActivity).accountEntryDao

        dao.insertDeletedItem(deletedItem)
    }


    /**
     * Removes the row through the activity's DAO, so ctxt must be a MainActivity here too.
     */
    private suspend fun deleteAccountEntry(account: AccountEntry) {

        val dao = (ctxt as MainActivity).accountEntryDao

        dao.deleteAccountEntry(account)
    }

}
