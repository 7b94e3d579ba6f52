/*
 * Click listener shared by KeyControlFragment buttons. The clickId chosen at construction either
 * sends a key through the owner's sendKey or switches between two controller layouts. Id 0 shows
 * the trackpad layout with the remote button, and ids 1–8 send fixed key values. Any id outside
 * 0–8 shows the remote layout with the touch button.
 */
package app.remote;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tcl.smartremote.control.androidtv.R;

public final class ControllerToggleClickListener implements View.OnClickListener {
    public final int clickId;
    public final KeyControlFragment owner;

    public ControllerToggleClickListener(KeyControlFragment owner, int clickId) {
        this.clickId = clickId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The two layout cases mirror each other: each hides one toggle button and one layout and
        // shows the other pair. After either case, one layout is visible along with the button
        // that switches to the other layout.
        switch (this.clickId) {
            case 0:
                // Show the trackpad controller
                ((ImageView) this.owner.findCachedView(R.id.btnControllerTouch)).setVisibility(View.INVISIBLE);
                ((ImageView) this.owner.findCachedView(R.id.btnControllerRemote)).setVisibility(View.VISIBLE);
                ((ConstraintLayout) this.owner.findCachedView(R.id.top_controller_layout_trackpad)).setVisibility(View.VISIBLE);
                ((ConstraintLayout) this.owner.findCachedView(R.id.top_controller_layout_remote)).setVisibility(View.INVISIBLE);
                break;
            case 1:
                this.owner.sendKey(1);
                break;
            case 2:
                this.owner.sendKey(2);
                break;
            case 3:
                this.owner.sendKey(4);
                break;
            case 4:
                this.owner.sendKey(3);
                break;
            case 5:
                this.owner.sendKey(5);
                break;
            case 6:
                this.owner.sendKey(36);
                break;
            case 7:
                this.owner.sendKey(8);
                break;
            case 8:
                this.owner.sendKey(21);
                break;
            // Reached for every id except 0–8. INVISIBLE rather than GONE keeps the hidden views'
            // space, so the surrounding layout does not shift when the controllers swap.
            default:
                // Show the remote controller
                ((ImageView) this.owner.findCachedView(R.id.btnControllerRemote)).setVisibility(View.INVISIBLE);
                ((ImageView) this.owner.findCachedView(R.id.btnControllerTouch)).setVisibility(View.VISIBLE);
                ((ConstraintLayout) this.owner.findCachedView(R.id.top_controller_layout_remote)).setVisibility(View.VISIBLE);
                ((ConstraintLayout) this.owner.findCachedView(R.id.top_controller_layout_trackpad)).setVisibility(View.INVISIBLE);
                break;
        }
    }
}
