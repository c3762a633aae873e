/*
 * Decides the outcome after the UMP consent form closes. A dismissal error resumes the shared
 * error continuation, which runs onError. Otherwise the current consent status is mapped to
 * whether ads may be requested and passed to handleConsentResolved, which saves that result and
 * runs onDone.
 */
package org.melnenor.ads

import com.minelix.security.twofactorauth.activities.LauncherActivity.InitializeConsentContinuation
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ConsentFormDismissListener(
    private val manager: AdsConsentManager,
    private val awaitContinuation: Continuation<Unit>, // Resumed when the form is dismissed with an error
    private val consentContinuation: InitializeConsentContinuation
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {

        if (formError != null) {
            awaitContinuation.resume(Unit)
        } else {
            if (manager.consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                manager.handleConsentResolved(true, consentContinuation)
            }
            else if (manager.consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                manager.handleConsentResolved(true, consentContinuation)
            }
            else {
                // Any status other than OBTAINED or NOT_REQUIRED, for example REQUIRED, is stored
                // as false.
                manager.handleConsentResolved(false, consentContinuation)
            }
        }
    }
}
