/*
 * Holds a single connectivity check that reads the active network's capabilities.
 */
package org.melnenor.ads

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ExFunctions {
    /** True when the active network has Wi-Fi, cellular or Ethernet transport. */
    fun isInternetConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the capabilities are null and the result is false; a network on
        // another transport alone, such as Bluetooth, also gives false, and validated internet
        // access is not checked.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }
}
