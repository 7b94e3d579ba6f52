package app.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixsavo.control.androidtv.activities.StartActivity;

/**
 * Moves the selected state between two text views. Mode 0 selects the first and clears the second.
 * Any other mode does the reverse. Either view may be null.
 */
public final class FocusTouchListener implements View.OnTouchListener {
    public final int mode;
    public final android.widget.TextView firstView;
    public final android.widget.TextView secondView;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
    case 0:
        TextView textView = this.firstView;
        TextView textView2 = this.secondView;
        Context context = StartActivity.appContext;
        if (textView != null) {
            textView.setSelected(true);
        }
        if (textView2 == null) {
            return false;
        }
        textView2.setSelected(false);
        // Returning false leaves the touch unconsumed, so normal click handling still runs.
        return false;
    default:
        TextView textView3 = this.firstView;
        TextView textView4 = this.secondView;
        Context context2 = StartActivity.appContext;
        if (textView3 != null) {
            textView3.setSelected(false);
        }
        if (textView4 == null) {
            return false;
        }
        textView4.setSelected(true);
        return false;
}
}

    public FocusTouchListener(android.widget.TextView textView, TextView textView2,int i) {
        this.mode=i;
        this.firstView=textView;
        this.secondView=textView2;
    }

}
