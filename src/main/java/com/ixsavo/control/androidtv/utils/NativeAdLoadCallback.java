/*
 * Failure listener for native loads started by AdController.loadNative; it handles only failed
 * loads. It logs each failure and uses retryCount, shared with InterstitialLoadCallback, to decide
 * the next step. It either retries the main native id once through loadNative with the same
 * callback, or on the following failure resets the counter and loads the custom native id from
 * remoteConfig.
 */
package com.ixsavo.control.androidtv.utils;

import static com.ixsavo.control.androidtv.utils.InterstitialManager.remoteConfig;
import static com.ixsavo.control.androidtv.utils.InterstitialManager.retryCount;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.microsoft.appcenter.analytics.Analytics;
import com.ixsavo.control.androidtv.utils.InterstitialManager.AdController;

import java.util.Objects;

import app.ads.AdManager;
import app.ads.NativeAdLoadListener;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class NativeAdLoadCallback extends AdListener {

  /**
   * Kept for the retry call to loadNative.
   */
  private final Activity hostActivity;

  /**
   * The caller's callback, passed unchanged to the retry or to the custom load.
   */
  private final AdController.NativeAdCallback nativeCallback;

  public NativeAdLoadCallback(
      Activity activity, AdController.NativeAdCallback nativeAdCallback
  ) {
    this.hostActivity = activity;
    this.nativeCallback = nativeAdCallback;
  }

  @Override
  public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    super.onAdFailedToLoad(loadAdError);

    Analytics.trackEvent(AdManager.ADS_TAG + " - Native - Failed");

    AdController adController = InterstitialManager.controller;
    // the main id is retried once, after that the custom id is loaded
    if (retryCount == 1) {
      retryCount = 0;

      Activity activity = hostActivity;
      AdController.NativeAdCallback nativeAdCallback = nativeCallback;
      // Keeps the shared nativeCallback pointing at this caller, as loadNative does for the main
      // id.
      InterstitialManager.nativeCallback = nativeAdCallback;

      Unit adRes = null;


      if(remoteConfig != null) {
        if (( remoteConfig != null ? remoteConfig.getNativeCustom() : null ) != null &&
            !StringsKt.isBlank(
                ( remoteConfig != null ? remoteConfig.getNativeCustom() : null )
                    .toString()
            )) {
          Boolean hasId =
              (( remoteConfig != null ? remoteConfig.getNativeCustom() : null ) != null ? (
                  (( remoteConfig != null ? remoteConfig.getNativeCustom() : null )).length() >
                      0 ) : null);
          if (hasId != null && hasId) {
            AdLoader.Builder builder = new AdLoader.Builder(
                activity,
                Objects.requireNonNull(remoteConfig == null ? null : remoteConfig.getNativeCustom())
            );

            // NativeAdLoadListener receives the caller's callback for a loaded ad. Failures of
            // this request go to NativeAdFailureListener rather than back into this class.
            AdLoader adLoader = builder.forNativeAd(
                new NativeAdLoadListener(nativeAdCallback, 2)
            ).withAdListener(
                new NativeAdFailureListener()
            ).build();

            adLoader.loadAd(new AdRequest.Builder().build());
            Analytics.trackEvent(AdManager.CUSTOM_ADS_TAG + " - Native - Request");
          }
          else {
            if (nativeAdCallback != null) {
              try {
                nativeAdCallback.onNativeAdFailed();
              }
              catch (Throwable th) {
                // a failing callback is ignored
              }
            }
          }
        }
        else {
          // With a null or blank custom id, the caller is told the native ad failed, and
          // exceptions from the callback are swallowed.
          if (nativeAdCallback != null) {
            try {
              nativeAdCallback.onNativeAdFailed();
            }
            catch (Throwable th) {
              // a failing callback is ignored
            }
          }
        }
        adRes = Unit.INSTANCE;

      }

      // adRes stays null only when remoteConfig is null, and that case also reports a failure.
      if(adRes == null && nativeAdCallback != null)  {
        try {
          nativeAdCallback.onNativeAdFailed();
        }
        catch (Throwable th) {
          // a failing callback is ignored
        }
      }
    }
    else {


        retryCount =   retryCount+1 ;
      adController.loadNative(hostActivity, nativeCallback);
    }
  }
}
