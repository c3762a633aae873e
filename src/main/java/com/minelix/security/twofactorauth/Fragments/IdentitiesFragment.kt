/*
 * Lists saved identities in a swipeable RecyclerView, reading them from the "IdentitiesData"
 * preference, where they are stored as a Gson JSON array. onCreateView loads the list, chooses
 * between the list views and the empty-state views, builds the adapter and attaches a left-swipe
 * handler. onResume reloads the same preference into the same list object and refreshes the
 * adapter. A left swipe removes the identity from the adapter's lists and from the stored JSON,
 * starts deleteItemBlock in the background and offers UNDO through a Snackbar. noItemInList
 * switches the screen to the empty state when the last shown item goes.
 */
package com.minelix.security.twofactorauth.Fragments

import com.minelix.security.twofactorauth.Utils.MultiRoleCompanion
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Interfaces.AllFragmentCallback
import com.minelix.security.twofactorauth.Interfaces.ExpandCollapseListener
import com.minelix.security.twofactorauth.ModelClasses.IdentitiesModel
import com.minelix.security.twofactorauth.activities.IdentitiesActivity
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.adapters.IdentitiesAdapter
import com.minelix.security.twofactorauth.adapters.DeleteClickListener
import com.minelix.security.twofactorauth.adapters.deleteItemBlock
import com.minelix.security.twofactorauth.databinding.FragmentLoginBinding
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("ControlFlowWithEmptyBody", "RedundantNullableReturnType", "NAME_SHADOWING",
    "RemoveExplicitTypeArguments", "UnsafeOptInUsageError", "RedundantSamConstructor"
)
class IdentitiesFragment : Fragment(),ExpandCollapseListener {

    /**
     * Assigned in onCreateView; the visibility switches in onResume and noItemInList read it, so
     * they need onCreateView to have run.
     */
    lateinit var binding: FragmentLoginBinding
    /**
     * Replaced in onCreateView, then refilled in place by onResume; the adapter is handed this
     * same object as both identitiesList and filteredList.
     */
    var identitiesModels= arrayListOf<IdentitiesModel>()
    var adapter: IdentitiesAdapter? = null
companion object : MultiRoleCompanion(10, 0) {
        @JvmField
        var listener: AllFragmentCallback? = null
    }

    fun filter(text: String) {
        // Does nothing while adapter is null, i.e. before onCreateView has built it.
        adapter?.filter?.filter(text)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_identities, container, false)
        binding= FragmentLoginBinding.bind(view)

        // Without a context the bare view is returned, with binding already set but no data loaded
        // and no listeners wired.
        val ctxt = context ?: return view

        val sharedPreferences = requireContext().getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPreferences.getString("IdentitiesData", null)
        // A missing or empty string, a JSON null (for which fromJson returns null) and malformed
        // JSON (JsonSyntaxException) each give an empty list instead of failing.
        val models: ArrayList<IdentitiesModel> = if (!json.isNullOrEmpty()) {
            try {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // IdentitiesModel objects rather than maps.
                gson.fromJson<ArrayList<IdentitiesModel>?>(json, object : TypeToken<ArrayList<IdentitiesModel>>() {}.type) ?: arrayListOf()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                arrayListOf()
            }
        } else {
            arrayListOf()
        }
        this.identitiesModels = models

        // The list views (accountsRV, fab) and the empty-state views (noDataId, oopsId,
        // noDataTvId, addId) are always switched in opposite pairs; onResume and noItemInList
        // repeat this same switch.
        if(identitiesModels.isEmpty()){
            binding.accountsRV.visibility=GONE
            binding.fab.visibility=GONE
            binding.noDataId.visibility=VISIBLE
            binding.oopsId.visibility=VISIBLE
            binding.noDataTvId.visibility=VISIBLE
            binding.addId.visibility=VISIBLE
        } else {
            binding.accountsRV.visibility=VISIBLE
            binding.fab.visibility=VISIBLE
            binding.noDataId.visibility=GONE
            binding.oopsId.visibility=GONE
            binding.noDataTvId.visibility=GONE
            binding.addId.visibility=GONE
        }
        run {
            // The adapter is built for an empty list too, so identities saved later show in onResume.
            adapter = IdentitiesAdapter(requireContext(), identitiesModels)
            val layoutManager = LinearLayoutManager(requireContext())
            binding.accountsRV.layoutManager = layoutManager
            // Through this listener the swipe handler reaches noItemInList once filteredList
            // becomes empty.
            adapter?.expandCollapseListener = this
            adapter?.identitiesList = identitiesModels
            adapter?.filteredList = identitiesModels
            adapter?.notifyDataSetChanged()

            // No drag directions and only left swipes; onMove returning false keeps items from
            // being reordered.
            val itemTouchHelperCallback = object : ItemTouchHelper.SimpleCallback(0,ItemTouchHelper.LEFT) {

                override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                    return false
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // Captures the current adapter as non-null; a swipe with no adapter does
                    // nothing.
                    val adapter = adapter ?: return

                    // The position indexes filteredList, the list on screen, not identitiesList.
                    val position = viewHolder.adapterPosition

                    adapter.filteredList?.get(position)?.let { identity ->

                        val gson = Gson()
                        // The swiped identity is serialized before any list changes and handed to
                        // deleteItemBlock.
                        val json = gson.toJson(identity)

                        // The block runs on the IO dispatcher in GlobalScope, so it is not
                        // cancelled with the fragment and may overlap the list and storage edits
                        // below.
                        GlobalScope.launch(Dispatchers.IO, block = deleteItemBlock(identity, json,adapter))

                        // filteredList is replaced with a shortened copy; the item also
                        // leaves identitiesList, the list a later filter starts from.
                        adapter.filteredList = adapter.filteredList?.toMutableList()?.apply {
                            removeAt(position)
                        }
                        adapter.identitiesList.remove(identity)

                        // Throws ClassCastException if the adapter was built with a context that
                        // is not MainActivity.
                        val activity = adapter.ctxt as MainActivity

                        val sharedPreferences = activity.getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
                        val storedGson = Gson()
                        val storedJson = sharedPreferences.getString("IdentitiesData", null)
                        // Storage is rewritten from a fresh read of the preference, not from the
                        // adapter's list, so stored entries outside the adapter's list are kept.
                        val models: ArrayList<IdentitiesModel> = if (!storedJson.isNullOrEmpty()) {
                            try {
                                storedGson.fromJson<ArrayList<IdentitiesModel>?>(storedJson, object : TypeToken<ArrayList<IdentitiesModel>>() {}.type) ?: arrayListOf()
                            } catch (e: JsonSyntaxException) {
                                e.printStackTrace()
                                arrayListOf()
                            }
                        } else {
                            arrayListOf()
                        }

                        // contains and remove compare with IdentitiesModel's equals, and remove
                        // drops only the first match; if nothing matches, the unchanged list is
                        // written back and only a log line records it.
                        if (models.contains(identity)) {
                            models.remove(identity)
                        } else {
                            Log.d("RemoveModel", "Model $identity does not exist.")
                        }

                        val identitiesPreferences = activity.getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
                        val editor = identitiesPreferences.edit()
                        // apply writes to disk asynchronously but updates the in-memory preference
                        // at once, so the read in onResume already sees the removal.
                        editor.putString("IdentitiesData", Gson().toJson(models))
                        editor.apply()
                        // The removal is notified after filteredList has shrunk, so the
                        // adapter's count already matches.
                        adapter.notifyItemRemoved(position)

                        // DeleteClickListener receives the removed identity and its old position
                        // so UNDO can restore it; the action label is the literal "UNDO", not a
                        // string resource.
                        val snackbar = Snackbar.make(activity.findViewById(R.id.root_layout), activity.getString(R.string.deleted_successfully), Snackbar.LENGTH_LONG)
                                .setAction("UNDO", DeleteClickListener(adapter, identity, gson, position, identity,2))
                                .setActionTextColor(ContextCompat.getColor(
                                    activity,
                                    R.color.yellow
                                ))
                        snackbar.show()

                        // Only filteredList is checked: if a filter leaves one visible item and it
                        // is swiped away, the empty state appears even though identitiesList still
                        // holds entries.
                        if (adapter.filteredList.isNullOrEmpty()) {
                            adapter.expandCollapseListener?.noItemInList(true)
                        }
                    }
                }

                override fun onChildDraw(
                    c: Canvas,
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    dX: Float,
                    dY: Float,
                    actionState: Int,
                    isCurrentlyActive: Boolean
                ) {
                    // Red background with a delete icon behind the item while it is swiped
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        val itemView = viewHolder.itemView
                        val background = ColorDrawable(Color.RED)
                        // dX is negative in a left swipe, so the red area grows from the right
                        // edge; with right = 1080 and dX = -300 it spans x 780 to 1080.
                        background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                        background.draw(c)

                        val icon = ContextCompat.getDrawable(recyclerView.context, R.drawable.recentdelete_settings_img)
                        // The margin equals the vertical gap, so the icon sits as far from the
                        // right edge as from the top and bottom; an item 200 high and an icon 48
                        // high give margin 76, with the icon from right-124 to right-76.
                        @Suppress("DuplicatedCode") val iconMargin = (itemView.height - icon!!.intrinsicHeight) / 2
                        val iconTop = itemView.top + (itemView.height - icon.intrinsicHeight) / 2
                        val iconBottom = iconTop + icon.intrinsicHeight
                        val iconLeft = itemView.right - iconMargin - icon.intrinsicWidth
                        val iconRight = itemView.right - iconMargin
                        icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                        icon.draw(c)
                    }
                    // super applies the item's translation by dX, which uncovers the red area and
                    // icon drawn on the canvas before it.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }
            }

            val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
            itemTouchHelper.attachToRecyclerView(binding.accountsRV)
            binding.accountsRV.adapter = adapter
        }
        // Both add controls open IdentitiesActivity; on return onResume reloads storage, so a
        // newly saved identity shows without rebuilding the view.
        binding.addId.setOnClickListener {
            ctxt.startActivity(Intent(requireContext(), IdentitiesActivity::class.java))
        }
        binding.fab.setOnClickListener {
            ctxt.startActivity(Intent(requireContext(), IdentitiesActivity::class.java))
        }
        return binding.root
    }
    override fun  onResume() {
        super.onResume()
        (listener as MainActivity?)?.getInstance(this)
        val sharedPreferences = requireContext().getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPreferences.getString("IdentitiesData", null)
        val models: ArrayList<IdentitiesModel> = if (!json.isNullOrEmpty()) {
            try {
                gson.fromJson<ArrayList<IdentitiesModel>?>(json, object : TypeToken<ArrayList<IdentitiesModel>>() {}.type) ?: arrayListOf()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                arrayListOf()
            }
        } else {
            arrayListOf()
        }
        // clear and addAll keep the object the adapter was handed as identitiesList, and
        // filteredList is pointed back at it, since a swipe replaces filteredList with a separate
        // copy; a filter in force is dropped until filter runs again.
        this.identitiesModels.clear()
        this.identitiesModels.addAll(models)
        adapter?.filteredList=identitiesModels
        adapter?.notifyDataSetChanged()
        if(identitiesModels.isEmpty()){
            binding.accountsRV.visibility=GONE
            binding.fab.visibility=GONE
            binding.noDataId.visibility=VISIBLE
            binding.oopsId.visibility=VISIBLE
            binding.noDataTvId.visibility=VISIBLE
            binding.addId.visibility=VISIBLE
        }
        else {
            binding.accountsRV.visibility=VISIBLE
            binding.fab.visibility=VISIBLE
            binding.noDataId.visibility=GONE
            binding.oopsId.visibility=GONE
            binding.noDataTvId.visibility=GONE
            binding.addId.visibility=GONE
        }
    }
    /**
     * Called through expandCollapseListener, as onSwiped does with true once filteredList is
     * empty; true shows the empty state and false shows the list and fab.
     */
    override fun noItemInList(value: Boolean) {
        if (value) {
            binding.accountsRV.visibility=GONE
            binding.fab.visibility=GONE
            binding.noDataId.visibility=VISIBLE
            binding.oopsId.visibility=VISIBLE
            binding.noDataTvId.visibility=VISIBLE
            binding.addId.visibility=VISIBLE
        }
        else {
            binding.accountsRV.visibility=VISIBLE
            binding.fab.visibility=VISIBLE
            binding.noDataId.visibility=GONE
            binding.oopsId.visibility=GONE
            binding.noDataTvId.visibility=GONE
            binding.addId.visibility=GONE
        }
    }
}
