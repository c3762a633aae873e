/*
 * Shows the user's saved account entries as a list where a right swipe deletes an entry; when
 * there are no entries it shows an empty-state view with an add button instead. For users who have
 * not purchased, it also shows a native ad in a banner slot. onResume gets the DAO's flow of all
 * entries and collects it on the main thread, rebuilding the adapter and swipe helper on every
 * non-empty emission. It also starts a runnable that calls refreshAdapter every 60 seconds, and
 * onPause stops both. startDecodeQrCodeImages turns a QR image into a new AccountEntry and opens
 * EditEntryActivity with it.
 */
package com.minelix.security.twofactorauth.Fragments

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.HelperClasses.otp.GoogleAuthInfoClass
import com.minelix.security.twofactorauth.Interfaces.AllFragmentCallback
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Utils.LanguageAdRemoteAdDetails
import com.minelix.security.twofactorauth.Utils.LuncherViewModel
import com.minelix.security.twofactorauth.Utils.decodeFromStream
import com.minelix.security.twofactorauth.activities.EditEntryActivity
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.adapters.EntryAdapter
import com.minelix.security.twofactorauth.databinding.FragmentHomeBinding
import com.minelix.security.twofactorauth.databinding.ShimersmallBinding
import com.minelix.security.twofactorauth.AdClass.PreloadAdsHolder
import com.google.android.gms.ads.nativead.NativeAd
import com.google.zxing.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.minelix.security.twofactorauth.Utils.MultiRoleBinding
import org.melnenor.ads.billings.AppPurchase
import org.melnenor.ads.callbacks.AdCallback

class HomeFragment : Fragment(){

    companion object {
        /**
         * Held in the companion object, so every HomeFragment instance shares it and it outlives
         * any one fragment. onCreateView casts it to MainActivity, so any listener set here must
         * be one, or that cast throws.
         */
        var allFragmentCallback: AllFragmentCallback? = null

        fun setListner(listener: AllFragmentCallback?) {
            allFragmentCallback = listener
        }

        @JvmStatic
        fun startActivityIfNotNull(fragment: Fragment, intent: Intent?) {
            // The log call runs before the null check, so a null intent is still logged even
            // though no activity starts.
            com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }

    /**
     * The lock only covers launching the coroutine; the collection itself runs later on
     * lifecycleScope, outside the lock.
     */
    @Synchronized
    fun refreshAdapter() {
        // No-op until onResume sets entriedList. Takes one emission, which replaces the adapter's
        // list; the cast requires the flow to emit ArrayList instances.
        lifecycleScope.launch {
            entriedList?.take(1)?.collect { entries ->
                adapter?.let {
                    it.entries = entries as ArrayList<AccountEntry>  // Update the entries list in the adapter
                    it.notifyDataSetChanged()
                }
            }
        }
    }
    lateinit var binding: FragmentHomeBinding
    var adapter: EntryAdapter? = null
    /**
     * Only the flow is kept here, so each refreshAdapter call starts a fresh collection of it.
     */
    var entriedList: Flow<List<AccountEntry>>? = null
    /**
     * Holds the latest list the onResume collector received, including an empty one, even when the
     * fragment has no context.
     */
    var databaseValuesList: List<AccountEntry> = emptyList()
    private var swipeHelper: ItemTouchHelper? = null
    /**
     * Cancelling this job also stops the collector launched inside its withContext block, because
     * that collector is a child of the job.
     */
    private var entriesJob: Job? = null
    private val launcherViewModel: LuncherViewModel by sharedViewModel()

    val handler = Handler(Looper.getMainLooper())
    /**
     * It refreshes once right away when posted, then posts itself again every 60000 ms. This
     * repeats until onPause removes the pending post.
     */
    val refreshRunnable = object : Runnable {
        override fun run() {
            refreshAdapter()
            handler.postDelayed(this, 60000)
        }
    }

    val TAG = "HomeFragment_Tag"
    override fun onCreateView(
        inflaters: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the fragment's own layoutInflater property rather than the inflater passed in.
        val inflater = layoutInflater
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        if (context != null) {

            allFragmentCallback?.let { (it as MainActivity).getInstance(this) }
            (context as MainActivity).binding.searchIconId.visibility = View.VISIBLE
        }

        // The banner is visible only when the user has not purchased, the remote config has show
        // or isPreloading set, and a Wi-Fi or cellular network is active. For example, not
        // purchased, show false, isPreloading true and on Wi-Fi gives VISIBLE, while a purchased
        // user always gets GONE.
        val remoteAdDetails: LanguageAdRemoteAdDetails = launcherViewModel.repo.homeNative
        val isPurchased = AppPurchase.getInstance().isPurchased
        // A native ad already held by the application; null means a new one has to be requested
        // below.
        val homeNative: Any? = AuthenticatorApplication.getAdApplication().homeNative2
        val mainActivity = context as MainActivity
        if (!isPurchased) {
            if (remoteAdDetails.show || remoteAdDetails.isPreloading) {
                    val connectivityManager =
                        mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetwork
                    val networkCapabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
                    // Only Wi-Fi and cellular count as connected, so a network with any other
                    // transport, or with no capabilities, hides the banner.
                    val connected = network != null && networkCapabilities != null && (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR))

                    if (connected){
                        binding.framlayoutBanner.visibility = View.VISIBLE
                        if (homeNative == null) {
                            Log.d(TAG, "native add not preloaded and new request sent")
                            // Requests a new ad with the two layouts given here.
                            // ShowNativeListener shows the ad in the banner slot once it has
                            // loaded.
                            PreloadAdsHolder.getInstance().loadFragmentsLoad(
                                mainActivity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", remoteAdDetails.priority, R.layout.custom_native_max_small, R.layout.smaallnativead,
                                ShowNativeListener(this,mainActivity))
                        }else{
                            Log.d(TAG, "native add preloaded and displayed")

                            // Shows the preloaded ad at once. This assumes bannerInclude is a
                            // MultiRoleBinding whose scope is a FrameLayout and whose parameters
                            // are a ShimersmallBinding.
                            PreloadAdsHolder.getInstance().displayAnyNative(
                                homeNative,
                                (binding.bannerInclude as MultiRoleBinding).scope as FrameLayout,
                                binding.framlayoutBanner, mainActivity,
                                ((binding.bannerInclude as MultiRoleBinding).parameters as ShimersmallBinding).shimmerContainerNatuve
                            )

                        }
                    }else{
                        binding.framlayoutBanner.visibility = View.GONE
                    }
            }else{
                binding.framlayoutBanner.visibility = View.GONE
            }
        }else{
            binding.framlayoutBanner.visibility = View.GONE
        }

        // Type 0 marks the empty-state add button, and type 1 marks the FAB that is shown when the
        // list has entries.
        binding.addId.setOnClickListener ( HomeFragmentClickListener(this,0))

        binding.fab.setOnClickListener ( HomeFragmentClickListener(this,1))


        return binding.root
    }


    override fun onPause() {
        super.onPause()
        // Stops the 60 s refresh loop and the list's collector while paused. onResume starts both
        // again.
        handler.removeCallbacks(refreshRunnable)
        entriesJob?.cancel()
    }
    override fun onResume() {
        super.onResume()
        // Runs on IO only to get the flow. The collecting happens on Main, because the collector
        // changes views.
        entriesJob = lifecycleScope.launch(Dispatchers.IO) {
            val entriesFlow = (context as MainActivity).accountEntryDao.getAllVaultEntries()
            // Stored so that refreshAdapter can read one emission from it later.
            entriedList = entriesFlow
            withContext(Dispatchers.Main) {
            // withContext waits for this child, so the job stays suspended for as long as the
            // collection runs.
            launch {
                entriesFlow.collect { entries ->
                    databaseValuesList = entries
                        // Skips all view updates once the fragment has no context.
                        context?.let {
                            if (entries.isNotEmpty() ){
                                // Display entries only if the list is not null and not empty
                                Log.d("tag_entries_size", "size: ${entries.size}")
                                Log.d("tag_entries_content", "entries: $entries")
                                (binding.accountRV as RecyclerView).layoutManager = LinearLayoutManager(it)
                                // Every non-empty emission builds a new layout manager, and a new
                                // adapter over a copy of the list. The scroll position and adapter
                                // state therefore reset each time.
                                adapter = EntryAdapter(it, ArrayList(entries))
                                // Drag directions are 0 and the swipe direction is RIGHT only, so
                                // rows can only be swiped right, never dragged.
                                val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
                                    override fun onMove(
                                        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                        target: RecyclerView.ViewHolder): Boolean {
                                        return false
                                    }

                                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                                        adapter?.let { adapter ->
                                            adapter.entries?.let { entries ->
                                                val position = viewHolder.adapterPosition
                                                // Ignores the swipe when the adapter position is
                                                // outside the range of entries, for example
                                                // NO_POSITION (-1).
                                                if (position in entries.indices){
                                                    adapter.deleteItem(viewHolder.itemView, adapter.filteredList!![position])
                                                }
                                            }
                                        }
                                    }


                                    // During a swipe, draws a red background and the delete icon
                                    // behind the row before the default drawing.
                                    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
                                        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                                            val itemView = viewHolder.itemView
                                            val background = ColorDrawable(Color.RED) // Red background for delete
                                            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                                            background.draw(c)

                                            // Drawing the delete icon
                                            val deleteIcon = ContextCompat.getDrawable(recyclerView.context, R.drawable.recentdelete_settings_img)
                                            // The icon is centred vertically and kept the same
                                            // distance from the right edge. For example, a 120 px
                                            // row and a 48 px icon give a margin of 36, so the
                                            // icon spans top+36 to top+84 and ends 36 px from the
                                            // right edge.
                                            val iconMargin = (itemView.height - deleteIcon!!.intrinsicHeight) / 2
                                            val iconTop = itemView.top + iconMargin
                                            val iconBottom = iconTop + deleteIcon.intrinsicHeight
                                            deleteIcon.setBounds(itemView.right - iconMargin - deleteIcon.intrinsicWidth, iconTop, itemView.right - iconMargin, iconBottom)
                                            deleteIcon.draw(c)
                                        }
                                        // Called after the custom drawing, so the default handling
                                        // still moves the row by dX on top of the background.
                                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                                    }

                                })

                                // One swipe helper at a time, or a swipe deletes once per emission seen.
                                swipeHelper?.attachToRecyclerView(null)
                                swipeHelper = itemTouchHelper
                                itemTouchHelper.attachToRecyclerView(binding.accountRV as RecyclerView)
                                (binding.accountRV as RecyclerView).adapter = adapter
                                binding.accountRV.visibility = View.VISIBLE
                                binding.noImageId.visibility = View.GONE
                                binding.noAccTitleId.visibility = View.GONE
                                binding.noAccDescId.visibility = View.GONE
                                binding.addId.visibility = View.GONE
                                binding.fab.visibility = View.VISIBLE
                            }else{
                                Log.d("tag_entries", "Entries are null or empty")
                                binding.accountRV.visibility = View.GONE
                                binding.noImageId.visibility = View.VISIBLE
                                binding.noAccTitleId.visibility = View.VISIBLE
                                binding.noAccDescId.visibility = View.VISIBLE
                                binding.addId.visibility = View.VISIBLE
                                binding.fab.visibility = View.GONE
                            }
                        }
                }

            }
            }
        }
        // Start the refresh runnable to periodically update the RecyclerView
        handler.post(refreshRunnable)
    }

    fun startDecodeQrCodeImages(imgUri: Uri?) {
        try {
            // If the fragment is detached, requireContext throws and the outer catch only prints
            // the stack trace, because context is null there too.
            val context = requireContext()
            // Declared as a var because it is set inside the use lambda. Kotlin cannot smart-cast
            // a captured var, which is why the !! further down is needed.
            var result: Result? = null
            if (imgUri != null) {
                try {
                    context.contentResolver.openInputStream(imgUri)?.use { inputStream ->
                        result = decodeFromStream(inputStream)
                    }
                } catch (e: Exception) {
                    // After this toast, result is still null, so the unable_to_decode toast is
                    // shown as well.
                    Toast.makeText(context, e.message.toString(), Toast.LENGTH_LONG).show()
                }
            }
            if (result != null) {
                try {
                    // A null text becomes an empty string. Any exception from parsing or from
                    // building the entry shows its message, and no activity is started.
                    val googleAuthInfoClass = GoogleAuthInfoClass.parseUri(result!!.text ?: "")
                    val entry = AccountEntry(googleAuthInfoClass)
                    startEditEntryActivityForNew(entry)
                } catch (e: Exception) {
                    this.context?.let {
                        Toast.makeText(
                            it,
                            e.message.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                this.context?.let { Toast.makeText(it, getString(R.string.unable_to_decode_qr), Toast.LENGTH_SHORT).show() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            context?.let { Toast.makeText(it, e.message.toString(), Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Does nothing when the fragment is detached. Passing the entry through putExtra requires
     * AccountEntry to be Parcelable or Serializable.
     */
    fun startEditEntryActivityForNew(entry: AccountEntry) {
        val context = context
        if (context != null) {
            val intent = Intent(context, EditEntryActivity::class.java)
            intent.putExtra("newEntry", entry)
            startActivityIfNotNull(this,intent)
        }
    }

    /**
     * Reads fragment.binding only when the ad arrives, so it uses the fragment's binding as it is
     * at load time.
     */
    private class ShowNativeListener(
        private val fragment: HomeFragment,
        private val activity: MainActivity
    ) : AdCallback() {
        // Shows the freshly loaded native ad in the banner area
        override fun onUnifiedNativeAdLoaded(nativeAd: NativeAd) {
            PreloadAdsHolder.getInstance().displayAnyNative(
                nativeAd,
                (fragment.binding.bannerInclude as MultiRoleBinding).scope as FrameLayout,
                fragment.binding.framlayoutBanner, activity,
                ((fragment.binding.bannerInclude as MultiRoleBinding).parameters as ShimersmallBinding).shimmerContainerNatuve
            )
        }

    }
}
