/*
 * Native-ad callback for KeyControlFragment's template view. When the ad loads, it shows the
 * template, removes the shimmer placeholder, applies a new default TemplateStyles and binds the
 * ad. When loading fails, it hides the template and removes the shimmer as well.
 */
package app.remote;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.ixsavo.control.androidtv.nativeTemplate.TemplateView;
import com.ixsavo.control.androidtv.utils.InterstitialManager;
import com.tcl.smartremote.control.androidtv.R;

import styles.TemplateStyles;

public final class TemplateAdCallback implements InterstitialManager.AdController.NativeAdCallback {
    public final TemplateView templateView;
    public final KeyControlFragment host;

    public TemplateAdCallback(TemplateView templateView, KeyControlFragment host) {
        this.templateView = templateView;
        this.host = host;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        templateView.setVisibility(View.VISIBLE);

        // Both callbacks remove the placeholder, so it disappears whether or not an ad arrives.
        ShimmerFrameLayout shimmer = (ShimmerFrameLayout) host.findCachedView(R.id.shimmerR1);
        if (shimmer != null) shimmer.setVisibility(View.GONE);

        TemplateStyles styles = new TemplateStyles();
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }

    @Override
    public void onNativeAdFailed() {
        // INVISIBLE keeps the template's space in the layout while the shimmer is GONE, so a
        // failed load leaves an empty area rather than collapsing it.
        templateView.setVisibility(View.INVISIBLE);

        ShimmerFrameLayout shimmer = (ShimmerFrameLayout) host.findCachedView(R.id.shimmerR1);
        if (shimmer != null) shimmer.setVisibility(View.GONE);
    }
}
