/*
 * Ad-closed listener for KeyControlFragment: once the ad closes, it logs at error level under the
 * fragment's tag and then sends KEYCODE_POWER through the parent's sendKeyCode.
 */
package app.remote;

import android.util.Log;

import com.androidremotesdk.remote.Remotemessage;
import com.ixsavo.control.androidtv.utils.InterstitialManager;

public final class PowerOffCallback implements InterstitialManager.AdController.AdClosedListener {
    public final KeyControlFragment parent;

    public PowerOffCallback(KeyControlFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClosed() {
        Log.e("KeyControlFragment", "clickPowerOffnButton: 222........");
        parent.sendKeyCode(Remotemessage.RemoteKeyCode.KEYCODE_POWER);
    }
}
