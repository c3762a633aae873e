/*
 * Handles a failed UMP consent-info update by logging the error code and message, then resuming
 * the shared continuation so that gatherConsent's onError runs.
 */
package org.melnenor.ads

import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ConsentDispatcher(
    private val awaitContinuation: Continuation<Unit>
) : ConsentInformation.OnConsentInfoUpdateFailureListener{

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        Log.e("AdsConsentManager", "Consent update failed: ${formError.errorCode} - ${formError.message}")
        awaitContinuation.resume(Unit)
    }

}
