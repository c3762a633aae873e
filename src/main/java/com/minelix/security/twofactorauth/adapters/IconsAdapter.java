/*
 * Feeds a RecyclerView with icon rows: each row shows a drawable and a name taken from a
 * LoginTypeDataClass item. A tap is reported through an IconClickListener built from that item and
 * this adapter. filteredList starts as the very list passed in, and getFilter exposes the one
 * Filter built around this adapter.
 */
package com.minelix.security.twofactorauth.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minelix.security.twofactorauth.Interfaces.IconSelectionListner;
import com.minelix.security.twofactorauth.ModelClasses.LoginTypeDataClass;
import com.minelix.security.twofactorauth.databinding.ItemIconBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows icons to pick from. Rows, their count and their clicks all read filteredList,
 * never accList directly, so whatever list the filter leaves there is what the user sees.
 */
public final class IconsAdapter extends RecyclerView.Adapter implements Filterable {

   /**
    * Used in onBindViewHolder to turn each item's icon resource id into a drawable.
    */
   public final Context ctxt;
   public ArrayList<LoginTypeDataClass> accList;
   public final IconSelectionListner listner;
   public List filteredList;
   public ItemIconBinding binding;
   /**
    * Created once per adapter, so getFilter returns the same instance on every call.
    */
   public final Filter filter = new EntryAdapter.ListFilter(this);

   public IconsAdapter(Context ctxt, ArrayList<LoginTypeDataClass> accList,IconSelectionListner listner) {
      super();
      this.ctxt = ctxt;
      this.accList = accList;
      this.listner = listner;
      // Same object as accList, not a copy, so every item is shown and edits to accList appear
      // here until another list is assigned.
      this.filteredList = this.accList;
   }

   public Filter getFilter() {
      return this.filter;
   }

   @NonNull
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

      LayoutInflater inflater = LayoutInflater.from(parent.getContext());

      // Overwritten on every inflation, so this field only holds the binding of the most recently
      // created row; each holder keeps its own binding.
      this.binding = ItemIconBinding.inflate(inflater, parent);

      return new IconsAdapterViewHolder(binding);
   }

   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      IconsAdapterViewHolder viewHolder = (IconsAdapterViewHolder) holder;

      LoginTypeDataClass item = null;

      List filteredList = this.filteredList;
      if (filteredList != null) {
         item = (LoginTypeDataClass) filteredList.get(position);
      }

      if (item != null) {
         viewHolder.binding.loginImgId.setImageDrawable(
                 this.ctxt.getDrawable(item.getIcon())
         );

         viewHolder.binding.titleId.setText(item.getName());
      }

      // Set on every bind, replacing the listener of a recycled row, so a tap reports the item now
      // shown; when filteredList is null the listener gets null.
      viewHolder.itemView.setOnClickListener(new IconClickListener(item, this));
   }

   public int getItemCount() {
      List filteredList = this.filteredList;
      // Zero for a null filteredList, so RecyclerView never asks onBindViewHolder for a row in
      // that case.
      return filteredList != null ? filteredList.size() : 0;
   }
}
