/*
 * Shares one Firebase Remote Config client and one SingleLiveEvent, the channel through which
 * ConfigCompleteListener publishes ad settings.
 */
package com.dorvotia.findphone.clapfinder.utilities

import com.minelix.security.twofactorauth.Utils.RemoteConfigAdSettings
import com.minelix.security.twofactorauth.Utils.SingleLiveEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigUtils {
    companion object {
        @JvmField
        @Volatile
        var instance: RemoteConfigUtils? = null

        fun getInstance(): RemoteConfigUtils =
            instance ?: synchronized(this) { instance ?: RemoteConfigUtils().also { instance = it } }
    }

    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    val configLiveData = SingleLiveEvent<RemoteConfigAdSettings>()

}
