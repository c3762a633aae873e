/*
 * Runs the launcher's remote-config load and holds the settings list. startRemoteConfig registers
 * a permanent observer on the repository's config LiveData, then loads the XML defaults. Each
 * emitted value passes through LuncherViewModelObserver to onRemoteConfigResult, which hands it to
 * the repository and posts it to remoteConfig. onCleared detaches that observer.
 */
package com.minelix.security.twofactorauth.Utils

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvotia.findphone.clapfinder.utilities.ConfigCompleteListener
import com.dorvotia.findphone.clapfinder.utilities.DataRepository
import com.minelix.security.twofactorauth.ModelClasses.SettingsModelClass
import com.minelix.security.twofactorauth.R

class LuncherViewModel(val repo: DataRepository) : ViewModel() {

    val remoteConfig: SingleLiveEvent<RemoteConfigAdSettings> = SingleLiveEvent()

    /** Settings rows for the settings screen's list. */
    val liveadInList = MutableLiveData<ArrayList<Any>>()

    /**
     * One instance is kept so that onCleared can remove exactly the observer that
     * startRemoteConfig added.
     */
    private val configObserver = LuncherViewModelObserver(this)

    // Stores the fetched settings (defaults when missing) and publishes them the same way.
    fun onRemoteConfigResult(settings: RemoteConfigAdSettings?) {
        if (settings == null) {
            repo.handleSuccess(RemoteConfigAdSettings())
        } else {
            repo.handleSuccess(settings)
        }
        Log.d("LauncherViewModel", "RemoteConfig ===>> Response $settings")
        // postValue lets this run off the main thread. A null result reaches observers as default
        // settings, though the log line above shows null.
        remoteConfig.postValue(settings ?: RemoteConfigAdSettings())
    }

    /** Loads the app's remote-config defaults, then fetches; the parsed result reaches onRemoteConfigResult. */
    fun startRemoteConfig() {
        val utils = repo.remoteConfigUtils
        utils.configLiveData.observeForever(configObserver)
        utils.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            .addOnCompleteListener(ConfigCompleteListener<Void>(utils, 0))
    }

    fun updateAdInList(settingsList: ArrayList<SettingsModelClass>) {
        liveadInList.value = ArrayList<Any>(settingsList)
    }

    override fun onCleared() {
        repo.remoteConfigUtils.configLiveData.removeObserver(configObserver)
    }
}
