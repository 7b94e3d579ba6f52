/*
 * Runs the TV remote screen, which holds a two-page tab pager: a key control page and a main menu
 * page. Key presses arrive as ButtonKeyEvent posts on EventBus. Each one is checked against the
 * subscription, the rewarded ad, connectivity and the TV connection, and a stored press count,
 * before its view id goes to an ad listener, a connection dialog, a delayed retry or
 * rewardListener. For non-subscribers, each resume shows a countdown to the stored reward time and
 * starts FreeAccessServices, whose TIME_FREE_ACCESS broadcasts refresh that text. The calls must
 * pair up: onCreate registers with EventBus, onResume registers the receiver, onPause unregisters
 * it, and onDestroy unregisters from EventBus and stops the service.
 */
package com.ixsavo.control.androidtv.activities

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.DelayedUiRunnable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import app.ads.AdManager as AppSession
import app.ads.DialogUtils
import app.ads.LocaleManager
import app.listeners.BackDialogCallback
import app.listeners.CloseDialogCallback
import app.listeners.ConnectionRewardListener
import app.listeners.DismissDialogCallback
import app.listeners.ExitDialogCallback
import app.listeners.InterstitialAdLoader
import app.listeners.RemoteTvObserver
import app.listeners.ReturnDialogCallback
import app.listeners.RewardAdClickListener
import app.remote.KeyControlFragment
import app.remote.MainMenuFragment
import com.google.android.material.tabs.TabLayout
import com.ixsavo.control.androidtv.app.MyApplication
import com.ixsavo.control.androidtv.models.ButtonKeyEvent
import com.ixsavo.control.androidtv.service.FreeAccessServices
import com.ixsavo.control.androidtv.utils.InterstitialManager.controller as AdManager
import com.ixsavo.control.androidtv.utils.DialogManager
import com.ixsavo.control.androidtv.view.ViewPagerNoSwipe
import com.tcl.smartremote.control.androidtv.R
import reward.RewardListener
import java.text.ParseException
import viewmodel.RemoteViewModel
import viewmodel.RemoteViewModelFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.disposables.Disposable

class RemoteActivity : BaseActivity() {

    /**
     * This is separate from the base class's cache. Because the override below is virtual, the
     * findCachedView call inside BaseActivity.setContentView also uses this map.
     */
    private val viewCache2 = mutableMapOf<Int, View>()

    override fun findCachedView(resId: Int): View? {
        return viewCache2.getOrPut(resId) {
            // The id is looked up through the AppCompat delegate. A miss returns null from
            // findCachedView and leaves no entry behind.
            val found: View? = getDelegate().findViewById(resId)
            found ?: return null
        }
    }

    private lateinit var viewModel: RemoteViewModel
    private var vibrator: Vibrator? = null
    @JvmField var rewardHelper: DialogManager? = null
    var rewardListener: RewardListener? = null
    private lateinit var freeAccessIntent: Intent
    @JvmField var disposable: Disposable? = null

    private val freeAccessReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each tick of FreeAccessServices refreshes the countdown text only.
            showRewardTime()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This goes through BaseActivity.setContentView, so activity_remote fills the base
        // layout's frame under the header; the pager and tab views looked up below come from it.
        setContentView(R.layout.activity_remote)
        DialogUtils.init(this)
        LocaleManager.applySavedLanguage(this)

        // The factory builds the view model, and tvStatus changes go to the RemoteTvObserver
        // instance while this activity's lifecycle is active.
        viewModel = ViewModelProviders.of(this, RemoteViewModelFactory()).get(RemoteViewModel::class.java)
        viewModel.tvStatus.observe(this, RemoteTvObserver.INSTANCE)

        (header?.textTitle as TextView?)?.apply { text = getString(R.string.str_android_tv)}

        (header?.floatingActionButton as TextView?)?.visibility = View.INVISIBLE
        (header?.btnBack as TextView?)?.setOnClickListener { super.onBackPressed() }
        val adManager = AppSession.INSTANCE
        rewardHelper = DialogManager(this)
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // The check keeps this instance from being registered twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Both ad kinds are requested when the screen opens; the key handler later branches on
        // AppSession.rewardedAd.
        AdManager.apply {
            loadInterstitial(this@RemoteActivity)
            loadReward(this@RemoteActivity)
        }

        (findCachedView(R.id.viewpagertab) as TabLayout?)?.setupWithViewPager(findCachedView(R.id.viewPager) as ViewPagerNoSwipe?)

        // Fragments and titles are added in pairs, so page 0 is the key control page titled
        // str_remote and page 1 the main menu titled str_setting.
        val adapter = TabPagerAdapter(supportFragmentManager)
        val remoteFragment = KeyControlFragment()
        val remoteTitle = getString(R.string.str_remote)
        adapter.fragments.add(remoteFragment)
        adapter.titles.add(remoteTitle)
        val settingFragment = MainMenuFragment()
        val settingTitle = getString(R.string.str_setting)
        adapter.fragments.add(settingFragment)
        adapter.titles.add(settingTitle)

        (findCachedView(R.id.viewPager) as ViewPagerNoSwipe?)?.setAdapter(adapter)
        (header?.floatingActionButton as TextView?)?.visibility = View.INVISIBLE

        (header?.btnBack as TextView?)?.setOnClickListener { super.onBackPressed() }
    }

    /**
     * getCount() returns fragments.size, and getPageTitle() reads titles at the same position, so
     * titles needs at least as many entries as fragments.
     */
    class TabPagerAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager){
        val fragments = mutableListOf<Fragment>()
        val titles = mutableListOf<String>()

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    /**
     * EventBus calls this on the main thread for each posted ButtonKeyEvent. event.value is the
     * pressed view's id, and it is handed to every listener and to requestReward below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFragmentKeyEvent(event: ButtonKeyEvent?) {
        if (event == null) {
            Log.e("RemoteActivity", "onFragmentKeyEvent view null: ")
            return
        }

        val viewId = event.value

        // This first pass runs for every event, ahead of the launch and count handling below. The
        // checks run in order: rewarded ad, connectivity, TV. With a rewarded ad and no
        // subscription the interstitial path sends the key, so the handling below is skipped;
        // otherwise the key is sent below, once.
        vibrator?.vibrate(50)
        try {
            Log.e("RemoteActivity", "onKeyClicked: ..............1")
            if (AppSession.rewardedAd != null && !DialogUtils.isSubscribed()) {
                AdManager.showInterstitial(this, true, InterstitialAdLoader(this, viewId))
                return
            } else if (!DialogUtils.isConnected(this)) {
              postDelayedRetry()
            } else if(AppSession.remoteTv == null) {
                rewardHelper?.showDeviceConnectionDialog(
                    this@RemoteActivity,
                    resources.getString(R.string.str_remote_connection_issue_msg),
                    DismissDialogCallback(this)
                )
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            "onKeyClicked: ${e.message}"
        }

        vibrator?.vibrate(50)
        try {
            Log.e("RemoteActivity", "onKeyClicked: ..............1")

            // This is true only when the preference manager exists and KEY_TV_FIRST_INSTALLED is
            // still false; a null application or preference manager counts as not first launch.
            val isFirstTimeLaunch = MyApplication.getInstance()?.preferenceManager?.let { prefs ->
                !prefs.prefs.getBoolean("KEY_TV_FIRST_INSTALLED", false)
            } ?: false

            if (isFirstTimeLaunch) {
                // First time app launch logic
                MyApplication.getInstance()?.preferenceManager?.apply {
                    // The flag is written before the checks, so only one event takes this branch,
                    // whatever its outcome.
                    editor.putBoolean("KEY_TV_FIRST_INSTALLED", true)
                    editor.commit()
                }
                when {
                    AppSession.rewardedAd != null -> {
                        AdManager.showInterstitial(
                            this@RemoteActivity,
                            true,
                            ConnectionRewardListener(this, viewId)
                        )
                    }

                    !DialogUtils.isConnected(this) -> {
                        postDelayedRetry()
                    }

                    AppSession.remoteTv == null -> {
                        // With no rewardHelper the method returns and no dialog is shown.
                        val dialog = rewardHelper ?: return
                        dialog.showDeviceConnectionDialog(
                            this@RemoteActivity,
                            resources.getString(R.string.str_remote_connection_issue_msg),
                            ReturnDialogCallback(this)
                        )
                    }
                    else -> {
                        requestReward(viewId, "get Reward")
                    }
                }
            } else {
                //this is for managing trial counts
                val msCount = AppSession.launchCount
                // Non-subscribers skip the press count entirely. Each key passes the connectivity
                // and TV checks and then goes to requestReward.
                if (!DialogUtils.isSubscribed()) {
                    when {
                        !DialogUtils.isConnected(this) -> {
                            postDelayedRetry()
                        }
                        AppSession.remoteTv == null -> {
                            val dialog = rewardHelper ?: return
                            dialog.showDeviceConnectionDialog(
                                this@RemoteActivity,
                                resources.getString(R.string.str_remote_connection_issue_msg),
                                CloseDialogCallback(this)
                            )
                        }
                        else -> {
                            requestReward(viewId, "get Reward")
                        }
                    }
                } else {
                    when {
                        !DialogUtils.isConnected(this) -> {
                            // The postfix increment saves the count from before this press, then
                            // raises AppSession.launchCount: with 5, setCount(5) is stored and
                            // launchCount becomes 6.
                            MyApplication.getInstance()?.preferenceManager?.setCount(
                                AppSession.launchCount++
                            )
                            postDelayedRetry()
                        }
                        // msCount was read before any increment in this call, so a stored
                        // launchCount of 20 or more takes this branch and 19 does not.
                        msCount > 19 -> {

                            when {

                                AppSession.rewardedAd == null -> {
                                    MyApplication.getInstance()?.preferenceManager?.setCount(
                                        AppSession.launchCount++
                                    )

                                    // The reward time is reset to 0. showRewardTime then finds it
                                    // passed and hides the countdown on its next run.
                                    MyApplication.getInstance()?.preferenceManager?.setRewardTime(0L)
                                    when {
                                        !DialogUtils.isConnected(this) -> {
                                            postDelayedRetry()
                                        }
                                        AppSession.remoteTv == null -> {
                                            rewardHelper?.showDeviceConnectionDialog(
                                                this@RemoteActivity,
                                                resources.getString(R.string.str_remote_connection_issue_msg),
                                                ExitDialogCallback(this)
                                            )
                                        }
                                        else -> {
                                            requestReward(viewId, "get Reward")
                                        }
                                    }
                                    // A new rewarded ad is requested once the key has been handled
                                    // in this branch.
                                    AdManager.loadReward(this)
                                }
                                else -> {
                                    // With a rewarded ad present, the press is not counted, and
                                    // the interstitial gets a RewardAdClickListener for this id.
                                    AdManager.showInterstitial(
                                        this@RemoteActivity,
                                        true,
                                        RewardAdClickListener(this, viewId)
                                    )
                                }
                            }
                        }
                        else -> {
                            // The first branch already ruled out a lost connection, so below the
                            // limit a connected press is counted before the TV check.
                            MyApplication.getInstance()?.preferenceManager?.setCount(
                                AppSession.launchCount++
                            )
                            when {
                                AppSession.remoteTv == null -> {
                                    val dialog = rewardHelper ?: return
                                    dialog.showDeviceConnectionDialog(
                                        this@RemoteActivity,
                                        resources.getString(R.string.str_remote_connection_issue_msg),
                                        BackDialogCallback(this)
                                    )
                                }
                                else -> {
                                    requestReward(viewId, "get Reward")
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            "onKeyClicked: ${e.message}"
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleManager.applySavedLanguage(newBase))
    }
    fun postDelayedRetry() {
        // DelayedUiRunnable(this) runs 500 ms later on this thread's Looper, which main-thread delivery
        // provides.
        Handler().postDelayed(DelayedUiRunnable(this), 500L)
    }

    /**
     * The key id goes to rewardListener; when no listener has been set, the call does nothing.
     */
    fun requestReward(viewId: Int, resultStr: String) {
        rewardListener?.grantReward(viewId)
    }

    /**
     * Subscribers get the countdown text hidden, and nothing else runs. Otherwise the countdown
     * text is shown (see showRewardTime), and the countdown service is started.
     */
    fun updateRewardTimer() {
        try {
            if (!showRewardTime()) {
                return
            }

            // Free access countdown service
            FreeAccessServices()
            // The intent is kept in a field, while onDestroy builds its own intent to stop the
            // service.
            freeAccessIntent = Intent(this, FreeAccessServices::class.java)

            try {
                // The service is started only when it is not already running. The receiver,
                // though, is registered on every call that reaches this point, and onPause removes
                // it.
                if (!DialogUtils.isServiceRunning(this, FreeAccessServices::class.java)) {
                    startService(freeAccessIntent)
                }
                // Failures starting the service or registering the receiver are only logged, and
                // the timer text stays as it was set.
                registerReceiver(freeAccessReceiver, IntentFilter("TIME_FREE_ACCESS"))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: ParseException) {
            e.printStackTrace()
            (findCachedView(R.id.txtRewardText) as TextView?)?.visibility = View.GONE
        }
    }

    /**
     * Subscribers get the countdown text hidden, and false is returned. Otherwise the time left
     * until rewardTime is shown as hours:minutes:seconds while it is ahead, and the text is hidden
     * once it has passed or none is stored.
     */
    private fun showRewardTime(): Boolean {
        if (DialogUtils.isSubscribed()) {
            (findCachedView(R.id.txtRewardText) as TextView?)?.visibility = View.GONE
            return false
        }

        val endTime = MyApplication.getInstance()?.preferenceManager?.rewardTime
        val currentTime = System.currentTimeMillis()
        // A null preferenceManager or rewardTime throws NullPointerException here, which the
        // ParseException handler does not catch. Integer division drops partial seconds.
        val diffSeconds = (endTime!! - currentTime) / 1000
        // Example: 3,725,000 ms left gives diffSeconds 3725, totalMinutes 62, hours 1, minutes 2,
        // seconds 5.
        val totalMinutes = diffSeconds / 60

        // The % 24 drops whole days: with 1500 minutes left, 1500 / 60 = 25 and 25 % 24 = 1, so
        // the hour field shows 1.
        val hours = totalMinutes / 60 % 24
        val minutes = totalMinutes % 60
        val seconds = diffSeconds % 60

        val timeString = "${DialogUtils.twoDigit(hours)}:${DialogUtils.twoDigit(minutes)}:${DialogUtils.twoDigit(seconds)}"

        (findCachedView(R.id.txtRewardText) as TextView?)?.text = "$timeString"
        (findCachedView(R.id.txtRewardText) as TextView?)?.visibility = if (endTime > currentTime) View.VISIBLE else View.GONE
        // This returns true for every non-subscriber, so updateRewardTimer goes on to start the
        // service and register the receiver even when the text was just hidden.
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        /**
         * The header's back button: leaves the remote screen.
         */
        @JvmStatic
        fun onPrimaryButtonClick(activity: RemoteActivity, view: View) {
            activity.onBackPressed()
        }

        /**
         * The header's second button: back to the device search, which opened this screen.
         */
        @JvmStatic
        fun onSecondaryButtonClick(activity: RemoteActivity, view: View) {
            activity.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The disposable is disposed and cleared here so that it is not disposed a second time.
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
        // This matches the registration in onCreate, so no events reach a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        rewardHelper?.run { if (rewardHelper != null) dismiss() }
        // The countdown service started in updateRewardTimer is stopped together with this screen.
        if (DialogUtils.isServiceRunning(this, FreeAccessServices::class.java)) {

            stopService(Intent(this, FreeAccessServices::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume redraws the countdown. For non-subscribers, it also starts the service if
        // needed and registers the receiver again.
        updateRewardTimer()
    }

    // updateRewardTimer registers the receiver again on each resume that shows a countdown.
    override fun onPause() {
        super.onPause()
        try {
            // The receiver is registered only on resumes that reach that step in
            // updateRewardTimer, so this call can find nothing to remove.
            unregisterReceiver(freeAccessReceiver)
        } catch (e: IllegalArgumentException) {
            // not registered: no countdown at the last resume
        }
    }
}
