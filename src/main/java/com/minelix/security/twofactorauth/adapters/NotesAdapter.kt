/*
 * Lists notes in a RecyclerView, with a name filter and a swipe delete that can be undone. Rows
 * come from filteredList, which starts as the same object as notesList and is later replaced by
 * NotesFilter results or by copies made in deleteItem. notesList stays the full set that filtering
 * starts from. A click on the icon or the row, or a long press, passes the note to
 * onNoteSelectedListener. Deleting stores the note in the database off the main thread, drops it
 * from both lists and the "NotesData" preference, then hands undo to DeleteClickListener.
 */
package com.minelix.security.twofactorauth.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.minelix.security.twofactorauth.Interfaces.ExpandCollapseListener
import com.minelix.security.twofactorauth.ModelClasses.NotesModel
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.databinding.ItemIconBinding
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shows filteredList, a view over notesList that the filter replaces; a null list shows
 * zero rows.
 */
class NotesAdapter(val ctxt: Context, var notesList: ArrayList<NotesModel>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),  Filterable {

    /**
     * Receives true when deleteItem empties the visible list, and false when DeleteClickListener
     * restores a note.
     */
    var expandCollapseListener : ExpandCollapseListener? = null
    var filteredList: List<NotesModel>? = null
    private val notesFilter: Filter = NotesFilter()
    /**
     * Holds the binding of the most recently created row; each viewHolder keeps its own, so this
     * field reflects only the last inflation.
     */
    lateinit var binding: ItemIconBinding
    var onNoteSelectedListener : ((NotesModel) -> Unit)? = null

    init {
        filteredList = notesList
    }

    override fun getFilter(): Filter {
        return notesFilter
    }
    override fun getItemCount(): Int {
        return filteredList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val notesViewHolder: viewHolder = holder as viewHolder
        val items = filteredList?.get(position)

        if (items != null) {
            // title
            notesViewHolder.binding.descId.text=items.noteName

            // These listeners capture the note from this bind; rebinding the holder replaces them.
            notesViewHolder.binding.loginImgId.setOnClickListener {
                onNoteSelectedListener?.invoke(items)
            }
            notesViewHolder.itemView.setOnLongClickListener {
                onNoteSelectedListener?.invoke(items)
                // Returning true consumes the long press.
                true
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_notes, parent, false)
        val cardView = view as CardView
        // Bind the item_notes views by hand; the first missing one is reported
        var missingId = R.id.login_img_id
        val loginImg = ViewBindings.findChildViewById<ImageView>(view, missingId)
        if (loginImg != null) {
            missingId = R.id.share_id
            val share = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (share != null) {
                missingId = R.id.subtitle_id
                val subtitle = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (subtitle != null) {
                    missingId = R.id.title_id
                    val title = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (title != null) {
                        binding = ItemIconBinding(cardView, loginImg, share, subtitle, title, 4)
                        return viewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class viewHolder(val binding: ItemIconBinding) : RecyclerView.ViewHolder(binding.rootView) {

        init {
            binding.rootView.setOnClickListener {
                // adapterPosition is read at click time, so the note is the row's current one
                // after inserts or removals; getOrNull covers NO_POSITION (-1) during layout
                // changes.
                filteredList?.getOrNull(adapterPosition)?.let { onNoteSelectedListener?.invoke(it) }
            }
        }
    }

    // Filters the notes by name
    private inner class NotesFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString().orEmpty()
            // An empty or null query returns notesList itself, not a copy, so filteredList shares
            // it again and later edits to notesList show up directly.
            val filtered = if (query.isEmpty()) {
                notesList
            } else {
                // Notes with a null noteName never match a non-empty query, and case is ignored,
                // so "bank" matches "My Bank".
                notesList?.filter { it.noteName?.contains(query, ignoreCase = true) == true }
            }
            return FilterResults().apply { values = filtered }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // FilterResults carries an untyped value, hence the cast back to a list of notes.
            filteredList = results?.values as List<NotesModel>?
            notifyDataSetChanged()
        }
    }

    /**
     * Swipe delete: records the note in Recently deleted, removes it from the rows, notesList and
     * "NotesData", and offers Undo (DeleteClickListener, classId 0).
     */
    fun deleteItem(position: Int) {
        // A position outside filteredList returns without changing anything.
        val note = filteredList?.getOrNull(position) ?: return
        val gson = Gson()
        // The database insert runs on IO while the edits below run on the calling thread, so the
        // two happen in no fixed order.
        GlobalScope.launch(Dispatchers.IO) { NotesDeleteInsert(note, gson.toJson(note), this@NotesAdapter)() }
        // filterIndexed builds a new list, so this removal does not reach notesList even when both
        // names point at one list; notesList is then edited separately.
        filteredList = filteredList?.filterIndexed { i, _ -> i != position }
        notesList?.remove(note)
        val prefs = ctxt.getSharedPreferences("NotesData", Context.MODE_PRIVATE)
        // A parse error or a missing key both yield an empty list, which is then written back
        // without the note.
        val stored = try {
            gson.fromJson<ArrayList<NotesModel>?>(prefs.getString("NotesData", null), NotesRemoveListToken().type)
        } catch (e: JsonSyntaxException) {
            null
        } ?: ArrayList()
        stored.remove(note)
        prefs.edit().putString("NotesData", gson.toJson(stored)).apply()
        notifyItemRemoved(position)
        // Undo passes the same note as both item and removedItem, and classId 0 selects the notes
        // branch in DeleteClickListener.
        Snackbar.make((ctxt as Activity).findViewById(R.id.root_layout), ctxt.getString(R.string.deleted_successfully), Snackbar.LENGTH_LONG)
            .setAction("UNDO", DeleteClickListener(this, note, gson, position, note, 0))
            .setActionTextColor(ContextCompat.getColor(ctxt, R.color.yellow))
            .show()
        if (filteredList.isNullOrEmpty()) expandCollapseListener?.noItemInList(true)
    }
}
