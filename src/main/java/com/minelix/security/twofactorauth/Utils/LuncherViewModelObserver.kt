package com.minelix.security.twofactorauth.Utils

import androidx.lifecycle.Observer

/** Hands each parsed remote config to the view model. */
class LuncherViewModelObserver(private val viewModel: LuncherViewModel) : Observer<RemoteConfigAdSettings?> {
    override fun onChanged(value: RemoteConfigAdSettings?) {
        viewModel.onRemoteConfigResult(value)
    }
}
