/*
 * Routes the app-open splash ad's callbacks into the splash's navigation, switching on classId. Id
 * 0 covers loading: when the ad is ready it shows it using a new instance with id 1, and a load
 * failure navigates at once. Id 1 covers showing: a close or a show failure sets isAdCloseSplash
 * to true and calls LoadTheNextActivity.
 */
package com.minelix.security.twofactorauth.activities

import android.util.Log

import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.LoadAdError

import org.melnenor.ads.ads.SplashAppopenManager

class LoadAdsSplashCallback(private val activity: LauncherActivity, private  val classId: Int): OnShowAdCompleteListener() {

    override fun onAdSplashReady() {
        when(classId)
        {
            0->{
                Log.d("TAG_appOpen", "onAdSplashReady: splash ready app open")

                // Checked before showing, so no ad is displayed over a splash that has already
                // moved on.
                if (activity.isDestroyed || activity.isFinishing) return
                SplashAppopenManager.getInstance().showAppOpenSplash(
                    activity,
                    LoadAdsSplashCallback(activity, 1)
                )
            }
        }

    }

    /**
     * Id 0 only records that the splash ad is done and does not navigate; any other id, including
     * 1, navigates.
     */
    override fun onNextAction() {
        when(classId)
        {
            0->{
                Log.d("TAG_appOpen", "onNextAction: nextaction app open")
                if (activity.isDestroyed || activity.isFinishing) return
                AuthenticatorApplication.adApplication.isAdCloseSplash.postValue(true)
            }
            else->
            {
                if (activity.isDestroyed || activity.isFinishing) return
                activity.LoadTheNextActivity()
            }
        }

    }

    /**
     * Only the load phase reacts here; a load failure ends the splash immediately.
     */
    override fun onAdFailedToLoad(i: LoadAdError?) {
        when(classId)
        {
            0->{
                Log.d("TAG_appOpen", "onAdFailedToLoad: failed_to load app open")
                if (activity.isDestroyed || activity.isFinishing) return
                AuthenticatorApplication.adApplication.isAdCloseSplash.postValue(true)
                activity.LoadTheNextActivity()
            }
        }

    }

    /**
     * Id 0 ignores a show failure; the show-phase instance with id 1 ends the splash instead.
     */
    override fun onAdFailedToShow(adError: AdError?) {
        when(classId)
        {
            0->{}
            1->{
                if (activity.isDestroyed || activity.isFinishing) return
                AuthenticatorApplication.adApplication.isAdCloseSplash.postValue(true)
                activity.LoadTheNextActivity()
            }
        }

    }

    /**
     * Closing the shown ad is the usual exit from the show phase, handled only by id 1.
     */
    override fun onAdClosed() {
        when(classId)
        {
            0->{}
            1->{
                if (activity.isDestroyed || activity.isFinishing) return
                AuthenticatorApplication.adApplication.isAdCloseSplash.postValue(true)
                activity.LoadTheNextActivity()
            }
        }

    }
}
