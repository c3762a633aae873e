/*
 * Bundles a language's display name, drawable and code, each of which may be null.
 */
package com.minelix.security.twofactorauth.ModelClasses

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class Language(val languageName: String?, val languageDrawable: Drawable?, val languageCode: String?)
