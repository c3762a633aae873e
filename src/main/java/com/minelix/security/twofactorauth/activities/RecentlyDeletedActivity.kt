/*
 * Shows the recently deleted entries in a searchable list, with empty-state views when there are
 * none. onCreate inflates the layout and throws at once if any expected child view is absent. It
 * then wraps the views in a binding and loads deleted items from accountEntryDao off the main
 * thread into DeletedItemsAdapter. Text typed in the search field goes through SearchTextWatcher
 * with kind 1 back to this adapter's filter. The load step and noItemInList both switch between
 * the list and the empty-state views.
 */
package com.minelix.security.twofactorauth.activities

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.minelix.security.twofactorauth.Interfaces.ExpandCollapseListener
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.adapters.DeletedItemsAdapter
import com.minelix.security.twofactorauth.databinding.ActivityEditEntryBinding
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements ExpandCollapseListener so the adapter created in onCreate has a way to report whether
 * its list became empty.
 */
class RecentlyDeletedActivity : BaseActivity(), ExpandCollapseListener{

    /**
     * Assigned in onCreate before any listener or coroutine reads it; its fields are cast to
     * concrete view types wherever they are used.
     */
    lateinit var binding : ActivityEditEntryBinding
    /**
     * Read by SearchTextWatcher for kind 1, so it must be set before the watcher is attached, as
     * onCreate does.
     */
    lateinit var deletedItemsAdapter : DeletedItemsAdapter

    /**
     * true hides the view cast to RecyclerView and shows the three empty-state views; false does
     * the reverse.
     */
    override fun noItemInList(isEmpty: Boolean) {

        if(isEmpty){
            (binding.keyET as RecyclerView).visibility = View.GONE
            binding.addIconTv.visibility = View.VISIBLE
            (binding.nameET as ImageView).visibility = View.VISIBLE
            binding.accountTv.visibility = View.VISIBLE
        }else{
            (binding.keyET as RecyclerView).visibility = View.VISIBLE
            binding.addIconTv.visibility = View.GONE
            (binding.nameET as ImageView).visibility = View.GONE
            binding.accountTv.visibility = View.GONE
            // Checks the active network's transport; no branch acts on the result.
            val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetwork is null when no network is connected, and getNetworkCapabilities can
            // also return null, so both steps are guarded with let.
            val activeNetwork = cm.activeNetwork
            activeNetwork?.let {
                val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
                networkCapabilities?.let { nc ->
                    when {
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        }
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        }
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        }
                        nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> {
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate = layoutInflater.inflate(R.layout.activity_recently_deleted, null, false)

        // Returns Nothing, so each elvis below either yields a non-null view or throws with the
        // resource name, e.g. a layout without R.id.deleted_RV fails here rather than at a later
        // cast.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))

        val backView = ViewBindings.findChildViewById<ImageView>(inflate, R.id.back_id)
            ?: missingView(R.id.back_id)
        val cardSearch = ViewBindings.findChildViewById<CardView>(inflate, R.id.card_search_id)
            ?: missingView(R.id.card_search_id)
        val closeSearch = ViewBindings.findChildViewById<ImageView>(inflate, R.id.close_search_id)
            ?: missingView(R.id.close_search_id)
        val deletedRecycler = ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.deleted_RV)
            ?: missingView(R.id.deleted_RV)
        val noDataImage = ViewBindings.findChildViewById<ImageView>(inflate, R.id.noDataId)
            ?: missingView(R.id.noDataId)
        val noDataText = ViewBindings.findChildViewById<TextView>(inflate, R.id.noData_tv_id)
            ?: missingView(R.id.noData_tv_id)
        val oopsText = ViewBindings.findChildViewById<TextView>(inflate, R.id.oops_id)
            ?: missingView(R.id.oops_id)
        // Looked up only to require that the view exists; the result is not kept.
        ViewBindings.findChildViewById<ImageView>(inflate, R.id.search_icon_id1)
            ?: missingView(R.id.search_icon_id1)
        val searchText = ViewBindings.findChildViewById<TextInputEditText>(inflate, R.id.search_id)
            ?: missingView(R.id.search_id)
        val searchImage = ViewBindings.findChildViewById<ImageView>(inflate, R.id.search_img_id)
            ?: missingView(R.id.search_img_id)
        val titleText = ViewBindings.findChildViewById<TextView>(inflate, R.id.titleId)
            ?: missingView(R.id.titleId)

        // The views are passed positionally, so this order must match the binding's constructor
        // exactly.
        binding = ActivityEditEntryBinding(
            inflate as ConstraintLayout, backView, cardSearch, closeSearch, deletedRecycler,
            noDataImage, noDataText, oopsText, searchText, searchImage, titleText
        )
        // rootView is the inflated ConstraintLayout, so the whole layout becomes the screen
        // content.
        setContentView(binding.rootView)
        Handler().postDelayed({
        }, 0)

        // The activity fills both arguments; because it is an ExpandCollapseListener, the adapter
        // can reach noItemInList through it.
        deletedItemsAdapter = DeletedItemsAdapter(this, this)

        (binding.keyET as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@RecentlyDeletedActivity)
            adapter = deletedItemsAdapter
        }

        // The DAO query runs on Dispatchers.IO and its result is applied on Main, because adapter
        // and view changes must happen on the UI thread.
        GlobalScope.launch(Dispatchers.Main){
            val allItems = withContext(Dispatchers.IO){
                accountEntryDao.getAllDeletedItems()
            }
            allItems?.let {
                // Both the full and the filtered list start as the same loaded list, so the
                // adapter shows everything until a search is typed.
                deletedItemsAdapter.deletedItemsList = it
                deletedItemsAdapter.filteredDeletedItemsList = it
                deletedItemsAdapter.notifyDataSetChanged()
            }

            // Same toggle as noItemInList(allItems.size == 0), e.g. zero deleted items shows the
            // empty-state views and hides the list.
            if(allItems.size == 0){
                (binding.keyET as RecyclerView).visibility = View.GONE
                binding.addIconTv.visibility = View.VISIBLE
                (binding.nameET as ImageView).visibility = View.VISIBLE
                binding.accountTv.visibility = View.VISIBLE
            }else{
                (binding.keyET as RecyclerView).visibility = View.VISIBLE
                binding.addIconTv.visibility = View.GONE
                (binding.nameET as ImageView).visibility = View.GONE
                binding.accountTv.visibility = View.GONE
            }
        }

        // Back button: sets shouldShowAgain before finishing the activity.
        binding.iconIV.setOnClickListener {
            shouldShowAgain = true
            finish()
        }

        (binding.saveIconCardId as ImageView).setOnClickListener {
            (binding.addIconLayout as CardView).visibility = View.VISIBLE
            // Opening search hides the header views, and clearing the text fires the watcher with
            // an empty query, so the list starts unfiltered.
            binding.iconIV.visibility = View.INVISIBLE
            binding.keyTv.visibility = View.INVISIBLE
            (binding.saveIconCardId as ImageView).visibility = View.INVISIBLE
            (binding.titleTV as TextInputEditText).setText(null)
        }

        (binding.accountET as ImageView).setOnClickListener {
            (binding.addIconLayout as CardView).visibility = View.INVISIBLE
            // Closing search restores the header, clears the query so the filter resets to the
            // full list, and hides the keyboard.
            binding.iconIV.visibility = View.VISIBLE
            binding.keyTv.visibility = View.VISIBLE
            (binding.saveIconCardId as ImageView).visibility = View.VISIBLE
            (binding.titleTV as TextInputEditText).setText(null)
            val inputMethodManager: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The search field's window token identifies the window whose keyboard is hidden; flag
            // 0 requests no special hide options.
            inputMethodManager.hideSoftInputFromWindow((binding.titleTV as TextInputEditText).windowToken, 0)
        }

        (binding.titleTV as TextInputEditText).addTextChangedListener(SearchTextWatcher(this, 1))

    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the screenshot setting follows isSSEnabled even after
        // returning from another screen.
        disableScreenShot(isSSEnabled)
    }

}
