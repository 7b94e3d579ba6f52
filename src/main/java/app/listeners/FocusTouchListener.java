/*
 * Touch listener that toggles selection between two text views. Mode 0 selects the first and
 * deselects the second, and any other mode does the reverse; a null view is skipped.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public final class FocusTouchListener implements View.OnTouchListener {
    public final int mode;
    public final TextView firstView;
    public final TextView secondView;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
    case 0:
        if (firstView != null) {
            firstView.setSelected(true);
        }
        if (secondView == null) {
            return false;
        }
        secondView.setSelected(false);
        // Returning false leaves the touch unconsumed, so the view still gets its normal handling.
        return false;
    default:
        if (firstView != null) {
            firstView.setSelected(false);
        }
        if (secondView == null) {
            return false;
        }
        secondView.setSelected(true);
        return false;
}
}

    public FocusTouchListener(TextView firstView, TextView secondView, int i) {
        this.mode=i;
        this.firstView=firstView;
        this.secondView=secondView;
    }

}
