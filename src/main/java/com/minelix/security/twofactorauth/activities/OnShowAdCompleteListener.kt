package com.minelix.security.twofactorauth.activities

import org.melnenor.ads.callbacks.AdCallback

/** Listener of the splash app-open ad's load and show stages. */
open class OnShowAdCompleteListener : AdCallback()
