/*
 * Touch handler that sets the selected state of two FrameLayouts without consuming the event.
 * Modes 0 and 1 select the second view and deselect an optional first. Modes 2 and 4 select the
 * first and deselect the second. Mode 3 and any other mode select the second and deselect the
 * first.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public final class SelectionTouchListener implements View.OnTouchListener {

    public final FrameLayout secondView;
    public final FrameLayout firstView;
    public final int mode;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Runs for every MotionEvent, so down, move and up events each apply the same selection
        // again.
        switch (mode) {
            case 0: {
                FrameLayout prevView = firstView;
                FrameLayout currentView = secondView;

                // Only modes 0 and 1 allow a null first view; every other mode needs both views
                // non-null.
                if (prevView != null) {
                    prevView.setSelected(false);
                }
                currentView.setSelected(true);
            }
            break;
            case 1: {
                FrameLayout prevView = firstView;
                FrameLayout currentView = secondView;

                if (prevView != null) {
                    prevView.setSelected(false);
                }
                currentView.setSelected(true);
            }
            break;
            case 2: {
                FrameLayout yesView = firstView;
                FrameLayout noView = secondView;

                yesView.setSelected(true);
                noView.setSelected(false);
            }
            break;
            case 3: {
                FrameLayout yesView = firstView;
                FrameLayout noView = secondView;

                yesView.setSelected(false);
                noView.setSelected(true);
            }
            break;
            case 4: {
                FrameLayout cancelView = firstView;
                FrameLayout settingsTextView = secondView;

                cancelView.setSelected(true);
                settingsTextView.setSelected(false);
            }
            break;
            default: {
                FrameLayout cancelView = firstView;
                FrameLayout settingsTextView = secondView;

                cancelView.setSelected(false);
                settingsTextView.setSelected(true);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still run.
        return false;
    }

    /**
     * frameLayout becomes firstView and frameLayout2 becomes secondView.
     */
    public SelectionTouchListener(final FrameLayout frameLayout, final FrameLayout frameLayout2, final int mode) {
        this.mode = mode;
        this.firstView = frameLayout;
        this.secondView = frameLayout2;
    }
}
