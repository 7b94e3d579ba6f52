/*
 * Builds a placeholder screen for this fragment. On view creation it replaces any loading dialog
 * that is still showing with a new full-screen, non-cancelable dialog, creates the activity-scoped
 * view model, and shows a shimmer placeholder while hiding the native template view. After 1500 ms
 * it hands the fragment and the template view to a ShowTemplateRunnable. View lookups go through
 * findCachedView, which stores hits in viewCache; onDestroyView empties that cache so a recreated
 * view never gets views from the old hierarchy.
 */
package app.remote;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixsavo.control.androidtv.nativeTemplate.TemplateView;
import com.tcl.smartremote.control.androidtv.R;

import java.util.LinkedHashMap;
import java.util.Map;

import runnables.ShowTemplateRunnable;
import viewmodel.AppLaunchViewModel;
import viewmodel.AppLaunchViewModelFactory;

public final class AppLaunchWaitFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;
    public Dialog loadingDialog;
    /**
     * Maps view ids to views already found; only non-null lookups are stored here.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = loadingDialog;
        // A dialog still showing from an earlier view creation is dismissed before the field is
        // overwritten, so it is not left on screen with no reference to it.
        if (dialog != null ? dialog.isShowing() : false) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
        // The dialog gets its theme, layout and non-cancelable flag here, but this method does not
        // show it.
        loadingDialog = new Dialog(requireActivity(), R.style.ThemeDialog);
        if (loadingDialog != null) {
            loadingDialog.setContentView(R.layout.dialog_for_app_launch_wait);
        }
        if (loadingDialog != null) {
            loadingDialog.setCancelable(false);
        }
        Window window = loadingDialog == null ? null : loadingDialog.getWindow();
        if (window != null) {
            // MATCH_PARENT on both axes makes the dialog window cover the full screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Creates the activity-scoped view model
        ViewModelProviders.of(requireActivity(), new AppLaunchViewModelFactory()).get(AppLaunchViewModel.class);

        TemplateView templateView = view.findViewById(R.id.myTemplateApps);
        // getView() already returns the created view at this point, so the cached lookup finds the
        // shimmer in the same hierarchy as templateView.
        ShimmerFrameLayout shimmerView = (ShimmerFrameLayout) findCachedView(R.id.shimmerR1);
        // Show the shimmer placeholder while the template stays hidden
        if (shimmerView != null) shimmerView.setVisibility(View.VISIBLE);
        templateView.setVisibility(View.INVISIBLE);

        // A Handler built without a Looper binds to the current thread's looper, which is the main
        // thread in this callback, so the runnable runs on the UI thread 1500 ms later.
        new Handler().postDelayed(new ShowTemplateRunnable(this, templateView), 1500L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy. Clearing them makes the next
        // findCachedView search the new view.
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_apps, viewGroup, false);
        return inflate;
    }

    /**
     * Returns the cached view for id, or else looks it up in getView(). It returns null when the
     * fragment has no view or the id is absent, and because null is not cached, a later call tries
     * again.
     */
    public View findCachedView(int id) {
        View view;
        Map<Integer, View> cache = this.viewCache;
        Integer valueOf = Integer.valueOf(id);
        View cacheView = cache.get(valueOf);
        if (cacheView != null) {
            return cacheView;
        }
        View view2 = getView();
        if (view2 == null) {
            view = null;
        } else {
            view = view2.findViewById(id);
        }
        if (view != null) {
            cache.put(valueOf, view);
        }
        return view;
    }
}
