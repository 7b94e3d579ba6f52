/*
 * Mirrors a compound button's checked state onto the accept_term CheckBox. Each change looks the
 * CheckBox up through the activity's view cache and sets it to the new value. Nothing happens when
 * the view is not found.
 */
package app.listeners;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixsavo.control.androidtv.activities.StartActivity;
import com.tcl.smartremote.control.androidtv.R;

import kotlin.jvm.internal.Intrinsics;

public final class StartTermsListener implements CompoundButton.OnCheckedChangeListener {
    public final StartActivity activity;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        StartActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        CheckBox checkBox = (CheckBox) activity.findCachedView(R.id.accept_term);
        if (checkBox != null) {
            checkBox.setChecked(z);
        }
    }

    public StartTermsListener(StartActivity activity) {
        this.activity = activity;
    }
}
