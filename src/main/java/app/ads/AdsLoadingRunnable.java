/*
 * Runs a LoadingListener's onFinished with DialogManager's shared currentDialog. Mode 0 only
 * notifies, and any other mode also dismisses that dialog afterwards.
 */
package app.ads;

import android.app.Dialog;

import com.ixsavo.control.androidtv.utils.DialogManager;

public final class AdsLoadingRunnable implements Runnable {
    public final int mode;
    public final DialogManager.LoadingListener onAdsLoading;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                DialogManager.LoadingListener onAdsLoading = this.onAdsLoading;
                onAdsLoading.onFinished(DialogManager.currentDialog);
            }
            break;
            default: {
                DialogManager.LoadingListener onAdsLoading = this.onAdsLoading;
                onAdsLoading.onFinished(DialogManager.currentDialog);
                // Read again after onFinished returns, so if the listener replaced or cleared
                // currentDialog, the new value is the one dismissed or skipped.
                Dialog currentDialog = DialogManager.currentDialog;
                if (currentDialog != null) {
                    currentDialog.dismiss();
                }
            }
        }
    }

    public AdsLoadingRunnable(final DialogManager.LoadingListener onAdsLoading, final int mode) {
        this.mode = mode;
        this.onAdsLoading = onAdsLoading;
    }
}
