/*
 * Runs one connection attempt to a TV off the main thread, using the remote object held by the
 * search screen, and reacts to the outcome through a nested listener built for the same device.
 * doInBackground passes the device's IP address and that listener to connect. On success, the
 * listener stores the address in preferences, hands the same remote object to AdManager and posts
 * ConnectedUiRunner to the UI thread. A secret request posts a DelayedUiRunnable carrying the
 * device; every other callback only logs. Both classes depend on SearchDeviceActivity.context
 * pointing at a live SearchDeviceActivity whose androidRemoteTv has been assigned.
 */
package com.ixsavo.control.androidtv.activities

import android.util.Log
import androidx.appcompat.widget.DelayedUiRunnable
import com.androidremotesdk.AndroidTvListener
import com.castsdk.core.Util
import com.castsdk.device.ConnectableDevice
import com.ixsavo.control.androidtv.app.MyApplication
import app.ads.AdManager
import listeners.ConnectedUiRunner
import android.os.AsyncTask

class ConnectTvTask(val device: ConnectableDevice?) : AsyncTask<Any?, Void, Any?>() {
    override fun doInBackground(vararg params: Any?): Any? {
        Log.e("SearchDeviceActivity", "doInBackground: " + device?.ipAddress)
        // Both paths return -1, so the result never reports success. A failed connect call is
        // printed and swallowed here, including the exception raised when context is null or not a
        // SearchDeviceActivity, or when androidRemoteTv was never assigned.
        return try {
            (SearchDeviceActivity.context as SearchDeviceActivity).androidRemoteTv.connect(
                device?.ipAddress,
                TvConnectListener(device)
            )
            -1
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    class TvConnectListener(val device: ConnectableDevice?) : AndroidTvListener {
        override fun onConnected() {
            Log.e("SearchDeviceActivity", "onConnected: called")
            // The address is saved only when both the application instance and its preference
            // manager exist. It is stored as null if device is null, and commit writes it
            // synchronously.
            val preferenceManager = MyApplication.instance?.preferenceManager
            if (preferenceManager != null) {
                preferenceManager.editor.putString("KEY_TV_ANDORID_CODE", device?.ipAddress)
                preferenceManager.editor.commit()
            }
            // AdManager gets the very instance that made this connection, not a new one.
            AdManager.remoteTv = (SearchDeviceActivity.context as SearchDeviceActivity).androidRemoteTv
            Util.runOnUI(ConnectedUiRunner.INSTANCE)
        }

        override fun onConnectingToRemote() {
            Log.e("SearchDeviceActivity", "onConnectingToRemote: called")
        }

        override fun onDisconnect() {
            Log.e("SearchDeviceActivity", "onDisconnect: ")
        }

        override fun onError(error: String) {
            Log.e("SearchDeviceActivity", "onError: $error")
        }

        override fun onPaired() {
            Log.e("SearchDeviceActivity", "onPaired: called")
        }

        override fun onSecretRequested() {
            Log.e("SearchDeviceActivity", "onSecretRequested: called")
            // Posting to the UI thread is required because the callback may arrive on the SDK's
            // thread.
            Util.runOnUI(DelayedUiRunnable(device))
        }

        override fun onSessionCreated() {
            Log.e("SearchDeviceActivity", "onSessionCreated: called")
        }
    }
}
