package com.ixsavo.control.androidtv.utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdCallback2 extends FullScreenContentCallback {

    public final InterstitialManager.AdController.AdClosedListener callback;

    /**
     * callback may be null; every use is guarded.
     */
    public FullScreenAdCallback2(InterstitialManager.AdController.AdClosedListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (callback != null) {
            callback.onClosed();
        }
    }

    /**
     * A failed show is handled like a dismissal, so the caller always gets onClosed and can
     * continue.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError p0) {
        if (callback != null) {
            callback.onClosed();
        }
    }
}
