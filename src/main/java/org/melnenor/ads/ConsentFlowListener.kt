package org.melnenor.ads

import android.app.Activity
import com.minelix.security.twofactorauth.activities.LauncherActivity.InitializeConsentContinuation
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.Continuation

/**
 * Handles the consent info update, and also serves as the form-load success listener so the loaded
 * form can be shown.
 */
class ConsentFlowListener(
    private val manager: AdsConsentManager,
    private val activity: Activity,
    private val consentContinuation: InitializeConsentContinuation,
    private val awaitContinuation: Continuation<Unit> // Resumed when the consent form cannot be loaded or shown
) : ConsentInformation.OnConsentInfoUpdateSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        val consentStatus = manager.consentInformation.consentStatus

        if (consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            // If the application context was cleared, neither continuation is resumed here.
            val context = manager.appContext.get() ?: return

            // Consent is required: load the form and show it once loaded
            UserMessagingPlatform.loadConsentForm(
                context,
                ConsentFlowListener(manager, activity, consentContinuation, awaitContinuation),
                ConsentResultListener(awaitContinuation) // Pass continuation for error handling
            )
            return
        }

        // Resume based on whether consent allows ads
        if (manager.consentInformation.canRequestAds()) {
            manager.handleConsentResolved(true, consentContinuation)
        } else {
            manager.handleConsentResolved(false,  consentContinuation)
        }
    }

    /**
     * Dismissal is handled by ConsentFormDismissListener, which either stores the result or
     * resumes awaitContinuation.
     */
    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        // Show the fetched consent form
        consentForm.show(
            activity,
            ConsentFormDismissListener(manager,awaitContinuation, consentContinuation) // Pass continuation to dismiss listener
        )
    }
}
