/*
 * Shows full-screen, non-cancelable dialogs for ad loading, app exit, device connection and lost
 * Wi-Fi, and keeps only one on screen through a single dialog slot shared by every instance. Each
 * show method dismisses the dialog in that slot if it is showing and builds a new one from its
 * layout. It then wires the buttons to listener objects that receive the caller's listener,
 * stretches the window and shows it. The two loading dialogs also post a callback that runs 700 ms
 * later, and dismiss closes whatever dialog the slot holds.
 */
package com.ixsavo.control.androidtv.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdsLoadingRunnable
import app.ads.BottomSheetClickListener
import app.ads.EmptyAnimatorUpdateListener
import app.ads.GoToSettingsClickListener
import app.ads.SelectionTouchListener
import app.ads.YesNoClickListener
import app.listeners.DialogClickListener
import com.airbnb.lottie.LottieAnimationView
import com.tcl.smartremote.control.androidtv.R

/**
 * Instances differ only in context. The dialog itself lives in the companion, so one manager can
 * dismiss a dialog that another one showed.
 */
class DialogManager(mContext: Context) {
    /**
     * JvmField exposes this to Java as a plain field.
     */
    @JvmField
    var context: Context = mContext



    // === Callback Interfaces ===
    interface LoadingListener {
        /**
         * showLoadingOpenDialog passes the dialog held in currentDialog when its 700 ms delay
         * ends.
         */
        fun onFinished(dialog: Dialog)
    }

    interface ExitListener {
        fun onYes(dialog: Dialog?)
        fun onNo(dialog: Dialog?)
    }

    interface WifiSettingsListener {
        fun onGoToSettings(dialog: Dialog?)
    }

    interface ConnectionListener {
        fun onCancel(dialog: Dialog)
        fun onSearchDevice(dialog: Dialog)
    }

    // === Dialog Show Methods ===
    fun showLoadingDialog(context: Context, listener: LoadingListener?): Dialog? {
        // Only a showing dialog is dismissed. The slot is then overwritten, so the old dialog can
        // no longer be reached through this class.
        if (currentDialog?.isShowing == true) currentDialog?.dismiss()

        // Content must be set before the findViewById lookups below, which search this layout.
        currentDialog = Dialog(context, R.style.ThemeDialog)
        currentDialog!!.setContentView(R.layout.dialog_ads_loading)
        // The back key and outside taps do not close it, so it stays until it is dismissed in
        // code.
        currentDialog?.setCancelable(false)

        val animationView = currentDialog?.findViewById<LottieAnimationView>(R.id.animationView)
        animationView?.addAnimatorUpdateListener(EmptyAnimatorUpdateListener.instance)
        animationView?.playAnimation()

        // Set after setContentView so the dialog window fills the screen in both directions.
        currentDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        currentDialog?.show()

        // The runnable reads currentDialog when the 700 ms delay ends, so a dialog shown in the
        // meantime is the one passed to onFinished, and closes it once the ad is up. Handler()
        // binds to the calling thread's Looper, so this must be called from a thread that has
        // one, such as the main thread.
        listener?.let { Handler().postDelayed(AdsLoadingRunnable(it, 1), 700) }
        return currentDialog
    }

    fun showLoadingOpenDialog(context: Context, listener: LoadingListener?): Dialog? {
        // Same build steps as showLoadingDialog, but with the opening layout.
        if (currentDialog?.isShowing == true) currentDialog?.dismiss()

        currentDialog = Dialog(context, R.style.ThemeDialog)
        currentDialog!!.setContentView(R.layout.dialog_ads_loading_open)
        currentDialog?.setCancelable(false)

        val animationView = currentDialog?.findViewById<LottieAnimationView>(R.id.animationView)
        animationView?.addAnimatorUpdateListener(EmptyAnimatorUpdateListener.instance)
        animationView?.playAnimation()

        currentDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        currentDialog?.show()

        // The lambda reads currentDialog when it runs 700 ms later, not the dialog built here, so
        // a dialog shown in between is the one passed. A null listener still posts the callback
        // but calls nothing.
        Handler().postDelayed({ listener?.onFinished(currentDialog!!) }, 700)
        return currentDialog
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showExitDialog(context: Context, listener: ExitListener?) {
        if (currentDialog?.isShowing == true) currentDialog?.dismiss()

        currentDialog = Dialog(context, R.style.ThemeDialog)
        currentDialog!!.setContentView(R.layout.dialog_exit)
        currentDialog?.setCancelable(false)

        // These casts are non-null, so a layout missing either id throws here.
        val btnYes = currentDialog?.findViewById<View>(R.id.dialogYes) as FrameLayout
        val btnNo = currentDialog?.findViewById<View>(R.id.dialogNo) as FrameLayout

        btnYes.isSelected = false
        // No starts as the selected button.
        btnNo.isSelected = true

        // Both touch listeners get the two buttons in the same order and differ only by their last
        // argument.
        btnYes.setOnTouchListener(SelectionTouchListener(btnYes, btnNo, 2))
        btnNo.setOnTouchListener(SelectionTouchListener(btnYes, btnNo, 3))

        // Each click listener also gets the caller's listener, which may be null; the last
        // argument tells the two apart.
        btnYes.setOnClickListener(YesNoClickListener(btnYes, btnNo, listener, 0))
        btnNo.setOnClickListener(YesNoClickListener(btnYes, btnNo, listener, 1))

        currentDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        currentDialog?.show()
    }

    fun showDeviceConnectionDialog(context: Context, message: String?, listener: ConnectionListener?) {
        if (currentDialog?.isShowing == true) currentDialog?.dismiss()

        currentDialog = Dialog(context, R.style.ThemeDialog)
        currentDialog!!.setContentView(R.layout.device_connection_dialog)
        currentDialog?.setCancelable(false)

        // Safe calls are used here, so a missing view skips its step instead of throwing.
        val txtMessage = currentDialog?.findViewById<TextView>(R.id.txtMessage)
        val cancelBtn = currentDialog?.findViewById<FrameLayout>(R.id.btnCancel)
        val searchBtn = currentDialog?.findViewById<FrameLayout>(R.id.btnSearchDevice)

        txtMessage?.text = message
        cancelBtn?.isSelected = false
        // Search starts selected.
        searchBtn?.isSelected = true

        // Each listener gets the other button first and its own button second, unlike the exit
        // dialog, which passes both in a fixed order.
        cancelBtn?.setOnTouchListener(SelectionTouchListener(searchBtn, cancelBtn, 0))
        searchBtn?.setOnTouchListener(SelectionTouchListener(cancelBtn, searchBtn, 1))

        cancelBtn?.setOnClickListener(BottomSheetClickListener(searchBtn, cancelBtn, listener, 0))
        searchBtn?.setOnClickListener(BottomSheetClickListener(cancelBtn, searchBtn, listener, 1))

        currentDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        currentDialog?.show()
    }

    fun showWifiDisconnectedDialog(context: Context, listener: WifiSettingsListener?): Dialog? {
        if (currentDialog?.isShowing == true) currentDialog?.dismiss()

        // Built from this manager's context field.
        currentDialog = Dialog(this.context, R.style.ThemeDialog)
        currentDialog!!.setContentView(R.layout.dialog_device_wifidisconnected)
        currentDialog?.setCancelable(false)

        val animationView = currentDialog?.findViewById<LottieAnimationView>(R.id.animationView)
        animationView?.addAnimatorUpdateListener(EmptyAnimatorUpdateListener.instance)
        animationView?.playAnimation()

        // Non-null casts, so both ids must exist in this layout. Settings starts selected.
        val btnCancel = currentDialog?.findViewById<View>(R.id.btnCancel) as FrameLayout
        val btnSettings = currentDialog?.findViewById<View>(R.id.dialogTextGoToSettings) as FrameLayout

        btnCancel.isSelected = false
        btnSettings.isSelected = true

        btnCancel.setOnTouchListener(SelectionTouchListener(btnCancel, btnSettings, 4))
        btnSettings.setOnTouchListener(SelectionTouchListener(btnCancel, btnSettings, 5))

        // Both click listeners also get the animation view, which is null if the layout lacks it;
        // the settings listener also receives this manager.
        btnCancel.setOnClickListener(DialogClickListener(btnCancel, btnSettings, animationView))
        btnSettings.setOnClickListener(
            GoToSettingsClickListener(
                btnCancel,
                btnSettings,
                animationView,
                listener,
                this
            )
        )

        currentDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        currentDialog?.show()
        return currentDialog
    }

    // === Utility ===
    fun dismiss() {
        // Dismisses without clearing the slot, so a later show call sees isShowing as false and
        // skips its own dismiss.
        currentDialog?.dismiss()
    }

    companion object {
        /**
         * A single static slot for all managers and for Java callers; each show method replaces
         * it.
         */
        @JvmField
        var currentDialog: Dialog? = null
    }
}
