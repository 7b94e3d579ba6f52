/*
 * AsyncTask that sends one remote key code as a SHORT press from its background thread through the
 * static AdManager.remoteTv connection.
 */
package app.remote;

import com.androidremotesdk.AndroidRemoteTv;
import com.androidremotesdk.remote.Remotemessage;

import android.os.AsyncTask;

import app.ads.AdManager;

public final class SendKeyTask extends AsyncTask<Object, Void, Object> {
    public final Remotemessage.RemoteKeyCode keyCode;

    public SendKeyTask(Remotemessage.RemoteKeyCode keyCode) {
        this.keyCode = keyCode;
    }

    @Override
    public Object doInBackground(Object... params) {
        // The static field is read when the task runs. If it is null the key is dropped, and -1 is
        // returned in both cases.
        AndroidRemoteTv remoteTv = AdManager.remoteTv;
        if (remoteTv != null) {
            remoteTv.sendCommand(keyCode, Remotemessage.RemoteDirection.SHORT);
        }
        return -1;
    }
}
