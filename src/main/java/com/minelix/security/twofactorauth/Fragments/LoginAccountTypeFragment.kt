/*
 * Shows the preset login types in a RecyclerView and decides whether the adapter should include a
 * native ad row. onCreateView settles that choice once, before the adapter is built: the user has
 * not purchased, the remote loginTypeNative config allows it, and the active network has Wi-Fi or
 * cellular transport. The adapter then calls back into this fragment for item taps and for filling
 * the ad row. The card at the top opens LoginPreferenceActivity with a fade transition.
 */
package com.minelix.security.twofactorauth.Fragments

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.Interfaces.AdInListCallback
import com.minelix.security.twofactorauth.Interfaces.AllFragmentCallback
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Utils.LuncherViewModel
import com.minelix.security.twofactorauth.ModelClasses.LoginTypeDataClass
import com.minelix.security.twofactorauth.Utils.MultiRoleAction
import com.minelix.security.twofactorauth.activities.LoginPreferenceActivity
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.adapters.LoginAccAdapter
import com.minelix.security.twofactorauth.adapters.LoginAccAdapter.HolderNativeAd
import com.minelix.security.twofactorauth.databinding.FragmentLoginAccountTypeBinding
import com.google.android.gms.ads.nativead.NativeAd

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.melnenor.ads.SmartAds
import org.melnenor.ads.billings.AppPurchase
import org.melnenor.ads.callbacks.NativeLoadCallback

/**
 * Acts as the adapter's AdInListCallback, so both item taps and ad-row binding come back here.
 */
class LoginAccountTypeFragment : Fragment(), AdInListCallback {

    /**
     * Shared with the host activity; its repo supplies the loginTypeNative config, whose show flag
     * and priority are read here.
     */
    private val launcherViewModel: LuncherViewModel by sharedViewModel()
    /**
     * Must be set before the adapter is built, and shouldShowLoginTypeAd reads it again so the ad
     * row follows the same decision.
     */
    private var shouldShowAd = false

    lateinit var binding: FragmentLoginAccountTypeBinding
    lateinit var adapter: LoginAccAdapter

    companion object {
        /**
         * When non-null, onCreateView casts it to MainActivity and hands this fragment to
         * getInstance.
         */
        var allFragmentCallback: AllFragmentCallback? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentLoginAccountTypeBinding.inflate(layoutInflater, container, false)
        val context = activity

        // A new six-entry list is built on each view creation.
        val list = getAccountsList()

        if (allFragmentCallback != null) {
            (allFragmentCallback as MainActivity).getInstance(this)
        }

        val loginTypeNative = launcherViewModel.repo.loginTypeNative
        // The network is checked only when both conditions hold; otherwise the ad is off without
        // any connectivity lookup.
        if (!AppPurchase.getInstance()
                .isPurchased && loginTypeNative.show
        ) {
            val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = connectivityManager.activeNetwork
            val capabilities: NetworkCapabilities? =
                if (network != null) connectivityManager.getNetworkCapabilities(network) else null

            // For example, a Wi-Fi active network gives true, while no active network, or one with
            // only Ethernet transport, gives false.
            val hasConnection = network != null && capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

            shouldShowAd = hasConnection

        } else {
            shouldShowAd = false  // Remote ad is disabled or purchased
        }

        // The ad flag is passed at construction, which is why shouldShowAd is computed above.
        adapter = LoginAccAdapter(
            requireContext(),
            list,
            this,
            shouldShowAd
        )

        binding.loginTypeRV.layoutManager = LinearLayoutManager(requireContext())

        // The same list instance becomes both the full and the filtered list, and
        // notifyDataSetChanged redraws with it.
        adapter.accList = list
        adapter.filteredList = list
        adapter.notifyDataSetChanged()

        binding.loginTypeRV.adapter = adapter

        binding.cardLoginId.setOnClickListener {
            val intent = Intent(
                context,
                LoginPreferenceActivity::class.java
            )
            startActivityWithAnimation(intent)
        }

        return binding.root
    }

    /** Opens the login editor prefilled with the tapped type. */
    override fun loginItemClicked(item: LoginTypeDataClass) {
        // Forwards the adapter and the tapped item to MultiRoleAction with code 5, invoked with
        // null.
        MultiRoleAction(5, adapter, item).invoke(null)
    }

    /**
     * Called by the adapter with the ad row's holder. It rechecks purchase state at bind time, so
     * a purchase made after onCreateView still hides the row.
     */
    override fun shouldShowLoginTypeAd(adHolder: HolderNativeAd) {
        val loginTypeNative = launcherViewModel.repo.loginTypeNative
        // Native ad already preloaded by the application, if any
        val preloadedAd = AuthenticatorApplication.getAdApplication().loginTypeNative
        // This cast requires the host activity to be MainActivity.
        val context = context as MainActivity
        val isPurchased = AppPurchase.getInstance().isPurchased
        val binding = adHolder.binding


        if (!isPurchased && shouldShowAd) {
            // An ad preloaded by the application is shown directly. Otherwise one is requested
            // with the config's priority and two layouts, and it is displayed into this holder's
            // frame only when onNativeLoaded fires.
            if (preloadedAd == null) {
                SmartAds.getInstance().loadFragmentsLoad(
                    context,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    loginTypeNative.priority,
                    R.layout.custom_native_max_small,
                    R.layout.smaallnativead,
                    object : NativeLoadCallback() {
                        override fun onNativeLoaded(ad: NativeAd) {
                            SmartAds.getInstance().displayAnyNative(
                                ad,
                                adHolder.binding.nativeLayout.adFrame,
                                adHolder.binding.nativeAdPlaceholder,
                                context,
                                adHolder.binding.nativeLayout.shimerNative.shimmerContainerNatuve
                            )
                        }
                    }
                )
            } else {
                SmartAds.getInstance().displayAnyNative(
                    preloadedAd,
                    binding.nativeLayout.adFrame,
                    binding.nativeAdPlaceholder,
                    context,
                    binding.nativeLayout.shimerNative.shimmerContainerNatuve
                )
            }
        } else {
            // Covers both the purchased case and the case where shouldShowAd is false.
            binding.nativeAdPlaceholder.visibility = View.GONE
        }
    }
}

/** Starts [intent] with a fade. */
fun Fragment.startActivityWithAnimation(intent: Intent) {
    startActivity(intent)
    // Called right after startActivity so the fade applies to that transition; if the fragment has
    // no activity, the transition call is skipped.
    activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}

/** Preset login types offered by the picker. */
fun getAccountsList(): ArrayList<LoginTypeDataClass> = arrayListOf(
    LoginTypeDataClass("Google", R.drawable.vault_google_img),
    LoginTypeDataClass("Facebook", R.drawable.vault_facebook_img),
    LoginTypeDataClass("Instagram", R.drawable.vault_instagram_img),
    LoginTypeDataClass("Twitter", R.drawable.vault_twitter_img),
    LoginTypeDataClass("Amazon", R.drawable.vault_amazon_img),
    LoginTypeDataClass("Apple", R.drawable.apple_img)
)
