package runnables;

import android.view.View;

import com.ixsavo.control.androidtv.nativeTemplate.TemplateView;
import com.ixsavo.control.androidtv.utils.InterstitialManager;
import com.tcl.smartremote.control.androidtv.R;

import app.remote.AppLaunchWaitFragment;
import app.remote.TemplateAdCallback2;

/**
 * Ends the wait: hides the shimmer, shows the template and loads the native ad into it.
 */
public final class ShowTemplateRunnable implements Runnable {
    public final AppLaunchWaitFragment fragment;
    public final TemplateView templateView;

    public ShowTemplateRunnable(AppLaunchWaitFragment fragment, TemplateView templateView) {
        this.fragment = fragment;
        this.templateView = templateView;
    }

    @Override
    public void run() {
        // The fragment may have left its activity during the delay.
        if (!fragment.isAdded()) {
            return;
        }
        View shimmer = fragment.findCachedView(R.id.shimmerR1);
        if (shimmer != null) {
            shimmer.setVisibility(View.GONE);
        }
        templateView.setVisibility(View.VISIBLE);
        InterstitialManager.controller.loadNative(fragment.requireActivity(), new TemplateAdCallback2(templateView, fragment));
    }
}
