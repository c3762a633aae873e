package com.minelix.security.twofactorauth.widgetss

import com.minelix.security.twofactorauth.ModelClasses.AccountEntry

/** Told which account a row of EntryAdapter picked (OTP widget configuration). */
fun interface AccountSelectedListener {
    fun onAccountSelected(entry: AccountEntry)
}
