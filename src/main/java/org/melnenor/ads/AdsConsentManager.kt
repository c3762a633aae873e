/*
 * Runs the UMP consent flow for LauncherActivity and stores its outcome. gatherConsent asks UMP
 * for a consent-info update, passing ConsentFlowListener for success and ConsentDispatcher for
 * failure. Success paths end in handleConsentResolved, which saves canRequestAds under the
 * activity's PREFERENCE_KEY and resumes the continuation that runs onDone; failure paths resume a
 * continuation that runs onError. getInstance hands out one shared manager.
 */
package org.melnenor.ads

import android.preference.PreferenceManager
import android.util.Log
import androidx.core.content.edit
import com.minelix.security.twofactorauth.activities.LauncherActivity
import com.minelix.security.twofactorauth.activities.LauncherActivity.InitializeConsentContinuation
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume

class AdsConsentManager(activity: LauncherActivity) {

    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(activity)
    val isMobileAdsInitialized = AtomicBoolean(false)
    /**
     * Held weakly, so once the context is collected the flag below stays unset and
     * ConsentFlowListener skips loading the form.
     */
    val appContext = WeakReference(activity.applicationContext)

    fun handleConsentResolved(canRequestAds: Boolean, consentContinuation: InitializeConsentContinuation) {
        // The check and set happen under one lock, so concurrent callers flip the flag only once.
        synchronized(this) {
            if (!isMobileAdsInitialized.get() && appContext.get() != null) {
                isMobileAdsInitialized.set(true)
            }
        }
        consentInformation.consentStatus
        Log.d(consentContinuation.activity.TAG, "Consent Permission Status HasConsent Permission Granted = $canRequestAds")
        val preferences = PreferenceManager.getDefaultSharedPreferences(consentContinuation.activity)
        preferences.edit {
            putBoolean(consentContinuation.activity.PREFERENCE_KEY, canRequestAds)
        }
        // Resuming runs the onDone lambda wrapped in gatherConsent, after the preference is
        // written.
        consentContinuation.continuation.resume(Unit)
    }

    /**
     * Asks UMP for the consent status and shows the form when required. onDone runs once the
     * outcome is stored, onError when the status update or the form fails.
     */
    fun gatherConsent(activity: LauncherActivity, onDone: () -> Unit, onError: () -> Unit) {
        val consentContinuation = InitializeConsentContinuation(activity, Continuation(EmptyCoroutineContext) { onDone() })
        // The update-failure, form-load-failure and form-dismiss-error paths all share this
        // continuation; resuming it runs onError.
        val awaitContinuation = Continuation<Unit>(EmptyCoroutineContext) { onError() }
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            ConsentFlowListener(this, activity, consentContinuation, awaitContinuation),
            ConsentDispatcher(awaitContinuation)
        )
    }

    companion object {
        @Volatile
        @JvmField
        var instance: AdsConsentManager? = null

        @JvmStatic
        fun getInstance(activity: LauncherActivity): AdsConsentManager =
            instance ?: synchronized(this) { instance ?: AdsConsentManager(activity).also { instance = it } }
    }
}
