/*
 * Handles a consent form that fails to load by resuming the shared error continuation, so
 * gatherConsent's onError runs without a consent result being stored.
 */
package org.melnenor.ads

import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Callback for consent form load failure
class ConsentResultListener(
    private val awaitContinuation: Continuation<Unit>,
) : UserMessagingPlatform.OnConsentFormLoadFailureListener
{

    override fun onConsentFormLoadFailure(formError: FormError) {
        awaitContinuation.resume(Unit)
    }
}
