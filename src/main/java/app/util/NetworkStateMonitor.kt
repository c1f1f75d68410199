/*
 * Tracks whether any network with internet capability exists and publishes the answer as
 * LiveData<Boolean>. observeConnectivity registers this object as the system callback, then seeds
 * the value by scanning every network for NET_CAPABILITY_INTERNET; onAvailable and onLost update
 * it afterwards. The stored connectivityManager lets onLost rescan the remaining networks.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object NetworkStateMonitor : ConnectivityManager.NetworkCallback() {

    private val connectivityState = MutableLiveData<Boolean>()

    private var connectivityManager: ConnectivityManager? = null

    fun observeConnectivity(context: Context): LiveData<Boolean> {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager = cm
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cm.registerDefaultNetworkCallback(this)
        } else {
            cm.registerNetworkCallback(NetworkRequest.Builder().build(), this)
        }

        val availableNetworks = cm.allNetworks
        var hasConnection = false

        availableNetworks.forEach { network ->
            val capabilities = cm.getNetworkCapabilities(network)
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                hasConnection = true
            }
        }

        // postValue delivers on the main thread later, so isConnected read right after this call
        // may still see the previous or absent value.
        connectivityState.postValue(hasConnection)
        return connectivityState
    }

    /**
     * A value that was never posted counts as not connected.
     */
    val isConnected: Boolean
        get() = connectivityState.value == true
    @JvmName("isConnectedCall") fun isConnected(): Boolean = isConnected
    val instance: NetworkStateMonitor get() = this

    override fun onAvailable(network: Network) {
        connectivityState.postValue(true)
    }

    override fun onLost(network: Network) {
        val cm = connectivityManager
        // The lost network may still be listed, so it is excluded; the state stays true if any
        // other network has internet capability. With no stored manager it reports false.
        val stillConnected = cm != null && cm.allNetworks.any {
            it != network &&
                cm.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }
        connectivityState.postValue(stillConnected)
    }
}
