/*
 * Shared lifecycle observer that casts each delivered value to Boolean and reads
 * RemoteActivity.DEFAULT_VALUE into a local.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.ixsavo.control.androidtv.activities.RemoteActivity;

public final class RemoteTvObserver implements Observer {
    public static final RemoteTvObserver INSTANCE = new RemoteTvObserver();

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Boolean value = (Boolean) obj;
        int code = RemoteActivity.DEFAULT_VALUE;
    }
}
