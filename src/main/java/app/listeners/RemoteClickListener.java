/*
 * Click listener for the remote screen that forwards each click, together with the clicked view,
 * to one of two static RemoteActivity handlers chosen by mode.
 */
package app.listeners;

import android.view.View;

import com.ixsavo.control.androidtv.activities.RemoteActivity;

public final class RemoteClickListener implements View.OnClickListener {
    public final RemoteActivity activity;
    public final int mode;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Mode 0 goes to onPrimaryButtonClick; any other value, negatives included, goes to
        // onSecondaryButtonClick.
        int i = this.mode;
        if (i == 0) {
            RemoteActivity.onPrimaryButtonClick(this.activity, v);
        } else {
            RemoteActivity.onSecondaryButtonClick(this.activity, v);
        }
    }

    public RemoteClickListener(RemoteActivity remoteActivity, int i) {
        this.mode=i;
        this.activity = remoteActivity;
    }
}
