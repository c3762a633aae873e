/*
 * Shows the user's saved logins, which are kept as one JSON array under the "LoginData" key of the
 * "LoginData" shared preferences. onCreateView reads that array and builds LoginAccountsAdapter
 * and a left-swipe delete handler over the fragment's loginModels list, and onResume reads the
 * array again into that same list object. A swipe drops the row from the adapter's lists and from
 * the stored array, and its snackbar can write the login back. noItemInList switches between the
 * account list with its add button and an empty-state layout with its own add button, and both
 * buttons open SelectLoginFragment through MainActivity.
 */
package com.minelix.security.twofactorauth.Fragments

import com.minelix.security.twofactorauth.Utils.MultiRoleCompanion
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.minelix.security.twofactorauth.Interfaces.AllFragmentCallback
import com.minelix.security.twofactorauth.Interfaces.ExpandCollapseListener
import com.minelix.security.twofactorauth.ModelClasses.LoginModelClass
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.adapters.LoginAccountsAdapter
import com.minelix.security.twofactorauth.adapters.deleteLoginBlock
import com.minelix.security.twofactorauth.databinding.FragmentLoginBinding
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Registers itself as the adapter's expandCollapseListener, so the swipe handler can report
 * through noItemInList that no rows are left.
 */
class LoginFragment : Fragment(), ExpandCollapseListener {

    lateinit var binding: FragmentLoginBinding
    /**
     * The adapter gets this same list object as loginAccList, so onResume's clear-and-refill
     * changes what the adapter filters from without assigning it again.
     */
    var loginModels = ArrayList<LoginModelClass>()
    /**
     * Stays null until onCreateView runs, so calls through it before then do nothing.
     */
    var adapter: LoginAccountsAdapter? = null

    companion object : MultiRoleCompanion(12, 0) {
        /**
         * Shared by all instances; the add buttons dereference it with !!, so it must be set
         * before either button is tapped.
         */
        @JvmField
        var ct: MainActivity? = null
        /**
         * When set, it is handed this fragment on every onResume.
         */
        @JvmField
        var listener: AllFragmentCallback? = null
    }

    /**
     * Passes the text to the adapter's Filter; before onCreateView has built the adapter this does
     * nothing.
     */
    fun filter(text: String) {
        adapter?.filter?.filter(text)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentLoginBinding.inflate(layoutInflater)
        // A missing key, an empty string or JSON that Gson rejects all leave models null, so the
        // fragment starts with an empty list rather than failing.
        activity?.let {
            val sharedPreferences = it.getSharedPreferences("LoginData", Context.MODE_PRIVATE)
            val gson = Gson()
            val json = sharedPreferences.getString("LoginData", null)
            var models: ArrayList<LoginModelClass>? = null
            if (!json.isNullOrEmpty()) {
                try {
                    models = gson.fromJson(
                        json,
                        object : TypeToken<ArrayList<LoginModelClass>>() {}.type
                    )
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
            }
            // Gson can also return null, for instance when the stored text is the JSON literal
            // null, and the elvis operator covers that case too.
            loginModels = models ?: ArrayList()
        }

        // The adapter and swipe handler are built for an empty list too, so logins saved later
        // (e.g. restored from Recently deleted) show in onResume.
        if (loginModels.isEmpty()) {
            // Empty state: the list and the floating button are hidden, and the three empty-state
            // views plus the add button are shown. noItemInList and onResume repeat this block.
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
        run {
            adapter = LoginAccountsAdapter(requireContext(), loginModels)
            adapter?.expandCollapseListener = this
            // Both lists point at the fragment's loginModels, so at this point the full list and
            // the shown list are one object.
            adapter?.loginAccList = loginModels
            adapter?.filteredList = loginModels
            adapter?.notifyDataSetChanged()

            // Drag flags are 0 and swipe flags are LEFT only, so rows cannot be reordered and only
            // a leftward swipe deletes.
            val itemTouchHelperCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // Returning false keeps drag moves from changing anything, which matches the
                    // zero drag flags.
                    return false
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
                    // The red background and icon are drawn only while a row is being swiped. dX
                    // is negative for a left swipe: with dX = -200 the red area runs from right -
                    // 200 to the right edge.
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        val itemView = viewHolder.itemView
                        val background = ColorDrawable(Color.RED)
                        background.setBounds(
                            itemView.right + dX.toInt(),
                            itemView.top,
                            itemView.right,
                            itemView.bottom
                        )
                        background.draw(c)

                        val deleteIcon =
                            ContextCompat.getDrawable(
                                recyclerView.context,
                                R.drawable.recentdelete_settings_img
                            )
                        val intrinsicHeight = deleteIcon!!.intrinsicHeight
                        // The vertical gap is reused as the right-hand margin. With a row height
                        // of 120 and an icon 48 high and 48 wide, the gap is 36, so the icon spans
                        // top + 36 to top + 84 and right - 84 to right - 36.
                        val iconMargin = (itemView.height - intrinsicHeight) / 2
                        val iconTop = itemView.top + (itemView.height - intrinsicHeight) / 2
                        val iconBottom = iconTop + intrinsicHeight
                        deleteIcon.setBounds(
                            itemView.right - iconMargin - deleteIcon.intrinsicWidth,
                            iconTop,
                            itemView.right - iconMargin,
                            iconBottom
                        )
                        deleteIcon.draw(c)
                    }
                    // Called after the background and icon are drawn, so the base class still
                    // moves the row view by dX over them.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    adapter?.let {
                        // This index points into filteredList, the rows currently shown, and not
                        // into the full list.
                        val position = viewHolder.adapterPosition
                        val model = it.filteredList?.get(position)
                        if (model != null) {
                            val gson = Gson()
                            val json = gson.toJson(model)
                            // deleteLoginBlock gets the model, its JSON and the adapter, and runs
                            // on the IO dispatcher. The list and preference updates below happen
                            // on the calling thread and do not wait for it.
                            GlobalScope.launch(
                                Dispatchers.IO, block = deleteLoginBlock(
                                    model, json, it
                                )
                            )
                            // Removes from a copy of the shown list; the login also leaves
                            // loginAccList (the fragment's loginModels), the list a later filter
                            // starts from.
                            val updatedList =
                                it.filteredList?.toMutableList()?.apply { removeAt(position) }
                            it.filteredList = updatedList
                            // Removal goes by equality, so it drops the first entry in
                            // loginAccList that equals the model.
                            it.loginAccList.remove(model)

                            val mainActivity = it.ctxt as MainActivity
                            val sharedPreferences = mainActivity.getSharedPreferences(
                                "LoginData",
                                Context.MODE_PRIVATE
                            )
                            val prefsGson = Gson()
                            val savedJson = sharedPreferences.getString("LoginData", null)
                            // The stored array is read again here instead of using the fragment's
                            // list. A missing value, an empty value or JSON that fails to parse
                            // gives an empty list, so the write below then stores an empty array.
                            val loginModels = if (!savedJson.isNullOrEmpty()) {
                                try {
                                    prefsGson.fromJson<ArrayList<LoginModelClass>>(
                                        savedJson,
                                        object : TypeToken<ArrayList<LoginModelClass>>() {}.type
                                    ) ?: ArrayList<LoginModelClass>()
                                } catch (e: JsonSyntaxException) {
                                    e.printStackTrace()
                                    ArrayList<LoginModelClass>()
                                }
                            } else {
                                ArrayList<LoginModelClass>()
                            }
                            // contains and remove use LoginModelClass equality. If no stored entry
                            // matches, the array is written back unchanged and only a debug line
                            // is logged.
                            if (loginModels.contains(model)) {
                                loginModels.remove(model)
                            } else {
                                // Model does not exist in the list
                                Log.d("RemoveModel", "Model $model does not exist.")
                            }
                            // apply() saves in the background, so the stored array may not be on
                            // disk yet when this method returns.
                            val modifiedJson = Gson().toJson(loginModels)
                            val editor =
                                it.ctxt.getSharedPreferences("LoginData", Context.MODE_PRIVATE)
                                    .edit()
                            editor.putString("LoginData", modifiedJson)
                            editor.apply()
                            // The adapter is told about the single removed position, so the row
                            // can animate out instead of the whole list being rebuilt.
                            it.notifyItemRemoved(position)

                            val snackbar = Snackbar.make(
                                mainActivity.findViewById(R.id.root_layout),
                                it.ctxt.getString(R.string.deleted_successfully),
                                Snackbar.LENGTH_LONG
                            )
                            // Undo re-adds the model through the adapter and stores it ahead of
                            // the captured list. For example, with stored [A, B, C] and B swiped
                            // away, undo writes [B, A, C].
                            snackbar.setAction("UNDO") { _ ->
                                it.addAccount(model)
                                val editor =
                                    mainActivity.getSharedPreferences("LoginData", Context.MODE_PRIVATE)
                                        .edit()
                                editor.putString(
                                    "LoginData",
                                    gson.toJson(listOf(model) + loginModels)
                                )
                                editor.apply()
                                // A full refresh follows because addAccount's effect on the
                                // adapter's lists and positions is not tracked here.
                                it.notifyDataSetChanged()
                            }
                            snackbar.setActionTextColor(
                                ContextCompat.getColor(
                                    it.ctxt,
                                    R.color.yellow
                                )
                            )
                            snackbar.show()
                            // Checks only the shown list, so a filtered view that loses its last
                            // match also switches this fragment to the empty state.
                            if (it.filteredList.isNullOrEmpty()) {
                                it.expandCollapseListener?.noItemInList(true)
                            }
                        }

                    }
                }
            }
            // Attaching the helper and then setting the adapter is done for an empty list as well,
            // so swipe deletion works once rows show up later.
            val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
            itemTouchHelper.attachToRecyclerView(binding.accountsRV)
            binding.accountsRV.adapter = adapter
        }
        // The empty-state add button and the floating button both open the same login-type picker.
        binding.addId.setOnClickListener {
            ct!!.loadFragment(SelectLoginFragment(), "SelectLoginFragment")
        }
        binding.fab.setOnClickListener {
            ct!!.loadFragment(SelectLoginFragment(), "SelectLoginFragment")
        }
        return binding.root
    }

    /**
     * Applies the same visibility switch as onCreateView and onResume, but for the state given by
     * the caller.
     */
    override fun noItemInList(isEmpty: Boolean) {
        if (isEmpty) {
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

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the callback may receive the same fragment many times.
        if (listener != null) listener!!.getInstance(this@LoginFragment)
        activity?.let {
            val sharedPreferences = it.getSharedPreferences("LoginData", Context.MODE_PRIVATE)
            val gson = Gson()
            val json = sharedPreferences.getString("LoginData", null)
            // Uses the same fallback as on creation: a missing value, an empty value, bad JSON or
            // a Gson null result all give an empty list.
            val accountsList = if (!json.isNullOrEmpty()) {
                try {
                    gson.fromJson<ArrayList<LoginModelClass>>(
                        json,
                        object : TypeToken<ArrayList<LoginModelClass>>() {}.type
                    ) ?: ArrayList<LoginModelClass>()
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    ArrayList<LoginModelClass>()
                }
            } else {
                ArrayList<LoginModelClass>()
            }
            // The list is refilled in place instead of replaced, so the adapter's loginAccList,
            // which is the same object, stays in step.
            loginModels.clear()
            loginModels.addAll(accountsList)
            // The shown list is set back to the full list, so after a resume the adapter shows
            // every stored login until filter is called again.
            adapter?.filteredList = loginModels
            adapter?.notifyDataSetChanged()
            if (loginModels.isEmpty()) {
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
    }
}

/** The login-type picker. */
typealias SelectLoginFragment = LoginAccountTypeFragment

/**
 * Gives MainActivity a loadFragment taking a fragment and a tag, which is what the add buttons
 * call, and passes the fragment to MainActivity's loadfragment.
 */
fun MainActivity.loadFragment(fragment: Fragment, tag: String) = loadfragment(fragment)
