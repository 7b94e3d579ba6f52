/*
 * Click handler for a two-choice bottom sheet. It moves the selected state from previousView to
 * selectedView, dismisses DialogManager's currentDialog, then calls the ConnectionListener. Mode 0
 * calls onCancel and any other mode calls onSearchDevice; the other steps are the same in both
 * branches.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsavo.control.androidtv.utils.DialogManager;

import kotlin.ResultKt;

public final class BottomSheetClickListener implements View.OnClickListener {

    public final FrameLayout previousView;
    public final FrameLayout selectedView;
    public final int mode;
    public final DialogManager.ConnectionListener bottomSheetListener;

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                FrameLayout prevView = previousView;
                FrameLayout currentView = selectedView;
                DialogManager.ConnectionListener listener = bottomSheetListener;

                // previousView may be null, but selectedView must not be, or setSelected throws
                // before the dialog is dismissed or the listener is called.
                if (prevView != null) {
                    prevView.setSelected(false);
                }
                currentView.setSelected(true);

                // Dismissing comes before the listener call, so the listener gets a dialog that is
                // already dismissed, or null when none was set.
                Dialog dialog = DialogManager.currentDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Any Throwable from the listener goes to ResultKt.createFailure instead of escaping the click.
                // This includes a NullPointerException from a null bottomSheetListener.
                try {
                    listener.onCancel(DialogManager.currentDialog);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
            break;
            default: {
                FrameLayout prevView = previousView;
                FrameLayout currentView = selectedView;
                DialogManager.ConnectionListener listener = bottomSheetListener;

                if (prevView != null) {
                    prevView.setSelected(false);
                }
                currentView.setSelected(true);

                Dialog dialog = DialogManager.currentDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }

                // Handled as in mode 0: a Throwable from onSearchDevice is wrapped by
                // createFailure and the result is not used.
                try {
                    listener.onSearchDevice(DialogManager.currentDialog);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
        }
    }

    /**
     * The first FrameLayout loses selection and the second gains it; mode picks which listener
     * method the click calls.
     */
    public BottomSheetClickListener(final FrameLayout frameLayout, final FrameLayout frameLayout2, final DialogManager.ConnectionListener bottomSheetListener, int mode) {
        this.mode = mode;
        this.previousView = frameLayout;
        this.selectedView = frameLayout2;
        this.bottomSheetListener = bottomSheetListener;
    }
}
