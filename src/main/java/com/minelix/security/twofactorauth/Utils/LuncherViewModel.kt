package com.minelix.security.twofactorauth.Utils

import android.util.Log
import androidx.lifecycle.ViewModel
import com.dorvotia.findphone.clapfinder.utilities.DataRepository

class LuncherViewModel(val repo: DataRepository) : ViewModel() {

    val remoteConfig: SingleLiveEvent<RemoteConfigAdSettings?> = SingleLiveEvent()

    // Stores the fetched settings (defaults when missing) and publishes the raw result.
    fun onRemoteConfigResult(settings: RemoteConfigAdSettings?) {
        if (settings == null) {
            repo.handleSuccess(RemoteConfigAdSettings())
        } else {
            repo.handleSuccess(settings)
        }
        Log.d("LauncherViewModel", "RemoteConfig ===>> Response $settings")
        // Posts the original value, so observers can still receive null even though the repository
        // was handed default settings above.
        remoteConfig.postValue(settings)
    }

}
