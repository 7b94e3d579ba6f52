/*
 * Native-ad callback that reverses AppLaunchWaitFragment's placeholder state. On load it makes the
 * template view visible, removes the shimmer, applies default TemplateStyles and binds the ad. On
 * failure it keeps the template invisible and removes the shimmer.
 */
package app.remote;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ixsavo.control.androidtv.nativeTemplate.TemplateView;
import com.ixsavo.control.androidtv.utils.InterstitialManager;
import com.tcl.smartremote.control.androidtv.R;

import styles.TemplateStyles;

public final class TemplateAdCallback2 implements InterstitialManager.AdController.NativeAdCallback {
    public final TemplateView templateView;
    public final AppLaunchWaitFragment host;

    public TemplateAdCallback2(TemplateView templateView, AppLaunchWaitFragment host) {
        this.templateView = templateView;
        this.host = host;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {

        templateView.setVisibility(View.VISIBLE);

        // findCachedView returns null once the host has no view or lacks the id, and the null
        // check then skips the shimmer.
        ShimmerFrameLayout shimmer = (ShimmerFrameLayout) host.findCachedView(R.id.shimmerR1);
        if (shimmer != null) shimmer.setVisibility(View.GONE);

        TemplateStyles styles = new TemplateStyles();
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }

    @Override
    public void onNativeAdFailed() {

        // INVISIBLE rather than GONE keeps the template's space, so the layout does not collapse
        // when no ad is shown.
        templateView.setVisibility(View.INVISIBLE);

        ShimmerFrameLayout shimmer = (ShimmerFrameLayout) host.findCachedView(R.id.shimmerR1);
        if (shimmer != null) shimmer.setVisibility(View.GONE);
    }
}
