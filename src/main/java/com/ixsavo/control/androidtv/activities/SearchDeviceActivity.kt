/*
 * Lists TVs found on the local network and leads into the remote screen. On the first call,
 * startSearchService starts and binds CastDeviceSearchServices. When the binding connects, the
 * service's listener becomes the shared discoveryListener, which is registered with
 * DiscoveryManager before discovery starts. Reported devices that have non-empty connected service
 * names are appended to the static devices list, deduplicated by IP address, and each discovery
 * event queues RescanRunnable eight seconds later. All of this state lives in the companion, so
 * listeners, runnables and other classes reach the current screen through context. onCreate sets
 * that state, onDestroy clears it only while it still points at the destroyed instance, and a
 * Wi-Fi receiver registered in onResume starts or stops the search as the network changes.
 */
package com.ixsavo.control.androidtv.activities

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.DelayedUiRunnable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidremotesdk.AndroidRemoteTv
import com.castsdk.device.ConnectableDevice
import com.castsdk.discovery.DiscoveryManager
import com.castsdk.discovery.DiscoveryManagerListener
import com.castsdk.service.command.ServiceCommandError
import com.facebook.shimmer.ShimmerFrameLayout
import com.ixsavo.control.androidtv.nativeTemplate.TemplateView
import com.ixsavo.control.androidtv.service.CastDeviceSearchServices
import com.ixsavo.control.androidtv.utils.InterstitialManager
import com.ixsavo.control.androidtv.utils.DialogManager
import com.tcl.smartremote.control.androidtv.R
import androidx.appcompat.app.AppCompatActivity
import app.devices.DeviceListAdapter
import androidx.core.content.res.ResourcesCompat
import app.ads.DialogUtils
import app.ads.LocaleManager
import app.listeners.ProviderSingleton
import listeners.RescanRunnable
import app.listeners.SearchClickListener
import listeners.SkipListener
import toast.ToastMaker
import toast.ToastStyle

class SearchDeviceActivity : AppCompatActivity() {
    // Cache of findViewById results
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Several members here cast context to SearchDeviceActivity. Those calls throw while context
     * is null, which is the case before onCreate and after the current screen is destroyed.
     */
    companion object {
        @JvmField
        var context: Context? = null

        @JvmField
        var dialogManager: DialogManager? = null

        @JvmField
        var adapter: DeviceListAdapter? = null

        @JvmField
        var searchDialog: Dialog? = null

        @JvmField
        var searchService: CastDeviceSearchServices? = null

        // True only between a completed onServiceConnected and either onServiceDisconnected or the
        // finally block in stopSearchService. startSearchService reads it to avoid binding twice.
        @JvmField
        var bound: Boolean = false

        // devices backs the visible list and holds at most one entry per IP address, while
        // tempDevices records every reported device, including those without service names.
        @JvmField
        var devices = ArrayList<ConnectableDevice>()

        @JvmField
        var tempDevices = ArrayList<ConnectableDevice>()

        @JvmField
        var serviceConnection: ServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // The cast assumes the binder comes from CastDeviceSearchServices. Clearing
                // devices makes each new binding start its list from empty.
                val binder = service as CastDeviceSearchServices.LocalBinder
                searchService = binder.service
                if (devices.isNotEmpty()) devices.clear()

                (context as SearchDeviceActivity).also {
                    (it.findViewCached(R.id.searchingLayout) as LinearLayout).visibility = View.VISIBLE
                }

                // The listener is added before start so that the earliest onDeviceAdded reports
                // are not missed.
                searchService?.apply {
                    deviceListener = discoveryListener
                    DiscoveryManager.getInstance().addListener(deviceListener)
                    DiscoveryManager.getInstance().start()
                }

                bound = true
            }

            override fun onServiceDisconnected(name: ComponentName) {
                bound = false
                searchService = null
            }
        }

        @JvmField
        var discoveryListener: DiscoveryManagerListener = object : DiscoveryManagerListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onDeviceAdded(manager: DiscoveryManager, device: ConnectableDevice) {
                tempDevices.add(device)
                // Only devices with a non-empty connectedServiceNames string can be listed. For
                // example, if devices already holds a TV at address A, a second report for A is
                // skipped, while a report for address B is appended.
                if (!TextUtils.isEmpty(device.connectedServiceNames)) {
                    if (tempDevices.isNotEmpty()) {
                        if (devices.isNotEmpty()) {
                            // Added only when no listed device has its address
                            if (devices.none { it.ipAddress.toString() == device.ipAddress.toString() }) {
                                Log.e("SearchDeviceActivity", "updateTVList: ${device.ipAddress}")
                                devices.add(device)
                            }
                        } else {
                            Log.e("SearchDeviceActivity", "updateTVList device empty...")
                            devices.add(device)
                        }
                    } else {
                        Log.e("SearchDeviceActivity", "updateTVList device temp empty...")
                        devices.add(device)
                    }
                }
                // The adapter is refreshed on every report, even when nothing was added, and every
                // report also queues a further rescan.
                adapter?.notifyDataSetChanged()
                scheduleRescan()
            }

            // Updates and removals leave both lists unchanged and only queue a rescan.
            override fun onDeviceUpdated(manager: DiscoveryManager, device: ConnectableDevice) {
                "onDeviceUpdated: $device"
                scheduleRescan()
            }

            override fun onDeviceRemoved(manager: DiscoveryManager, device: ConnectableDevice) {
                "onDeviceRemoved: $device"
                scheduleRescan()
            }

            @SuppressLint("LongLogTag")
            override fun onDiscoveryFailed(manager: DiscoveryManager, error: ServiceCommandError) {
                "onDiscoveryFailed: ${error.message}"
                scheduleRescan()
            }
        }

        // startService keeps the service alive independently of the binding. A second call while
        // bound does not rebind and only queues a rescan, and any failure is logged rather than
        // thrown.
        fun startSearchService() {
            try {
                val intent = Intent(context, CastDeviceSearchServices::class.java)
                context?.startService(intent)
                Log.e("castnet12345_mBound", bound.toString())
                if (!bound) {
                    context?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                } else scheduleRescan()
            } catch (e: Exception) {
                Log.e("SearchDeviceActivity", "onServiceStart: ${e.message}")
                e.printStackTrace()
            }
        }

        // The list is emptied even when nothing is bound. Teardown runs only when a service
        // reference exists and bound is true, and bound is reset in finally even if unbinding
        // throws. searchService itself is not cleared here.
        fun stopSearchService() {
            try {
                if (devices.isNotEmpty()) devices.clear()
                if (searchService != null && bound) {
                    if (searchService != null) DiscoveryManager.getInstance().stop()
                    searchService?.let {
                        DiscoveryManager.getInstance()
                            .removeListener(it.deviceListener)
                        DiscoveryManager.getInstance().onDestroy()
                    }
                    try {
                        context?.unbindService(serviceConnection)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        bound = false
                    }
                    val intent = Intent(context, CastDeviceSearchServices::class.java)
                    context?.stopService(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Starts RemoteActivity from the current search screen, so it needs context to be set.
        fun openRemote() {
            val intent = Intent(context as SearchDeviceActivity, RemoteActivity::class.java)
            (context as SearchDeviceActivity).startActivity(intent)
        }

        // Shows a five-second error toast at the bottom of the current search screen, so it also
        // needs context to be set.
        fun showError(message: String?) {
            val activity = context as SearchDeviceActivity
            ToastMaker.showToast(
                activity, "Error", message, ToastStyle.ERROR,
                Gravity.BOTTOM,
                5000L, ResourcesCompat.getFont(activity, R.font.poppins_regular)
            )
        }

        // A Handler built without arguments uses the calling thread's Looper, so callers must be
        // on a Looper thread. Calls are not merged, so a burst of discovery events queues one
        // RescanRunnable per event.
        fun scheduleRescan() {
            Handler().postDelayed(RescanRunnable.INSTANCE, 8000)
        }

    }

    /**
     * NETWORK_STATE_CHANGED_ACTION is a sticky broadcast, so registering in onResume delivers the
     * current state at once, and that starts the search when Wi-Fi is connected. States other than
     * CONNECTED and DISCONNECTED are ignored.
     */
    val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                val networkInfo = intent.getParcelableExtra<NetworkInfo>("networkInfo")
                when (networkInfo?.state) {
                    NetworkInfo.State.CONNECTED -> startSearchService()
                    NetworkInfo.State.DISCONNECTED -> {
                        dialogManager?.showWifiDisconnectedDialog(
                            this@SearchDeviceActivity,
                            WifiDialogListener(this@SearchDeviceActivity)
                        )
                        stopSearchService()
                    }

                    else -> {
                    }
                }
            }
        }

    }
    var clickListener: DeviceListAdapter.DeviceClickListener = ProviderSingleton.INSTANCE
    /**
     * Must be assigned before a ConnectTvTask runs, or its access throws and the connection
     * attempt is silently dropped.
     */
    lateinit var androidRemoteTv: AndroidRemoteTv

    /**
     * Used when the Wi-Fi-lost dialog is raised from the receiver; its only action is opening the
     * system Wi-Fi settings.
     */
    class WifiDialogListener(val activity: SearchDeviceActivity) : DialogManager.WifiSettingsListener {
        override fun onGoToSettings(dialog: Dialog?) {
            DialogUtils.openWifiSettings(activity)
        }
    }

    // Helper function to avoid repeated findViewById calls
    fun findViewCached(id: Int): View? =
        viewCache[id] ?: getDelegate().findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * Discovery is torn down whenever a service instance is held, regardless of bound. The screen
     * that the statics point at also unbinds and stops the search service and lets them go.
     */
    override fun onDestroy() {
        super.onDestroy()
        searchService?.let {
            DiscoveryManager.getInstance().removeListener(it.deviceListener)
            DiscoveryManager.getInstance().onDestroy()
        }
        dialogManager?.dismiss()
        // A newer instance may already have replaced context, and the identity check keeps an
        // older screen's destruction from wiping that newer screen's shared state.
        if (context === this) {
            stopSearchService()
            context = null
            dialogManager = null
            adapter = null
            searchDialog = null
        }
    }

    // onResume registers the receiver again each time it finds Wi-Fi connected.
    override fun onPause() {
        super.onPause()
        try {
            unregisterReceiver(wifiReceiver)
        } catch (e: IllegalArgumentException) {
            // not registered: Wi-Fi was off at the last resume
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context here applies the saved language before any resources are
        // loaded; onCreate applies it again to this instance.
        super.attachBaseContext(LocaleManager.applySavedLanguage(newBase))
    }

    override fun onBackPressed() {
        // Back never closes the screen directly. The dialog's onNo callback finishes every
        // activity in the task's affinity, while onYes only dismisses the dialog.
        dialogManager?.showExitDialog(this, object : DialogManager.ExitListener {
            override fun onYes(dialog: Dialog?) {
                dialog?.dismiss()
            }

            override fun onNo(dialog: Dialog?) {
                finishAffinity()
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_devices)
        DialogUtils.initDialogs(this@SearchDeviceActivity)
        // Must come before anything that reads the companion, since the service connection,
        // listeners and runnables all reach the screen through context.
        context = this@SearchDeviceActivity

        LocaleManager.applySavedLanguage(this)

        dialogManager = DialogManager(this@SearchDeviceActivity)
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        (findViewCached(R.id.recyclerDevices) as RecyclerView).apply {
            // The devices are shown as a vertical grid with two columns.
            layoutManager = GridLayoutManager(SearchDeviceActivity.context, 2, RecyclerView.VERTICAL, false)
        }

        // The first rescan is queued eight seconds after creation, whether or not Wi-Fi is
        // connected.
        scheduleRescan()
        (findViewCached(R.id.btnSkip) as FrameLayout?)?.setOnClickListener(SkipListener.INSTANCE)
        (findViewCached(R.id.floatingActionButton) as TextView?)?.setOnClickListener(SearchClickListener(this@SearchDeviceActivity))
    }

    override fun onResume() {
        super.onResume()
        (findViewCached(R.id.linearNoDevicesFound) as LinearLayout?)?.visibility = View.GONE

        // The receiver is registered only when Wi-Fi is connected. Otherwise the disconnected
        // dialog is shown and the unregister call in onPause hits the caught exception.
        if (DialogUtils.isWifiConnected(context)) {
            Log.e("SearchDeviceActivity", "onResume if....")
            IntentFilter().apply {
                addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            }.also {
                registerReceiver(wifiReceiver, it)
            }
        } else {
            dialogManager?.showWifiDisconnectedDialog(this@SearchDeviceActivity, object : DialogManager.WifiSettingsListener {
                override fun onGoToSettings(dialog: Dialog?) {
                    DialogUtils.openWifiSettings(this@SearchDeviceActivity)
                }
            })
        }

        // The ad placeholder shimmer is shown and the native template hidden, then 1.5 seconds
        // later a DelayedUiRunnable receives this activity.
        InterstitialManager.controller.loadNative(this@SearchDeviceActivity, null)
        (findViewCached(R.id.shimmerDashboard) as ShimmerFrameLayout?)?.visibility = View.VISIBLE
        (findViewCached(R.id.myTemplate) as TemplateView?)?.visibility = View.INVISIBLE
        Handler().postDelayed(DelayedUiRunnable(this@SearchDeviceActivity), 1500)
    }
}
