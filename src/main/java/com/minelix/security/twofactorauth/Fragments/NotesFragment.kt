/*
 * Shows saved notes in a list that supports swipe-to-delete, or an empty-state panel when there
 * are none. onCreateView binds the views, reads a JSON array of NotesModel from the "NotesData"
 * preferences into notesModels, and builds the NotesAdapter over that list. onResume reads the
 * same preference again, refills notesModels in place and refreshes the adapter, so notes added in
 * NotesActivity appear on return. It also toggles the visibility of the list and the empty-state
 * views, and both the add button and the fab start NotesActivity.
 */
package com.minelix.security.twofactorauth.Fragments

import com.minelix.security.twofactorauth.Utils.MultiRoleCompanion
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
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
import com.minelix.security.twofactorauth.ModelClasses.NotesModel
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Utils.MultiRoleAction
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.activities.NotesActivity
import com.minelix.security.twofactorauth.adapters.NotesAdapter
import com.minelix.security.twofactorauth.databinding.FragmentLoginBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class NotesFragment : Fragment(), ExpandCollapseListener {

    /**
     * Stays null until onCreateView runs with a non-null context, so every use goes through a safe
     * call.
     */
    var adapter: NotesAdapter? = null
    /**
     * The one list object that the adapter is given; onResume changes its contents rather than
     * replacing it.
     */
    var notesModels: ArrayList<NotesModel> = ArrayList()

    companion object : MultiRoleCompanion(9, 0) {
        @JvmField
        var listener: AllFragmentCallback? = null
    }

    /**
     * Hands the text to the adapter's Filter; does nothing before the adapter exists.
     */
    fun filter(text: String) {
        adapter?.filter?.filter(text)
    }

    /**
     * Set only in onCreateView; reading it earlier, as from noItemInList or onResume, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLoginBinding

    /**
     * Uses the same show and hide rules as the empty and data branches in onCreateView and
     * onResume: true hides the list and fab and shows the no-data image, both texts and the add
     * button, and false reverses that.
     */
    override fun noItemInList(empty: Boolean) {
        if (empty) {
            binding.accountsRV.visibility = View.GONE
            binding.fab.visibility = View.GONE
            binding.noDataId.visibility = View.VISIBLE
            binding.oopsId.visibility = View.VISIBLE
            binding.noDataTvId.visibility = View.VISIBLE
            binding.addId.visibility = View.VISIBLE
        } else {
            binding.accountsRV.visibility = View.VISIBLE
            binding.fab.visibility = View.VISIBLE
            binding.noDataId.visibility = View.GONE
            binding.oopsId.visibility = View.GONE
            binding.noDataTvId.visibility = View.GONE
            binding.addId.visibility = View.GONE
        }
    }


    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Bind the notes layout; every view is required
        val root = layoutInflater.inflate(R.layout.fragment_notes, null, false)
        // Local helper that fails at once with the resource name when a child id is absent from
        // fragment_notes, instead of failing later on first use.
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )
        binding = FragmentLoginBinding(
            root as ConstraintLayout,
            findRequiredView<MaterialButton>(R.id.add_id),
            findRequiredView<RecyclerView>(R.id.all_notes_RV),
            findRequiredView<FloatingActionButton>(R.id.fab),
            findRequiredView<ImageView>(R.id.noDataId),
            findRequiredView<TextView>(R.id.noData_tv_id),
            findRequiredView<TextView>(R.id.oops_id),
            3
        )
        // When there is no context, nothing is loaded and no adapter or click listeners are set;
        // only the bare bound layout is returned.
        val ctxt = context
        if (ctxt != null) {
            val sharedPreferences: SharedPreferences =
                requireContext().getSharedPreferences("NotesData", Context.MODE_PRIVATE)
            val gson = Gson()

            // Absent or empty JSON skips parsing, and notesModels ends up empty.
            val json = sharedPreferences.getString("NotesData", null)
            var notesModelList: ArrayList<NotesModel>? = null

            if (!json.isNullOrEmpty()) {
                try {
                    // Gson returns null for the literal JSON null, and a JsonSyntaxException
                    // leaves notesModelList null; in both cases the fallback below yields an empty
                    // list.
                    notesModelList = gson.fromJson(
                        json,
                        object : TypeToken<ArrayList<NotesModel>>() {}.type
                    )
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
            }
            // If notesModelList is null (i.e., json was null or gson.fromJson returned null), initialize it as an empty list
            notesModels = notesModelList ?: ArrayList()

            if (notesModels.isEmpty()) {
                // Show empty state
                binding.accountsRV.visibility = View.GONE
                binding.fab.visibility = View.GONE
                binding.noDataId.visibility = View.VISIBLE
                binding.oopsId.visibility = View.VISIBLE
                binding.noDataTvId.visibility = View.VISIBLE
                binding.addId.visibility = View.VISIBLE
            } else {
                // Show data
                binding.accountsRV.visibility = View.VISIBLE
                binding.fab.visibility = View.VISIBLE
                binding.noDataId.visibility = View.GONE
                binding.oopsId.visibility = View.GONE
                binding.noDataTvId.visibility = View.GONE
                binding.addId.visibility = View.GONE
            }
            // The adapter is created even when the list is empty so that onResume has an adapter
            // to refresh.
            run {
                // Set up RecyclerView, for an empty list too, so notes saved later show in onResume
                adapter = NotesAdapter(requireContext(), notesModels)
                binding.accountsRV.layoutManager = LinearLayoutManager(requireContext())
                // The adapter gets this fragment as its expand-collapse listener, which is where
                // noItemInList is declared.
                adapter?.expandCollapseListener = this
                // A tapped note opens in NotesActivity.
                adapter?.onNoteSelectedListener = { MultiRoleAction(6, adapter, it).invoke(null) }
                // notesList and filteredList are both set to the notesModels object before the
                // first notifyDataSetChanged.
                adapter.apply {
                    this?.notesList = notesModels
                    this?.filteredList = notesModels
                    this?.notifyDataSetChanged()
                }


                val itemTouchHelper = ItemTouchHelper(object :
                    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                    override fun onMove(
                        recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder
                    ): Boolean {
                        // Returns false, because no move is ever accepted while dragging is
                        // disabled.
                        return false
                    }


                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                        // The swiped row's current adapter position is passed to the adapter for
                        // deletion; this fragment does no saving or list change itself.
                        adapter?.deleteItem(viewHolder.adapterPosition)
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
                        // Paints only while swiping, behind the row as it slides left.
                        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                            val itemView = viewHolder.itemView
                            val background = ColorDrawable(Color.RED)
                            // dX is negative during a left swipe; with right = 1080 and dX = -200
                            // the red area spans x 880 to 1080, so it grows with the swipe.
                            background.setBounds(
                                itemView.right + dX.toInt(),
                                itemView.top,
                                itemView.right,
                                itemView.bottom
                            )
                            background.draw(c)

                            // Draw the delete icon on the background
                            val deleteIcon =
                                ContextCompat.getDrawable(recyclerView.context, R.drawable.recentdelete_settings_img)!!
                            val iconSize = deleteIcon.intrinsicHeight
                            // Centres the icon vertically and uses the same gap from the right
                            // edge; for a 120 px row and a 48 px icon the margin is 36, so the
                            // icon spans top+36 to top+84 and ends 36 px from the right.
                            val iconMargin = (itemView.height - iconSize) / 2
                            val iconTop = itemView.top + iconMargin
                            val iconBottom = iconTop + deleteIcon.intrinsicHeight
                            val iconLeft = itemView.right - iconMargin - deleteIcon.intrinsicWidth
                            val iconRight = itemView.right - iconMargin
                            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                            deleteIcon.draw(c)
                        }

                        // The default drawing moves the row by dX, which uncovers the red
                        // background drawn first.
                        super.onChildDraw(
                            c,
                            recyclerView,
                            viewHolder,
                            dX,
                            dY,
                            actionState,
                            isCurrentlyActive
                        )
                    }
                })


                itemTouchHelper.attachToRecyclerView(binding.accountsRV)
                binding.accountsRV.adapter = adapter
            }

            // Both the add button (empty state) and the fab (list state) start NotesActivity with
            // no extras.
            binding.addId.setOnClickListener {
                ctxt.startActivity(Intent(requireContext(), NotesActivity::class.java))
            }
            binding.fab.setOnClickListener {
                ctxt.startActivity(Intent(requireContext(), NotesActivity::class.java))
            }

        }

        return binding.rootView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the callback receives the fragment again
        // after each return.
        if (listener != null) {
            listener!!.getInstance(this)
        }

        // Repeats the load in onCreateView so that changes saved elsewhere while this fragment was
        // paused are picked up.
        val sharedPreferences: SharedPreferences =
            requireContext().getSharedPreferences("NotesData", Context.MODE_PRIVATE)
        val gson = Gson()

        val json = sharedPreferences.getString("NotesData", null)
        var notesModelList: ArrayList<NotesModel>? = null

        if (!json.isNullOrEmpty()) {
            try {
                notesModelList = gson.fromJson(
                    json,
                    object : TypeToken<ArrayList<NotesModel>>() {}.type
                )
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
        // If notesModelList is null (i.e., json was null or gson.fromJson returned null), initialize it as an empty list
        notesModelList = notesModelList ?: ArrayList()
        // Clearing and refilling in place keeps the object the adapter was handed at creation, so
        // its notesList reference sees the new contents without being assigned again.
        notesModels.clear()
        notesModels.addAll(notesModelList)

        // The adapter is built at view creation even for an empty list, so notes saved since show.
        adapter?.filteredList = notesModels
        adapter.apply {
            this?.notifyDataSetChanged()
        }
        // Checked after the refresh, so the empty state follows the latest saved data.
        if (notesModels.isEmpty()) {
            // Show empty state
            binding.accountsRV.visibility = View.GONE
            binding.fab.visibility = View.GONE
            binding.noDataId.visibility = View.VISIBLE
            binding.oopsId.visibility = View.VISIBLE
            binding.noDataTvId.visibility = View.VISIBLE
            binding.addId.visibility = View.VISIBLE
        } else {
            // Show data
            binding.accountsRV.visibility = View.VISIBLE
            binding.fab.visibility = View.VISIBLE
            binding.noDataId.visibility = View.GONE
            binding.oopsId.visibility = View.GONE
            binding.noDataTvId.visibility = View.GONE
            binding.addId.visibility = View.GONE
        }
    }


}
