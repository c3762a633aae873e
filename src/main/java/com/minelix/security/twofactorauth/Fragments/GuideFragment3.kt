/*
 * Shows a full-screen native ad page in the guide flow, with no buttons of its own. On view
 * creation it checks connectivity with its own transport-based helper, the remote setting for the
 * full-screen native, and purchase state, and a failed check hides adContainer. Otherwise it
 * reuses the ad held in the application-wide bordingFullNative1 slot, or it requests a new one and
 * stores it there, so repeat visits share one loaded ad. Each fill of the container is guarded by
 * isAdded, because a requested ad may arrive after the fragment has left its activity.
 */
package com.minelix.security.twofactorauth.Fragments

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.activities.GuideActivity
import com.minelix.security.twofactorauth.databinding.FragmentGuide3Binding

import org.melnenor.ads.SmartAds
import org.melnenor.ads.ads.models.AdmobNative
import org.melnenor.ads.billings.AppPurchase
import org.melnenor.ads.callbacks.PreloadCallbackNative

class GuideFragment3 : Fragment() {


    /**
     * Set in onCreateView and read only through binding.
     */
    @JvmField var _binding: FragmentGuide3Binding? = null
    /**
     * Throws a NullPointerException if read before onCreateView; the load callbacks below also
     * read it at whatever time they fire.
     */
    private val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGuide3Binding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * All ad logic runs here rather than in onCreate, because every branch touches binding, which
     * exists only after onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isNetworkConnected(requireContext())) {
            // The ad is shown only while the guide full-screen native is enabled or preloading
            val isValidConfig = (activity as GuideActivity).launcherViewModel.repo.guidScreenFullNative.show ||
                    (activity as GuideActivity).launcherViewModel.repo.guidScreenFullNative.isPreloading

            if (isValidConfig) {
                // A purchase skips the ad entirely and hides the container.
                if (!AppPurchase.getInstance().isPurchased) {
                    val adApplication = AuthenticatorApplication.adApplication
                    val cachedBordingFullNative = adApplication.bordingFullNative1

                    if (cachedBordingFullNative != null) {
                        context?.let {
                            // isAdded is checked on top of a non-null context, so the cached ad is
                            // drawn only while the fragment is attached.
                            if (isAdded) {
                                SmartAds.getInstance().populateNativeAdView(
                                    it,cachedBordingFullNative, binding.adContainer, binding.bordingAd.shimmerContainerNatuve
                                )
                            }
                        }
                    } else {
                        context?.let {

                            SmartAds.getInstance().loadNativeAdResultCallback(
                                R.layout.custom_full_native,
                                it, "YOUR_NATIVE_FULL_SCREEN_AD_UNIT_ID",

                                object : PreloadCallbackNative() {
                                    override fun onError(message: String?) {
                                        // The base callback runs first; then the container is
                                        // hidden and the shared slot is emptied, so a later visit
                                        // requests again.
                                        super.onError(message)
                                        binding.adContainer.visibility = View.GONE
                                        AuthenticatorApplication.adApplication.bordingFullNative1 =
                                            null
                                    }
                                    override fun onAdLoaded(unifiedNativeAd: AdmobNative) {
                                        // Stored before the attachment check, so an ad arriving
                                        // after the page was left still serves the next visit.
                                        AuthenticatorApplication.adApplication.bordingFullNative1 =
                                            unifiedNativeAd

                                        if (unifiedNativeAd != null && isAdded) {
                                            SmartAds.getInstance().populateNativeAdView(
                                                requireContext(),unifiedNativeAd, binding.adContainer, binding.bordingAd.shimmerContainerNatuve
                                            )
                                        }

                                    }
                                })
                        }

                    }

                } else {
                    binding.adContainer.visibility = View.GONE
                }
            } else {
                binding.adContainer.visibility = View.GONE
            }
        } else {
            binding.adContainer.visibility = View.GONE
        }
    }




    /**
     * Returns true only when there is an active network whose capabilities list Wi-Fi, cellular,
     * Ethernet or Bluetooth transport. If there is no active network, or its capabilities are
     * null, the result is false. Only the transport is checked, so a network that is attached but
     * has no working internet still counts as connected.
     */
    private fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities?.run {
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        } ?: false
    }
}
