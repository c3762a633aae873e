/*
 * Shows the activity_ads_testing layout and, each time the activity reaches STARTED, registers a
 * new lifecycle observer whose create and resume handlers have empty bodies.
 */
package org.melnenor.ads

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

class AdsTesting : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(`R$layout`.activity_ads_testing)

        lifecycleScope.launch {
            // The block runs again on every return to STARTED, so each stop and start cycle
            // registers one more observer.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                lifecycle.addObserver(object : LifecycleObserver {
                    // An observer added while STARTED is caught up through ON_CREATE at once, and
                    // ON_RESUME comes when the activity resumes.
                    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                    fun onCreateEvent() {
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    fun onResumeEvent() {
                    }
                })
            }
        }
    }
}
