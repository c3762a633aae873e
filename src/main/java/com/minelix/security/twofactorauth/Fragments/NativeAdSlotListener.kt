/*
 * FragmentsInterface callback that routes the result of a native ad load to one of three slots
 * picked by classId: 0 for BackupFragment, 1 for HomeFragment, and any other value for a
 * LoginAccAdapter.HolderNativeAd. The `fragment` argument is typed Any and cast inside each
 * branch, so it must match classId or the cast throws ClassCastException. On failure the matching
 * cache field in AuthenticatorApplication.adsClass is cleared and the slot hidden; on success the
 * slot is shown, the ad cached, and the views handed to displayAnyNative.
 */
package com.minelix.security.twofactorauth.Fragments

import android.util.Log
import android.view.View
import android.widget.FrameLayout

import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.activities.FragmentsInterface
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.adapters.LoginAccAdapter
import com.minelix.security.twofactorauth.AdClass.PreloadAdsHolder
import com.minelix.security.twofactorauth.databinding.ShimersmallBinding
import com.minelix.security.twofactorauth.Utils.MultiRoleBinding

class NativeAdSlotListener(private val fragment: Any,
    private val activity: MainActivity,
    private val classId: Int
    ) : FragmentsInterface{

    override fun onAdPreloadFailed() {

        // Clearing the cache field on failure lets the next screen open request a new ad instead
        // of reusing a missing one.
        when (classId){

            0 -> {
                AuthenticatorApplication.adsClass.backupNative=null
                val binding = (fragment as BackupFragment).binding

                binding.framfragment.visibility = View.GONE
            }
            1 -> {
                AuthenticatorApplication.adsClass.homeNative2=null
                (fragment as HomeFragment).binding.framlayoutBanner.visibility = View.GONE
            }

            else -> {
                AuthenticatorApplication.adsClass.loginTypeNative=null
                val binding2 =( fragment as LoginAccAdapter.HolderNativeAd).binding

                binding2.nativeAdPlaceholder.visibility = View.GONE

            }


        }

    }

    /**
     * Each branch makes the container visible before display so the ad lays out in a shown view,
     * and stores the ad so later opens can reuse it.
     */
    override fun onAdPreloaded(ad: Any) {
        when (classId){

            0 -> {
                val binding = (fragment as BackupFragment).binding

                binding.framfragment.visibility = View.VISIBLE

                AuthenticatorApplication.adsClass.backupNative=ad

                PreloadAdsHolder.instance.displayAnyNative(ad,
                    binding.includeNative.fullnativeLayoutOverlay,
                    binding.framfragment,
                    activity,
                    binding.includeNative.shimmerContainerId.shimmerContainerNatuve)

            }
            1 -> {
                (fragment as HomeFragment).binding.framlayoutBanner.visibility = View.VISIBLE
                // After the cast on the previous line, `fragment` is smart-cast to HomeFragment
                // for the rest of this branch, which is why TAG and binding resolve here.
                Log.d(fragment.TAG, "native ad request sent and displayed")

                AuthenticatorApplication.adsClass.homeNative2=ad


                // The banner include is reached through MultiRoleBinding: its scope is used as the
                // ad's FrameLayout and its parameters as the ShimersmallBinding holding the
                // shimmer container.
                PreloadAdsHolder.instance.displayAnyNative(ad,
                    (fragment.binding.bannerInclude as MultiRoleBinding).scope as FrameLayout,
                    fragment.binding.framlayoutBanner,
                    activity,
                    ((fragment.binding.bannerInclude as MultiRoleBinding).parameters as ShimersmallBinding).shimmerContainerNatuve)

            }

            else -> {
                // A view holder rather than a fragment; its nativeLayout supplies the ad frame and
                // shimmer used below.
                val binding2 =( fragment as LoginAccAdapter.HolderNativeAd).binding

                binding2.nativeAdPlaceholder.visibility = View.VISIBLE

                AuthenticatorApplication.adsClass.loginTypeNative=ad

                PreloadAdsHolder.instance.displayAnyNative(ad,
                    binding2.nativeLayout.adFrame,
                    binding2.nativeAdPlaceholder,
                    activity,
                    binding2.nativeLayout.shimerNative.shimmerContainerNatuve)
            }


        }




    }
}
