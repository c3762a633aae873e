package com.minelix.security.twofactorauth.Utils

/** App-wide in-memory flags. */
object AppFlags {
    /** "" until the first restart of any screen, then "FROM_MAIN". */
    @JvmField
    var FROM_MAIN: String = ""

    /** True once the language screen's first native ad was requested in this process. */
    @JvmField
    var isLanguageAdDisplayed: Boolean = false
}
