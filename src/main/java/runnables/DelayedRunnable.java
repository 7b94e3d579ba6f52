/*
 * Once run, it makes the splash screen's terms layout visible and attaches listeners to its check
 * box, privacy-policy text and accept button, each built around the StartActivity it holds. If the
 * activity returns no terms layout, nothing is wired. The accept listener gets its own new Boolean
 * holder, which starts at false.
 */
package runnables;

import android.view.View;
import android.widget.CheckBox;

import com.ixsavo.control.androidtv.activities.StartActivity;
import com.tcl.smartremote.control.androidtv.R;

import app.ads.UrlFetchTask;
import app.listeners.AcceptTermsClickListener;
import app.listeners.StartActivityClickListener;
import app.listeners.StartTermsListener;
import kotlin.jvm.internal.Ref;

/**
 * Shows the terms step on the splash screen: the accept_term check box, the privacy link and the
 * accept button.
 */
public final class DelayedRunnable implements Runnable {
    public final StartActivity activity;

    public DelayedRunnable(StartActivity activity, UrlFetchTask.FetchCallback callback) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View termsLayout = activity.findCachedView(R.id.layoutTerms);
        // The lookups below are used without null checks, so they depend on the terms layout
        // having been found here.
        if (termsLayout == null) {
            return;
        }
        termsLayout.setVisibility(View.VISIBLE);
        CheckBox checkBox = (CheckBox) activity.findCachedView(R.id.accept_term);
        checkBox.setOnCheckedChangeListener(new StartTermsListener(activity));
        activity.findCachedView(R.id.txtPrivacyPolicy).setOnClickListener(new StartActivityClickListener(activity, 2));
        // A new holder is made on each run and is given only to the accept button's listener.
        Ref.ObjectRef<Boolean> clickButton = new Ref.ObjectRef<>();
        clickButton.element = Boolean.FALSE;
        activity.findCachedView(R.id.btnAcceptTerms).setOnClickListener(new AcceptTermsClickListener(clickButton, activity));
    }
}
