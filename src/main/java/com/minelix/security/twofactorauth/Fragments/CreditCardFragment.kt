/*
 * Shows the user's saved credit cards in a list, backed by a JSON array kept under the key
 * "CreditCardData" in private SharedPreferences of the same name. onCreateView binds the views by
 * hand, loads the stored cards into creditModels and hands that list to a CreditCardsAdapter.
 * onResume reloads the stored JSON into the same list instance, so cards added in
 * CreditCardActivity appear on return. Swiping a row left removes the card from the adapter and
 * from storage, records it through recordDeletedCard on a background coroutine, and offers an undo
 * Snackbar. When the loaded list is empty, or a swipe empties the adapter's list, the list and FAB
 * give way to the empty-state image, texts and add button.
 */
package com.minelix.security.twofactorauth.Fragments

import com.minelix.security.twofactorauth.Utils.MultiRoleCompanion
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.minelix.security.twofactorauth.Interfaces.AllFragmentCallback
import com.minelix.security.twofactorauth.Interfaces.ExpandCollapseListener
import com.minelix.security.twofactorauth.ModelClasses.CreditCardModel
import com.minelix.security.twofactorauth.ModelClasses.DeletedItem
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.activities.CreditCardActivity
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.adapters.CreditCardsAdapter
import com.minelix.security.twofactorauth.adapters.DeleteClickListener
import com.minelix.security.twofactorauth.databinding.FragmentLoginBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements ExpandCollapseListener so the adapter can call noItemInList back on this fragment
 * once it is registered in onCreateView.
 */
class CreditCardFragment : Fragment(), ExpandCollapseListener {
    /**
     * Assigned in onCreateView; onResume and noItemInList read it, so calling them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLoginBinding
    /**
     * After onCreateView this same instance is the adapter's creditList, so it must be changed in
     * place, never reassigned, or the adapter keeps the old list.
     */
    var creditModels: ArrayList<CreditCardModel> = ArrayList()
    /**
     * Stays null until onCreateView, so filter and the adapter calls in onResume do nothing before
     * then.
     */
    var adapter: CreditCardsAdapter? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // Bind the credit card layout's views, remembering which one is missing
        val view = layoutInflater.inflate(R.layout.fragment_credit_card, null, false)
        // missingId is set before each lookup, so when a lookup fails it still holds the id that
        // was not found, and the exception below names it.
        var missingId = R.id.add_id
        // return@bind leaves only this block, making it null at the first missing child, not
        // onCreateView.
        val inflatedBinding = run bind@{
            val addId = ViewBindings.findChildViewById<MaterialButton>(view, missingId) ?: return@bind null
            missingId = R.id.all_creditCards_RV
            val accountsRV = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@bind null
            missingId = R.id.fab
            val fab = ViewBindings.findChildViewById<FloatingActionButton>(view, missingId) ?: return@bind null
            missingId = R.id.noDataId
            val noDataId = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.noData_tv_id
            val noDataTvId = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.oops_id
            val oopsId = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            FragmentLoginBinding(view as ConstraintLayout, addId, accountsRV, fab, noDataId, noDataTvId, oopsId, 1)
        }
        // getResourceName gives the full "package:id/name" form of the missing id, for example
        // ending in "id/fab".
        binding = inflatedBinding
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

        // Get the SharedPreferences instance
        val sharedPreferences = requireContext().getSharedPreferences("CreditCardData", Context.MODE_PRIVATE)
        val gson: Gson = Gson()
        var cardModels: ArrayList<CreditCardModel>? = null
        val json: String? = sharedPreferences.getString("CreditCardData", null)
        // A missing key and an empty string both skip parsing, so a first launch ends with an
        // empty list.
        if (!(json.isNullOrEmpty())) {
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // CreditCardModel objects instead of plain maps.
                val type: Type = object : TypeToken<ArrayList<CreditCardModel?>?>() {}.type
                cardModels = gson.fromJson(json, type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
        // Reached on malformed JSON (caught above) and on a stored JSON null, which Gson parses to
        // null.
        if (cardModels == null) {
            cardModels = java.util.ArrayList()
        }
        creditModels = cardModels

        // The adapter is created for an empty list too, so cards saved later show in onResume.
        if (creditModels.isEmpty()){
            // Empty: hide the list and FAB and show the image, both texts and the add button; the
            // else branch is the exact inverse, and onResume and noItemInList repeat the same
            // switch.
            binding.accountsRV.gone()
            binding.fab.gone()

            binding.noDataId.visible()
            binding.oopsId.visible()
            binding.noDataTvId.visible()
            binding.addId.visible()
        }else{
            binding.accountsRV.visible()
            binding.fab.visible()

            binding.noDataId.gone()
            binding.oopsId.gone()
            binding.noDataTvId.gone()
            binding.addId.gone()
        }
        run {
            // The same creditModels instance becomes both creditList and filteredList.
            // onResume refills that instance in place, so the adapter sees the new contents.
            adapter = CreditCardsAdapter(requireContext(), creditModels)
            binding.accountsRV.layoutManager = LinearLayoutManager(requireContext())
            // With the listener set to this fragment, the noItemInList call made after a swipe
            // lands in this fragment's noItemInList.
            adapter?.expandCollapseListener = this
            adapter?.creditList = creditModels
            adapter?.filteredList = creditModels
            adapter?.notifyDataSetChanged()

            // Drag flags of 0 and swipe flag LEFT: rows cannot be dragged and can be swiped only
            // to the left.
            ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                override fun onMove(
                        recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        holder: RecyclerView.ViewHolder
                ): Boolean {
                    // Returning false means no move is ever accepted, matching the disabled drag.
                    return false
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    adapter?.let { myAdapter ->
                        val position = viewHolder.adapterPosition
                        // position indexes filteredList, which under an active filter differs from
                        // creditList, so creditList is later edited by model equality, not by
                        // index.
                        val model = myAdapter.filteredList?.get(position) as CreditCardModel?

                        model?.let {
                            // Serialize the model object to JSON
                            val gson = Gson()
                            // The card is serialized before any removal; this JSON is what
                            // recordDeletedCard stores as the deleted item.
                            val json = gson.toJson(model)

                            // Background work for the deleted model
                            GlobalScope.launch(Dispatchers.IO) {
                                // The coroutine is not bound to the fragment's lifecycle and runs
                                // concurrently with the preference update below, with no order
                                // between them.
                                recordDeletedCard(model, json, myAdapter)
                            }
                            // Remove the item from the adapter's filteredList
                            val updatedList = myAdapter.filteredList?.toMutableList()
                            // toMutableList makes a copy, so the removal replaces
                            // filteredList with a new list; the card also leaves
                            // creditModels, the list a later filter starts from.
                            updatedList?.removeAt(position)
                            myAdapter.filteredList = updatedList
                            // remove drops only the first element equal to model.
                            myAdapter.creditList?.remove(model)


                            // Retrieve the JSON data from SharedPreferences
                            val sharedPreferences = (myAdapter.ctxt as MainActivity).getSharedPreferences("CreditCardData", Context.MODE_PRIVATE)
                            val gson1 = Gson()
                            // The stored array is read fresh and edited, rather than writing out
                            // the adapter's list.
                            var savedCards: ArrayList<CreditCardModel>? = null
                            val savedJson = sharedPreferences.getString("CreditCardData", null)
                            if (!(savedJson.isNullOrEmpty())) {
                                try {
                                    val type: Type = object : TypeToken<ArrayList<CreditCardModel?>?>() {}.type
                                    savedCards = gson1.fromJson(savedJson, type)
                                } catch (e: JsonSyntaxException) {
                                    e.printStackTrace()
                                }
                            }
                            if (savedCards == null) {
                                savedCards = ArrayList<CreditCardModel>()
                            }

                            // Check if the model exists in the ArrayList
                            if (savedCards.contains(model)) {
                                // contains and remove both rely on CreditCardModel.equals; a card
                                // not found is only logged, and the unchanged list is still
                                // written back.
                                savedCards.remove(model)
                            } else {
                                Log.d("RemoveModel", "Model $model does not exist.")
                            }

                            // Requires the adapter's ctxt to be a MainActivity; otherwise this
                            // cast, like the ones above and below, throws ClassCastException.
                            val editor = (myAdapter.ctxt as MainActivity).getSharedPreferences("CreditCardData", Context.MODE_PRIVATE).edit()
                            editor.putString("CreditCardData", Gson().toJson(savedCards))
                            // apply updates the in-memory preferences at once and writes to disk
                            // later, so a following onResume already reads the shortened list.
                            editor.apply()

                            // Notify the adapter about the item removal
                            myAdapter.notifyItemRemoved(position)

                            // The Snackbar needs a root_layout view in MainActivity; UNDO passes
                            // the adapter, the removed card, the Gson instance and its old
                            // position to DeleteClickListener.
                            Snackbar.make(
                                    (myAdapter.ctxt as MainActivity).findViewById(R.id.root_layout),
                                    myAdapter.ctxt.getString(R.string.deleted_successfully),
                                    Snackbar.LENGTH_LONG
                            ).setAction(
                                    "UNDO",
                                    DeleteClickListener(myAdapter, model, gson, position, model, 1)
                            ).setActionTextColor(
                                    ContextCompat.getColor(
                                            myAdapter.ctxt,
                                            R.color.yellow
                                    )
                            ).show()

                            // isNullOrEmpty also treats a null filteredList as empty; the listener
                            // set earlier routes this to this fragment's empty-state switch.
                            if (myAdapter.filteredList.isNullOrEmpty()) {
                                // Notify the listener that there is no item in the list
                                myAdapter.expandCollapseListener?.noItemInList(true)
                            }
                        }
                    }
                }

                // Paints a red strip with a delete icon behind a row while it is swiped.
                override fun onChildDraw(
                        c: Canvas,
                        recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        dX: Float,
                        dY: Float,
                        actionState: Int,
                        isCurrentlyActive: Boolean
                ) {

                    // Only the swipe state draws, since dragging is disabled.
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        val itemView = viewHolder.itemView
                        val background = ColorDrawable(Color.RED)

                        // Calculate the background bounds
                        val backgroundRight = itemView.right + dX.toInt()

                        // Set the background bounds and draw
                        background.setBounds(backgroundRight, itemView.top, itemView.right, itemView.bottom)
                        // The bounds above run from right+dX to the right edge: with right 1080
                        // and dX -300 the red strip spans 780 to 1080 and widens as the row slides
                        // left.
                        background.draw(c)

                        // Calculate the icon position
                        val icon: Drawable = ContextCompat.getDrawable(
                                recyclerView.context,
                                R.drawable.recentdelete_settings_img
                        )!!
                        // Centres the icon vertically: a 200 px row and a 48 px icon give a margin
                        // of 76, so the icon spans top+76 to top+124.
                        val iconMargin = (itemView.height - icon.intrinsicHeight) / 2
                        val iconTop = itemView.top + iconMargin
                        val iconBottom = iconTop + icon.intrinsicHeight
                        // The same margin is used from the right edge, so that icon spans
                        // right-124 to right-76 no matter how far the row has moved.
                        val iconLeft = itemView.right - iconMargin - icon.intrinsicWidth
                        val iconRight = itemView.right - iconMargin

                        // Draw the icon
                        icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                        icon.draw(c)
                    }
                    // The superclass call translates the row by dX; without it the row would not
                    // follow the finger.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }
            }).attachToRecyclerView(binding.accountsRV)
            // Attached after the swipe helper, so the recycler view gets both the helper and the
            // adapter.
            binding.accountsRV.adapter = adapter
        }

        // Both buttons open CreditCardActivity; a card saved there shows up through onResume's
        // reload on return.
        binding.addId.setOnClickListener {
            requireContext().startActivity(Intent(requireContext(), CreditCardActivity::class.java))
        }

        binding.fab.setOnClickListener {
            requireContext().startActivity(Intent(requireContext(), CreditCardActivity::class.java))
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Hands this fragment to the shared static listener on every resume; if none is set, the
        // call is skipped.
        CreditCardFragment.listener?.getInstance(this)

        // Get the SharedPreferences instance
        val sharedPreferences = requireContext().getSharedPreferences("CreditCardData", Context.MODE_PRIVATE)
        val gson: Gson = Gson()
        var cardModels: ArrayList<CreditCardModel>? = null
        val json: String? = sharedPreferences.getString("CreditCardData", null)
        if (!(json.isNullOrEmpty())) {
            try {
                val type: Type = object : TypeToken<ArrayList<CreditCardModel?>?>() {}.type
                cardModels = gson.fromJson(json, type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
        if (cardModels == null) {
            cardModels = java.util.ArrayList()
        }

        // clear and addAll keep creditModels the same object the adapter holds as creditList.
        creditModels.clear()
        creditModels.addAll(cardModels)

        // After a swipe filteredList pointed at a copy; resetting it shows every stored card
        // again, whatever filter text was last applied.
        adapter?.filteredList = creditModels
        adapter?.notifyDataSetChanged()

        if (creditModels.isEmpty()){
            binding.accountsRV.gone()
            binding.fab.gone()

            binding.noDataId.visible()
            binding.oopsId.visible()
            binding.noDataTvId.visible()
            binding.addId.visible()
        }else{
            binding.accountsRV.visible()
            binding.fab.visible()

            binding.noDataId.gone()
            binding.oopsId.gone()
            binding.noDataTvId.gone()
            binding.addId.gone()
        }
    }

    //listener
    companion object : MultiRoleCompanion(8, 0) {
        /**
         * JvmField exposes listener as a plain static field; one value is shared by every instance
         * of this fragment.
         */
        @JvmField
        var listener: AllFragmentCallback? = null
    }

    /**
     * Delegates to the adapter's filter; before onCreateView the adapter is null and the call does
     * nothing.
     */
    fun filter(text: String) {
        adapter?.filter?.filter(text)
    }

    /**
     * Called by the adapter through expandCollapseListener; true shows the empty state, false
     * shows the list and FAB.
     */
    override fun noItemInList(isCurrentlyEmpty: Boolean) {
        if (isCurrentlyEmpty) {
            binding.accountsRV.gone()
            binding.fab.gone()

            binding.noDataId.visible()
            binding.oopsId.visible()
            binding.noDataTvId.visible()
            binding.addId.visible()
        } else {
            binding.accountsRV.visible()
            binding.fab.visible()

            binding.noDataId.gone()
            binding.oopsId.gone()
            binding.noDataTvId.gone()
            binding.addId.gone()
        }
    }
}

/**
 * GONE also frees the view's space in the layout, unlike INVISIBLE, so the empty-state views and
 * the list never take up room together.
 */
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** Records a swiped card in Recently deleted. */
suspend fun recordDeletedCard(model: CreditCardModel, json: String, adapter: CreditCardsAdapter) {
    (adapter.ctxt as MainActivity).accountEntryDao
        .insertDeletedItem(DeletedItem(itemId = model.id, item = json, modelType = "CreditClassModelClasskey"))
}
