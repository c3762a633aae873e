/*
 * Shows recently deleted entries in a RecyclerView and restores one when its row image is tapped.
 * Each DeletedItem carries a modelType string and its entry as JSON. onBindViewHolder parses that
 * JSON with Gson to fill the row, and restoreDeletedItem parses it again to write it back: account
 * entries go through the Room DAO on the IO dispatcher, and the other four types go into a JSON
 * list in SharedPreferences. After a restore, the entry is deleted from the Room deleted table and
 * from both lists, and the listener is told once none remain. The context must be a
 * RecentlyDeletedActivity, because restores cast it to reach the DAO and preferences.
 */
package com.minelix.security.twofactorauth.adapters

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Interfaces.ExpandCollapseListener
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry
import com.minelix.security.twofactorauth.ModelClasses.CreditCardModel
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem
import com.minelix.security.twofactorauth.ModelClasses.IdentitiesModel
import com.minelix.security.twofactorauth.ModelClasses.LoginModelClass
import com.minelix.security.twofactorauth.ModelClasses.NotesModel
import com.minelix.security.twofactorauth.activities.RecentlyDeletedActivity
import com.minelix.security.twofactorauth.databinding.ItemIconBinding
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds two lists: the full list of deleted entries, and the list currently shown. Binding and
 * item counting read only the shown list, while the restore bounds check reads the full list.
 */
class DeletedItemsAdapter(
    val context: Context,
    val listner: ExpandCollapseListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Full set of deleted entries. Callers assign it, and restoreDeletedItem replaces it with a
     * copy that has the restored entry removed.
     */
    var deletedItemsList: List<DeletedItem>? = null

    /**
     * Entries currently displayed. Positions passed to onBindViewHolder index this list, and
     * restoreDeletedItem resets it to equal the full list.
     */
    var filteredDeletedItemsList: List<DeletedItem>? = null

    override fun getItemCount(): Int {

        // A null shown list counts as zero rows, so nothing is bound before a list is assigned.
        return filteredDeletedItemsList?.size ?: kotlin.run { return 0 }

    }

    /**
     * Wraps the ItemIconBinding so onBindViewHolder can reach the row's views through
     * holder.binding.
     */
    class ViewHolder(val binding: ItemIconBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Checks the four child views in a fixed order and stops at the first one that is missing. The
     * root of item_recently_deleted must be a CardView, or the cast throws before any lookup.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recently_deleted, parent, false)
        val rootView = view as CardView
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.login_img_id
        val loginImg = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (loginImg != null) {
            missingId = R.id.restore_id
            val restoreImg = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (restoreImg != null) {
                missingId = R.id.subtitle_id
                val subtitle = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (subtitle != null) {
                    missingId = R.id.title_id
                    val title = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (title != null) {
                        // The binding is built only when all four views were found.
                        return ViewHolder(ItemIconBinding(rootView, loginImg, restoreImg, subtitle, title, 5))
                    }
                }
            }
        }
        /**
         * missingId still holds the last id tried. For example, if login_img_id and restore_id
         * exist but subtitle_id does not, the message names subtitle_id.
         */
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        val binder = (holder as ViewHolder).binding

        // If the shown list is null, obj is null and the when below falls through to the else
        // branch.
        val obj = filteredDeletedItemsList?.get(position)

        // A new Gson is made for every bind and is used only to decode this row's JSON.
        val gson = Gson()



        when (obj?.modelType) {
            "AccountModelClasskey" -> {

                if (context != null) {
                    // The item?. safe calls below let a null decode result fall back to the
                    // placeholder texts.
                    val item = gson.fromJson(obj.item, AccountEntry::class.java)
                    binder.titleId.text = item?.issuer ?: "Unknown Title"
                    binder.descId.text = item?.name ?: "Unknown Subtitle"

                    // false=icon available
                    // true= randon icon
                    val isRandomIconValue = item?.icon == 0
                    // when item randon
                    if (isRandomIconValue) {
                        // An icon value of 0 picks the default drawable. For example, an entry
                        // saved with icon = 0 shows apple_img.
                        binder.expandCollapseId.setImageDrawable(context.getDrawable(R.drawable.apple_img))
                    }
                    //when item icon available
                    else {
                        // The stored icon is a drawable resource id. An id that no longer exists
                        // (saved by an older build) shows the default icon.
                        binder.expandCollapseId.setImageDrawable(
                            try { context.getDrawable(
                                item?.icon ?: R.drawable.apple_img
                            ) } catch (e: Resources.NotFoundException) { context.getDrawable(R.drawable.apple_img) }
                        )
                    }

                    // Restore the item on image click
                    binder.loginImgId.setOnClickListener {
                        // The click handler captures obj and the position at bind time. A position
                        // beyond the full list does nothing; for example, with a full list of size
                        // 3, position 3 gives 3 > 2 and the restore is skipped.
                        if (deletedItemsList == null || position > deletedItemsList!!.size - 1) {
                        } else {
                            restoreDeletedItem(obj, position)
                        }


                    }
                }
            }

            "CreditClassModelClasskey" -> {
                // Credit card rows use the card name as the title and the cardPin field as the
                // subtitle, always with the credit card image.
                val item = gson.fromJson(obj.item, CreditCardModel::class.java)
                binder.titleId.text = item?.cardName ?: "Unknown Title"
                binder.descId.text = item?.cardPin ?: "Unknown Subtitle"
                binder.expandCollapseId.setImageDrawable(context.getDrawable(R.drawable.credit_card_img))

                binder.loginImgId.setOnClickListener {
                    // Same bounds check as the account branch, made against the full list rather
                    // than the shown one.
                    if (deletedItemsList == null || position > deletedItemsList!!.size - 1) {
                    } else {
                        restoreDeletedItem(obj, position)
                    }


                }

            }
            "NotesModelClasskey" -> {
                // Notes rows show the note name and its value, with the notes image.
                val item = gson.fromJson(obj.item, NotesModel::class.java)
                binder.titleId.text = item?.noteName ?: "Unknown Title"
                binder.descId.text = item?.noteVaslue ?: "Unknown Subtitle"
                binder.expandCollapseId.setImageDrawable(context.getDrawable(R.drawable.notes_img))
                // Restore the item on image click
                binder.loginImgId.setOnClickListener {
                    if (deletedItemsList == null || position > deletedItemsList!!.size - 1) {
                    } else {
                        restoreDeletedItem(obj, position)
                    }


                }

            }

            "LoginModelClasskey" -> {
                // Login rows show the name and email; the icon comes from the stored drawable id
                // when there is one.
                val item = gson.fromJson(obj.item, LoginModelClass::class.java)
                binder.titleId.text = item?.name ?: "Unknown Title"
                binder.descId.text = item?.email ?: "Unknown Subtitle"

                // Stored icon, or the default one when missing
                val iconRes =  item?.drawable ?:  R.drawable.apple_img


                // A stored id that no longer resolves throws Resources.NotFoundException, which is
                // caught so the row shows apple_img.
                binder.expandCollapseId.setImageDrawable(try { context.getDrawable(iconRes) } catch (e: Resources.NotFoundException) { context.getDrawable(R.drawable.apple_img) })
                // Restore the item on image click
                binder.loginImgId.setOnClickListener {
                    if (deletedItemsList == null || position > deletedItemsList!!.size - 1) {
                    } else {
                        restoreDeletedItem(obj, position)
                    }


                }


            }
            "IdentitiesModelClasskey" -> {
                val item = gson.fromJson(obj.item, IdentitiesModel::class.java)
                binder.titleId.text = item?.identityname ?: "Unknown Title"
                // Joins whichever name parts are non-null. Both set gives "Ann Lee", only
                // firstname gives "Ann", and both null gives an empty string, replaced by "Unknown
                // Subtitle".
                binder.descId.text = listOfNotNull(item?.firstname, item?.lastname).joinToString(" ").ifEmpty { "Unknown Subtitle" }
                // Identity rows reuse the credit card image.
                binder.expandCollapseId.setImageDrawable(context.getDrawable(R.drawable.credit_card_img))
                binder.loginImgId.setOnClickListener {
                    if (deletedItemsList == null || position > deletedItemsList!!.size - 1) {
                    } else {
                        restoreDeletedItem(obj, position)
                    }

                }




            }
            else -> {
                // An unrecognised modelType, or a null obj, shows fixed placeholder texts.
                binder.titleId.text = "Unknown Type"
                binder.descId.text = "Unknown Subtitle"
                binder.expandCollapseId.setImageDrawable(context.getDrawable(R.drawable.apple_img))
                binder.loginImgId.setOnClickListener {
                    // Restore whatever entry is at this position
                    filteredDeletedItemsList?.getOrNull(position)?.let { restoreDeletedItem(it, position) }
                }
            }
        }



    }


    /**
     * Decodes obj by its modelType and writes it back to its store, then removes it from the Room
     * deleted table and from both adapter lists. An unknown type writes nothing but is still
     * removed.
     */
    fun restoreDeletedItem(obj: DeletedItem, position: Int) {
        // Parse the item JSON back to original object and restore it
        val gson = Gson()

        when (obj.modelType) {
            "AccountModelClasskey" -> {
                // The decode runs on the caller's thread, and only the insert moves to the IO
                // dispatcher.
                val item = gson.fromJson(obj.item, AccountEntry::class.java)
                // The launch is not awaited, so the insert and the later delete run in no
                // guaranteed order.
                GlobalScope.launch(Dispatchers.IO) {
                    (context as RecentlyDeletedActivity).accountEntryDao.insertAccount(item)
                }

            }
            "CreditClassModelClasskey" -> {
                // Restore to SharedPreferences
                val item = gson.fromJson(obj.item, CreditCardModel::class.java)
                // The preferences file name and the key inside it are the same string.
                val sharedPref = (context as RecentlyDeletedActivity).getSharedPreferences("CreditCardData", Context.MODE_PRIVATE)
                val gson = Gson()
                val json = sharedPref.getString("CreditCardData", null)
                // A missing key, an empty string or unparsable JSON each give null, which becomes
                // an empty list at 241.
                val creditCardList: ArrayList<CreditCardModel>? = if (!json.isNullOrEmpty()) {
                    try {
                        gson.fromJson(json, object : TypeToken<ArrayList<CreditCardModel>>() {}.type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                val updatedList = creditCardList ?: ArrayList()
                // The duplicate match relies on CreditCardModel's equals. Restoring B into [A, B]
                // gives [B, A], and restoring a new C gives [C, A, B].
                if (updatedList.contains(item)) {
                    val index = updatedList.indexOf(item)
                    updatedList.removeAt(index)
                    updatedList.add(0, item)
                } else {
                    updatedList.add(0, item)
                }

                // A second handle to the same preferences file is opened just to get the editor.
                val editor =
                    (context as RecentlyDeletedActivity).getSharedPreferences("CreditCardData", Context.MODE_PRIVATE)
                        .edit()
                editor.putString("CreditCardData", Gson().toJson(updatedList))
                // apply() writes the preferences in the background and does not report failure.
                editor.apply()

            }
            "NotesModelClasskey" -> {
                // Restore to SharedPreferences
                val item = gson.fromJson(obj.item, NotesModel::class.java)
                val sharedPref = (context as RecentlyDeletedActivity).getSharedPreferences("NotesData", Context.MODE_PRIVATE)
                val gson = Gson()
                val json = sharedPref.getString("NotesData", null)
                // Same read-and-fallback steps as the credit card branch, on the NotesData key.
                val notesList: ArrayList<NotesModel>? = if (!json.isNullOrEmpty()) {
                    try {
                        gson.fromJson(json, object : TypeToken<ArrayList<NotesModel>>() {}.type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                val updatedList = notesList ?: ArrayList()
                // A matching note moves to the front, and a new note is inserted at the front.
                if (updatedList.contains(item)) {
                    val index = updatedList.indexOf(item)
                    updatedList.removeAt(index)
                    updatedList.add(0, item)
                } else {
                    updatedList.add(0, item)
                }
                val editor =
                    (context as RecentlyDeletedActivity).getSharedPreferences("NotesData", Context.MODE_PRIVATE)
                        .edit()
                // The whole list is re-serialised and overwrites the previous JSON under the same
                // key.
                editor.putString("NotesData", Gson().toJson(updatedList))
                editor.apply()

            }
            "LoginModelClasskey" -> {
                // Restore to SharedPreferences
                val item = gson.fromJson(obj.item, LoginModelClass::class.java)
                val sharedPref = (context as RecentlyDeletedActivity).getSharedPreferences("LoginData", Context.MODE_PRIVATE)
                val gson = Gson()
                val json = sharedPref.getString("LoginData", null)
                // Same pattern again for the LoginData key.
                val loginList: ArrayList<LoginModelClass>? = if (!json.isNullOrEmpty()) {
                    try {
                        gson.fromJson(json, object : TypeToken<ArrayList<LoginModelClass>>() {}.type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                val updatedList = loginList ?: ArrayList()
                // Equality of LoginModelClass decides whether an existing entry moves or a new one
                // is added.
                if (updatedList.contains(item)) {
                    val index = updatedList.indexOf(item)
                    updatedList.removeAt(index)
                    updatedList.add(0, item)
                } else {
                    updatedList.add(0, item)
                }
                val editor =
                    (context as RecentlyDeletedActivity).getSharedPreferences("LoginData", Context.MODE_PRIVATE)
                        .edit()
                editor.putString("LoginData", Gson().toJson(updatedList))
                editor.apply()

            }
            "IdentitiesModelClasskey" -> {
                // Restore to SharedPreferences
                val item = gson.fromJson(obj.item, IdentitiesModel::class.java)
                val sharedPref = (context as RecentlyDeletedActivity).getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
                val gson = Gson()
                val json = sharedPref.getString("IdentitiesData", null)
                // Same pattern again for the IdentitiesData key.
                val identitiesList: ArrayList<IdentitiesModel>? = if (!json.isNullOrEmpty()) {
                    try {
                        gson.fromJson(json, object : TypeToken<ArrayList<IdentitiesModel>>() {}.type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                val updatedList = identitiesList ?: ArrayList()
                // Restoring an identity already in the list leaves one copy of it, placed first.
                if (updatedList.contains(item)) {
                    val index = updatedList.indexOf(item)
                    updatedList.removeAt(index)
                    updatedList.add(0, item)
                } else {
                    updatedList.add(0, item)
                }
                val editor =
                    (context as RecentlyDeletedActivity).getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
                        .edit()
                editor.putString("IdentitiesData", Gson().toJson(updatedList))
                editor.apply()

            }
            else -> {
                // Unknown type: nothing to restore
            }
        }

        // Delete from Room
        GlobalScope.launch(Dispatchers.IO) {
            (context as RecentlyDeletedActivity).accountEntryDao.deleteDeletedItem(obj)
        }

        // Remove from list and notify
        val mutableList = deletedItemsList?.let {
            // The list is copied before removal, so the old list is never changed in place.
            // The row is removed by value: position counts in the filtered list.
            val mutableList = it.toMutableList()
            // remove() drops only the first element equal to obj and leaves any duplicates.
            mutableList.remove(obj)
            mutableList
        }
        // If the full list was null, both lists stay null and getItemCount returns 0.
        deletedItemsList = mutableList
        // The shown list is reset to the full list, so any filtered view is replaced by every
        // remaining entry.
        filteredDeletedItemsList = mutableList
        // A full refresh rebinds every row, so click handlers capture positions that match the new
        // list.
        notifyDataSetChanged()

        notifyDataSetChanged()

        // Check if list is empty
        if (deletedItemsList.isNullOrEmpty()) {
            // The listener is called only with true, and only when no entries are left; it is
            // never called with false here.
            listner.noItemInList(true)
        }
    }

    /**
     * Each call returns a new filter built from this adapter.
     */
    override fun getFilter(): Filter {
        // Filtering is delegated to EntryAdapter.ListFilter, which is given this adapter.
        return EntryAdapter.ListFilter(2, this)
    }
}
