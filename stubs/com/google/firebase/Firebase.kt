// Stand-in for Firebase's Kotlin entry point `Firebase` and its `initialize` extension.
package com.google.firebase

import android.content.Context

object Firebase

fun Firebase.initialize(context: Context): FirebaseApp? = FirebaseApp.initializeApp(context)
