/*
 * Shows a guide page with a Next button that forwards to the hosting GuideActivity and a medium
 * native ad in adFramView. Its ad is governed by the guidScreenNative3 setting and cached in the
 * application-wide bordingNative2 slot, which every instance of this page shares. On view
 * creation, the Next button's visibility follows connectivity, and then loadAds reuses the cached
 * ad, requests a new one, or hides the frame. Both the setting and navigation are reached by
 * casting the host to GuideActivity, so another host activity throws.
 */
package com.minelix.security.twofactorauth.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.minelix.security.twofactorauth.Utils.ViewSetBinding
import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.activities.GuideActivity
import com.minelix.security.twofactorauth.databinding.FragmentGuide4Binding
import com.facebook.shimmer.ShimmerFrameLayout

import org.melnenor.ads.ExFunctions
import org.melnenor.ads.SmartAds
import org.melnenor.ads.ads.models.AdmobNative
import org.melnenor.ads.billings.AppPurchase
import org.melnenor.ads.callbacks.PreloadCallbackNative

class GuideFragment4 : Fragment() {
    @JvmField var _binding: FragmentGuide4Binding? = null
    /**
     * Throws a NullPointerException if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Any failed gate hides the frame: no connection, guidScreenNative3 neither shown nor
     * preloading, or a purchase. Past them, the cached bordingNative2 ad is drawn if present;
     * otherwise it is loaded with the medium layout.
     */
    private fun loadAds() {
        if (ExFunctions.isInternetConnected(requireContext())) {
            if ((activity as GuideActivity).launcherViewModel.repo.guidScreenNative3.show || (activity as GuideActivity).launcherViewModel.repo.guidScreenNative3.isPreloading) {
                if (!AppPurchase.getInstance().isPurchased) {

                    val cachedBordingNative2 =
                        AuthenticatorApplication.adApplication.bordingNative2
                    if (cachedBordingNative2 != null) {
                        context?.let {
                            // The cached ad is drawn only while the fragment is attached.
                            if (isAdded) {
                                // The shimmer placeholder is reached through the included layout's
                                // ViewSetBinding parameters; both casts throw if that binding or
                                // view type differs.
                                SmartAds.getInstance().populateNativeAdView(
                                    it,cachedBordingNative2, binding.adFramView, (binding.includeGuidAd.parameters as ViewSetBinding).view5 as ShimmerFrameLayout
                                )
                            }
                        }
                    } else {

                        context?.let {

                            SmartAds.getInstance().loadNativeAdResultCallback(
                                R.layout.custom_native_medium,
                                it,   "YOUR_NATIVE_BORDING_2_AD_UNIT_ID",
                                object : PreloadCallbackNative() {
                                    // A failed load hides the frame and leaves the shared slot
                                    // empty, so a later instance of this page requests again.
                                    override fun onError(message: String?) {
                                        binding.adFramView.visibility = View.GONE
                                        AuthenticatorApplication.adApplication.bordingNative2 =
                                            null
                                    }
                                    override fun onAdLoaded(unifiedNativeAd: AdmobNative) {
                                        // The ad is cached before it is shown, so later instances
                                        // of this page reuse it; a page left meanwhile only caches it.
                                        AuthenticatorApplication.adApplication.bordingNative2 =
                                            unifiedNativeAd
                                        SmartAds.getInstance().populateNativeAdView(
                                            context ?: return,
                                            unifiedNativeAd,
                                            binding.adFramView,
                                            (binding.includeGuidAd.parameters as ViewSetBinding).view5 as ShimmerFrameLayout
                                        )
                                    }
                                })
                        }

                    }

                }else{
                    binding.adFramView.visibility = View.GONE
                }
            }else{
                binding.adFramView.visibility = View.GONE
            }
        }else{
            binding.adFramView.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGuide4Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Next button exists only with a connection, so offline this page offers no way
        // forward through it.
        if (ExFunctions.isInternetConnected(requireContext())) {
            binding.btnNextTV.visibility = View.VISIBLE
        } else {
            binding.btnNextTV.visibility = View.GONE
        }

        loadAds()

        // Paging is delegated to GuideActivity.nextPage; this fragment keeps no page index of its
        // own.
        binding.btnNextTV.setOnClickListener {
            (activity as GuideActivity).nextPage()
        }
    }
}
