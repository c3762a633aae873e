/*
 * Shows identity entries in a RecyclerView, binding each row by hand to ItemIconBinding from the
 * item_identity layout. Rows are read from filteredList, and restoreItem replaces that list with a
 * copy holding the restored entry. Binding a row wires the icon to sharing, a long press to an
 * options menu and a tap to the identity details screen through openDetailsAction.
 */
package com.minelix.security.twofactorauth.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.minelix.security.twofactorauth.Interfaces.ExpandCollapseListener
import com.minelix.security.twofactorauth.ModelClasses.IdentitiesModel
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.databinding.ItemIconBinding

/**
 * Rows come from filteredList, which starts as the same list object as identitiesList.
 */
class IdentitiesAdapter(val ctxt: Context, var identitiesList: ArrayList<IdentitiesModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {
    /**
     * This listener is passed on to IdentitiesActivity when a row opens and is called by
     * restoreItem.
     */
    var expandCollapseListener: ExpandCollapseListener? = null
    /**
     * It is reassigned on every onCreateViewHolder, so it holds only the latest row's binding;
     * onBindViewHolder uses each holder's own binding instead.
     */
    lateinit var binding: ItemIconBinding
    /**
     * The filter is built once and returned by every getFilter call.
     */
    private val filter = EntryAdapter.ListFilter(4, this)
    var filteredList: List<IdentitiesModel>? = identitiesList

    /**
     * A null filteredList counts as zero rows.
     */
    override fun getItemCount(): Int {
        return filteredList?.size ?: 0
    }

    override fun getFilter(): Filter {
        return filter
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_identity, parent, false)
        val root = view as CardView
        // Bind the item_identity children by hand; the id of the first missing child is reported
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
                        this.binding = ItemIconBinding(root, loginImg, share, subtitle, title, 2)
                        return viewHolder(this.binding)
                    }
                }
            }
        }
        // A layout that lacks any of these children fails here instead of producing a holder.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val current = holder as viewHolder
        val item = filteredList?.get(position)
        item?.let {
            current.binding.apply {
                // The names are joined with no separator, so "Ann" and "Lee" show as "AnnLee".
                descId.text = item.firstname + item.lastname

                // Each bind sets fresh listeners that carry this item, replacing those left from
                // the row's previous item.
                loginImgId.setOnClickListener(ShareIdentityClickListener(this@IdentitiesAdapter, item))

                current.itemView.setOnLongClickListener(IdentityOptionsMenu(this@IdentitiesAdapter, item))
            }
        }
        // The click reads the row's current position and is set even when the item is null.
        // classId 0 opens IdentitiesActivity.
        holder.itemView.setOnClickListener { openDetailsAction(holder.adapterPosition, 0).invoke(null) }
    }
    /**
     * The holder keeps the row's binding so that onBindViewHolder can reach its views.
     */
    class viewHolder(val binding: ItemIconBinding) : RecyclerView.ViewHolder(binding.root)


}
