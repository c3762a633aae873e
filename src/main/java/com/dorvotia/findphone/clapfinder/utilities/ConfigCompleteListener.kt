/*
 * Chains Firebase Remote Config work through one listener class. When the first task completes, an
 * instance with classId 0 starts fetchAndActivate and attaches a classId 1 instance to it. That
 * second instance reads the ad settings JSON on an IO coroutine. It then posts either the parsed
 * settings or defaults to the LiveData in RemoteConfigUtils.
 */
package com.dorvotia.findphone.clapfinder.utilities

import android.util.Log
import com.minelix.security.twofactorauth.Utils.RemoteConfigAdSettings
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// classId 0 starts fetchAndActivate; any other value parses the activated config and publishes it.
class ConfigCompleteListener<T>(
    private val utils: RemoteConfigUtils,
    private val classId: Int
) : OnCompleteListener<T> {
    /**
     * The completed task's result or error is never read; completion alone moves the chain
     * forward.
     */
    override fun onComplete(task: Task<T>) {
        when (classId) {
            0 -> {
                // OnCompleteListener fires on failure as well as success, so step 1 still runs
                // after a failed fetch and reads whichever values are active.
                utils.remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(ConfigCompleteListener<Boolean>(utils, 1))
            }

            else -> {
                // postValue is used below because this block runs off the main thread, where
                // setValue is not allowed.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val configAdsResponse = utils.remoteConfig.getString("Authenticator_Ad_remote_released")
                        val gson = Gson()

                        // For an unset key getString returns an empty string, which Gson parses to
                        // null: that falls back to the default settings too.
                        val configSettings = gson.fromJson(configAdsResponse, RemoteConfigAdSettings::class.java)
                            ?: RemoteConfigAdSettings()
                        Log.d("RemoteConfig", "RemoteConfig ===>> Response $configAdsResponse")
                        utils.configLiveData.postValue(configSettings)
                    }
                    catch (e: Exception) {
                        // Malformed JSON or any other exception still posts defaults, so observers
                        // receive a value.
                        val configSettings =
                            RemoteConfigAdSettings()
                        utils.configLiveData.postValue(configSettings)
                        Log.e("RemoteConfig", "Using defaults due to: ${e.message}")
                    }
                }
            }
        }
    }
}
