/*
 * Handles the settings button of a DialogManager dialog, using the dialog's two buttons, its
 * optional loading animation, a WifiSettingsListener and the DialogManager whose context opens
 * settings.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ixsavo.control.androidtv.utils.DialogManager;

/**
 * Selects the settings button and cancels the animation while it is running. It then dismisses
 * the current dialog, notifies the callback and opens settings through NetworkUtils.
 */
public final class GoToSettingsClickListener implements View.OnClickListener {

    public final FrameLayout cancelView;
    public final FrameLayout settingsTextView;
    public final LottieAnimationView loadingAnimation;
    public final DialogManager.WifiSettingsListener callback;
    public final DialogManager adManager;

    @Override
    public final void onClick(View v) {
        FrameLayout cancelView = this.cancelView;
        FrameLayout settingsTextView = this.settingsTextView;
        LottieAnimationView loadingAnimation = this.loadingAnimation;
        DialogManager.WifiSettingsListener callback = this.callback;
        DialogManager adManager = this.adManager;

        // Both button views must be non-null; only the animation and the callback are null-checked
        // below.
        cancelView.setSelected(false);
        settingsTextView.setSelected(true);

        // Cancelling only a running animation leaves an idle or absent one untouched.
        if (loadingAnimation != null && loadingAnimation.isAnimating()) {
            loadingAnimation.cancelAnimation();
        }

        Dialog dialog = DialogManager.currentDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        // A null callback skips the notification but settings still open below.
        if (callback != null) {
            callback.onGoToSettings(DialogManager.currentDialog);
        }

        // Runs last, after the dialog is dismissed, and needs adManager non-null to read its
        // context.
        NetworkUtils.openSettings(adManager.context);
    }

    public GoToSettingsClickListener(FrameLayout cancelView, FrameLayout settingsTextView, LottieAnimationView loadingAnimation, DialogManager.WifiSettingsListener callback, DialogManager adManager) {
        this.cancelView = cancelView;
        this.settingsTextView = settingsTextView;
        this.loadingAnimation = loadingAnimation;
        this.callback = callback;
        this.adManager = adManager;
    }
}
