/*
 * Ends an AppOpenFetchCallback's fetch-and-show flow once the ad leaves the screen. On dismissal
 * or on a failure to show, it closes the loading dialog stored on the owner's manager, if that
 * dialog is still showing, and then calls the owner's callback.onClosed. A successful show only
 * logs.
 */
package com.ixsavo.control.androidtv.utils;

import android.app.Dialog;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenAdCallback extends FullScreenContentCallback {
    public final AppOpenFetchCallback owner;
    public FullScreenAdCallback(AppOpenFetchCallback appOpenFetchCallback)
    {
        this.owner = appOpenFetchCallback;
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError p0) {
        Log.e("UtilMethods", "fetchAndShow: .....5 onAdFailedToShowFullScreenContent");
        Log.e("UtilMethods", "onAdFailedToShowFullScreenContent: ");

        // A failure to show closes the loading dialog and still calls onClosed, so the caller's
        // flow continues.
        Dialog dialog = owner.manager.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        owner.callback.onClosed();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Nothing is dismissed here, so the loading dialog stays up behind the ad until it is
        // dismissed or fails.
        Log.e("UtilMethods", "fetchAndShow: .....6 onAdShowedFullScreenContent");

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.e("UtilMethods", "fetchAndShow: .....4 onAdDismissedFullScreenContent");
        // Any exception raised while dismissing the dialog or in onClosed is caught, and onClosed
        // is called again from the catch, so the caller's flow continues.
        try {
            Dialog dialog = owner.manager.dialog;
            if (dialog != null && dialog.isShowing()) {
                owner.manager.dialog.dismiss();
            }
            owner.callback.onClosed();

        } catch (Exception e) {
            e.printStackTrace();
            owner.callback.onClosed();
        }
    }
}
