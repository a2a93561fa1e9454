/*
 * Runs an NTP sync on the IO dispatcher, and the outcome of that job decides what happens next. If
 * the job fails, a retry is registered to run when the network becomes available. On success, the
 * app compares the first value returned by getAppVersions(11) with its own APK signature and ends
 * the process if they differ or the lookup throws. After success, the shared NetworkWatcher is
 * also unregistered and cleared.
 */
package app.support

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import app.api.AppApi
import cn.ixsatro.quick_question.app.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.ixtero.NetworkWatcher
import ntp.NtpClient
import ntp.NtpSyncTask
import java.io.File
import kotlin.system.exitProcess

class TimeSyncManager {
    fun syncTime(context:Context){
        // invokeOnCompletion gets a null cause on success and the exception on failure or
        // cancellation.
        GlobalScope.launch(
            NtpClient.context + Dispatchers.IO,
            block = NtpSyncTask(NtpClient.instance)
        ).invokeOnCompletion {
            if (it!=null){
                // retry once the network comes back
                val retry = {
                    NetworkWatcher.instance?.callbacks?.clear()
                    syncTime(context)
                }
                // The lock on NetworkWatcher keeps concurrent completions from registering two
                // watchers.
                synchronized(NetworkWatcher){
                    if (NetworkWatcher.instance!=null) {
                        NetworkWatcher.instance?.callbacks?.add(retry)
                    } else{
                        // The first failure creates the watcher and registers it for a default
                        // network request. Later failures only add a retry to the existing
                        // watcher.
                        val request = NetworkRequest.Builder().build()
                        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        manager.registerNetworkCallback(
                            request,
                            NetworkWatcher().also {
                                NetworkWatcher.instance=it
                            }
                        )
                        NetworkWatcher.instance?.callbacks?.add(retry)
                    }
                }
            } else {
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        // Any exception here, including an empty result, reaches the catch and
                        // also ends the process.
                        val sign0 = AppApi.getAppVersions(11)[0]
                        val sign1 =
                            App.INS.applicationInfo.sourceDir.let { File(it) }.let { AppUtils.getSignature(it) }
                        if (sign0 != sign1) {
                            exitProcess(0)
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        exitProcess(0)
                    }
                }
                // The watcher is only unregistered when one exists. Setting the instance to null
                // lets a later failure register a fresh one.
                synchronized(NetworkWatcher) {
                    NetworkWatcher.instance?.also {
                        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                            .unregisterNetworkCallback(
                                it
                            )
                        NetworkWatcher.instance = null
                    }
                }

            }

        }
    }
}
