/*
 * Holds one inflated icon row: the binding's root becomes the item view, and the binding stays
 * reachable so bind code can set the row's image and title.
 */
package com.minelix.security.twofactorauth.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minelix.security.twofactorauth.databinding.ItemIconBinding;

public final class IconsAdapterViewHolder extends RecyclerView.ViewHolder {
   public final ItemIconBinding binding;

   public IconsAdapterViewHolder(@NonNull ItemIconBinding binding) {
      super(binding.rootView);
      this.binding = binding;
   }
}
