package com.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import org.greenrobot.eventbus.EventBus

object NetworkUtils {
    fun isConnected(context: Context): Boolean {
        // False when there is no active network, since a null result is not equal to true.
        return connectivity(context).activeNetworkInfo?.isConnected == true
    }
}

private fun connectivity(context: Context) =
    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

/**
 * The callback each screen registered, so that it can unregister its own.
 */
private val networkCallbacks = mutableMapOf<Context, ConnectivityManager.NetworkCallback>()

/**
 * Posts a message on EventBus whenever a network comes or goes, so that the screen can follow the
 * connection.
 */
fun registerNetwork(context: Context) {
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            EventBus.getDefault().post("Network available")
        }

        override fun onLost(network: Network) {
            EventBus.getDefault().post("No network")
        }
    }
    connectivity(context).registerNetworkCallback(NetworkRequest.Builder().build(), callback)
    // A second registration for the same context replaces the stored callback, so only the latest
    // one can be unregistered.
    networkCallbacks[context] = callback
}

fun unregisterNetwork(context: Context) {
    // Does nothing for a context that never registered or has already unregistered.
    networkCallbacks.remove(context)?.let { connectivity(context).unregisterNetworkCallback(it) }
}
