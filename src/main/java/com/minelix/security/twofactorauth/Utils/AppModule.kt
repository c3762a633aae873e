/*
 * Declares a Koin module whose `single` definitions are each built once, on first request, and
 * then shared. Firebase services, remote-config helpers and a color parser feed a DataRepository,
 * and LuncherViewModel is built from one resolved dependency. Each get() is resolved by the type
 * requested, so a Context must also be registered.
 */
package com.minelix.security.twofactorauth.Utils

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.parser.ColorParser
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dorvotia.findphone.clapfinder.utilities.DataRepository
import com.dorvotia.findphone.clapfinder.utilities.RemoteConfigUtils
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object AppModule {

    val appModule = module {

        single {
            FirebaseApp.getInstance()
        }
        single {
            FirebaseAnalytics.getInstance(get<Context>())
        }
        single {
            FirebaseCrashlytics.getInstance()
        }
        single {
            FirebaseRemoteConfig.getInstance()
        }
        single {
            RemoteConfigUtils.getInstance()
        }
        single {
            ColorParser.INSTANCE
        }
        // Registered under its generic type, so a consumer must ask for exactly
        // Pair<FirebaseRemoteConfig, MutableLiveData<Any?>> to get this shared instance.
        single {
            Pair(get<FirebaseRemoteConfig>(), MutableLiveData<Any?>())
        }
        single {
            DataRepository(
                get(), get(), get(), get()
            )
        }
        viewModel {
            LuncherViewModel(get())
        }

    }

}
