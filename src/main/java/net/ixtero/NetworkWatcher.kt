package net.ixtero

import android.annotation.TargetApi
import android.net.ConnectivityManager
import android.net.Network

@TargetApi(21)
class NetworkWatcher : ConnectivityManager.NetworkCallback() {
    val callbacks = ArrayList<() -> Unit>()

    companion object {
        var instance: NetworkWatcher? = null
    }

    /**
     * Runs every registered callback each time any network becomes available.
     */
    override fun onAvailable(network: Network) {
        // A copy, because a callback clears the list while it runs.
        callbacks.toList().forEach { it.invoke() }
    }
}
