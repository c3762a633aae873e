/*
 * Shows one page of the guide flow: a Next button that forwards to the hosting GuideActivity, and
 * a medium native ad in adFramView. When the view is created, the button's visibility follows
 * connectivity, and then loadAds decides whether an ad appears. An ad loaded by an earlier visit
 * is taken from the application-wide bordingNative slot. Otherwise a new ad is requested and
 * written into that slot when it arrives, so every instance of this page shares that slot. The
 * fragment must be hosted by GuideActivity, because both the ad setting and page navigation are
 * reached through a cast to it.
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
import com.minelix.security.twofactorauth.databinding.FragmentGuide1Binding
import com.facebook.shimmer.ShimmerFrameLayout

import org.melnenor.ads.ExFunctions
import org.melnenor.ads.SmartAds
import org.melnenor.ads.ads.models.AdmobNative
import org.melnenor.ads.billings.AppPurchase
import org.melnenor.ads.callbacks.PreloadCallbackNative

class GuideFragment1 : Fragment() {
    @JvmField var _binding: FragmentGuide1Binding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView has run throws a
     * NullPointerException, so it is read only from onViewCreated and from the callbacks started
     * there.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Three gates must pass in order: a connection, this page's native setting being shown or
     * preloading, and no purchase. Any failed gate hides adFramView. Past the gates, a cached ad
     * is drawn at once; otherwise one is requested.
     */
    private fun loadAds() {
        if (ExFunctions.isInternetConnected(requireContext())) {
            if ((activity as GuideActivity).launcherViewModel .repo.guidScreenNative.show|| (activity as GuideActivity).launcherViewModel .repo.guidScreenNative.isPreloading) {
                if (!AppPurchase.getInstance().isPurchased) {
                    val cachedBordingNative =
                        AuthenticatorApplication.adApplication.bordingNative
                    if (cachedBordingNative != null) {
                        context?.let {
                            // The shimmer placeholder lives in the included ad layout and is
                            // reached through its ViewSetBinding parameters; both casts throw if
                            // that layout's binding or view type differs.
                            SmartAds.getInstance().populateNativeAdView(
                                it,cachedBordingNative, binding.adFramView, (binding.includeGuidAd.parameters as ViewSetBinding).view5 as ShimmerFrameLayout
                            )
                        }
                    } else {
                        context?.let {

                            SmartAds.getInstance().loadNativeAdResultCallback(
                                R.layout.custom_native_medium,
                                it,   "YOUR_NATIVE_BORDING_AD_UNIT_ID",
                                object : PreloadCallbackNative() {
                                    // A failed load hides the frame and leaves the shared slot
                                    // empty, so a later instance of this page requests again.
                                    override fun onError(message: String?) {
                                        binding.adFramView.visibility = View.GONE
                                        AuthenticatorApplication.adApplication.bordingNative =
                                            null
                                    }
                                    override fun onAdLoaded(unifiedNativeAd: AdmobNative) {
                                        // The ad is cached before it is shown, so later instances
                                        // of this page reuse it; a page left meanwhile only caches it.
                                        AuthenticatorApplication.adApplication.bordingNative =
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
        _binding = FragmentGuide1Binding.inflate(inflater, container, false)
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
