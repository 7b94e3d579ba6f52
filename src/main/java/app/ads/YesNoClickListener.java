/*
 * Click handler for a yes/no dialog. It marks one of two FrameLayouts selected, dismisses
 * DialogManager's currentDialog, then notifies an optional ExitListener.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsavo.control.androidtv.utils.DialogManager;

public final class YesNoClickListener implements View.OnClickListener {

    public final FrameLayout noView;
    public final FrameLayout yesView;
    public final int mode;
    public final DialogManager.ExitListener listener;

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            // Mode 0 selects yesView and calls onNo; any other mode selects noView and calls
            // onYes.
            case 0: {
                yesView.setSelected(true);
                noView.setSelected(false);
                // The listener runs after the dismiss and gets currentDialog as read at that
                // moment, or nothing when the listener is null.
                Dialog dialog = DialogManager.currentDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onNo(DialogManager.currentDialog);
                }
            }
            break;
            default: {
                yesView.setSelected(false);
                noView.setSelected(true);
                Dialog dialog = DialogManager.currentDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onYes(DialogManager.currentDialog);
                }
            }
        }
    }

    /**
     * The first view is stored as yesView and the second as noView; both must be non-null.
     */
    public YesNoClickListener(final FrameLayout view, final FrameLayout view2, final DialogManager.ExitListener listener, final int mode) {
        this.mode = mode;
        this.yesView = view;
        this.noView = view2;
        this.listener = listener;
    }
}
