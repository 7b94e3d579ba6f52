/*
 * Central ad coordinator. It keeps static state shared by the ad callbacks in this package and an
 * AdController that issues interstitial, rewarded and native loads using ids read from
 * remoteConfig. Loaded interstitial and rewarded ads land in app.ads.AdManager's static fields
 * through the load callbacks. showInterstitial later uses the stored interstitial through a
 * loading dialog whose completion listener shows it. The callbacks write back here to
 * interstitialShown, to retryCount for the retry-then-custom-id chain, and to nativeCallback. Each
 * loader first requires a non-null, non-blank id and otherwise clears the stored ad or reports
 * failure.
 */
package com.ixsavo.control.androidtv.utils;

import static app.ads.AdManager.adType;
import static app.ads.AdManager.interstitialAd;
import static app.ads.AdManager.rewardedAd;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.microsoft.appcenter.analytics.Analytics;
import com.ixsavo.control.androidtv.app.MyApplication;
import com.ixsavo.control.androidtv.models.RemoteConfigModel;

import java.util.Objects;

import app.ads.AdManager;
import app.ads.NativeAdLoadListener;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class InterstitialManager {

  /**
   * This single controller is the one the callbacks use to reload after a dismissal or a failure.
   */
  public static final AdController controller = new AdController();
  /**
   * Shared by InterstitialLoadCallback and NativeAdLoadCallback. 0 means the main id has not been
   * retried yet; 1 means the retry was made and the next failure switches to the custom id.
   */
  public static int retryCount = 0;

  /**
   * Read when the class is initialised. The forceShow path re-reads it from MyApplication if it is
   * still null, and every loader treats null as no ids configured.
   */
  public static RemoteConfigModel remoteConfig = MyApplication.Companion.getRemoteConfig();
  /**
   * The dialog listeners set this to true when they try to show; the full-screen and load-failure
   * callbacks set it back to false.
   */
  public static boolean interstitialShown = false;

  /**
   * The last callback handed to loadNative or to the custom native retry.
   */
  public static AdController.NativeAdCallback nativeCallback;

  public static final class AdController {


    public interface NativeAdCallback {

      public void onNativeAdLoaded(@NonNull NativeAd nativeAd);

      public void onNativeAdFailed();

    }

    /**
     * showInterstitial and the full-screen callbacks call this to hand control back after an ad
     * closed, failed to show or was not available.
     */
    public interface AdClosedListener {

      public void onClosed();

    }


    /**
     * Requests the AdInterstitialAdId1 interstitial with InterstitialLoadCallback, which stores
     * the result and drives the retry chain. A null remoteConfig or a null or blank id makes no
     * request and clears AdManager.interstitialAd.
     */
    public void loadInterstitial(@NonNull Activity activity) {
      RemoteConfigModel remoteConfig = InterstitialManager.remoteConfig;
      Unit interstitialResult = null;


      if (remoteConfig != null) {
        if (

            ( remoteConfig != null ? remoteConfig.getAdInterstitialAdId1() : null ) != null &&
                !StringsKt.isBlank(
                    ( remoteConfig != null ? remoteConfig.getAdInterstitialAdId1() : null )
                        .toString()
                )
        ) {

          Boolean hasId = (( remoteConfig != null ? remoteConfig.getAdInterstitialAdId1() : null ) != null ? (
              ( remoteConfig != null ? remoteConfig.getAdInterstitialAdId1() : null ).length() >
                  0 ) : null );
          // hasId cannot be null in this branch, since the id was already checked non-null.
          Objects.requireNonNull(hasId);
          if (hasId) {
            AdRequest adRequest = new AdRequest.Builder().build();
            String id = remoteConfig != null ? remoteConfig.getAdInterstitialAdId1() : null;
            if (id != null) {
              InterstitialAd.load(
                  activity, id, adRequest, new InterstitialLoadCallback(activity)
              );
            }


            Analytics.trackEvent(
                AdManager.ADS_TAG + " - Interstitial -  - Request"
            );
          }
          else {
            interstitialAd = null;
          }

        }
        else {
          interstitialAd = null;
        }
        interstitialResult = Unit.INSTANCE;
      }

      // interstitialResult stays null only when remoteConfig is null.
      if (interstitialResult  == null) {
        interstitialAd = null;
      }
    }

    /**
     * Works like loadInterstitial but for the rewarded id. RewardedLoadCallback stores the ad in
     * AdManager.rewardedAd, and there is no retry.
     */
    public void loadReward(@NonNull Activity activity) {
      Unit result = null;

      // The two ifs chain through dangling else: the first else below belongs to the hasId test
      // and the second to the null-or-blank id test. A null remoteConfig falls through with result
      // still null and is handled at the end.
      if (remoteConfig
              != null) if (( remoteConfig != null ? remoteConfig.getAdRewardAdId1() : null ) !=
          null &&
          !StringsKt.isBlank(
              ( remoteConfig != null ? remoteConfig.getAdRewardAdId1() : null )
                  .toString()
          )) {

        Boolean hasId = (( remoteConfig != null ? remoteConfig.getAdRewardAdId1() : null ) != null ? (
            ( remoteConfig != null ? remoteConfig.getAdRewardAdId1() : null ).length() > 0 ) : null);
        Objects.requireNonNull(hasId);
        if (hasId) {
          AdRequest adRequest = new AdRequest.Builder().build();
           result = null;
          if (remoteConfig!= null)   {
            String id = remoteConfig != null ? remoteConfig.getAdRewardAdId1() : null;

            if (id != null) {
              RewardedAd.load(
                  activity, id, adRequest, new RewardedLoadCallback()
              );

              Analytics.trackEvent(AdManager.ADS_TAG + " - Reward - Request");

             result = Unit.INSTANCE;
            }

          }

        }
        else {
          rewardedAd = null;
          result = Unit.INSTANCE;
        }
      }
      else {
        rewardedAd = null;
        result = Unit.INSTANCE;
      }

      if(result == null)  rewardedAd = null;
    }

    /**
     * Shows the stored interstitial. With forceShow the counter is ignored. Without it the ad is
     * only considered when adType is 5. When no ad is stored, forceShow loads one, shows it and
     * calls the listener once it is closed; the counter path calls the listener at the end of this
     * method.
     */
    public void showInterstitial(
        @NonNull final Activity activity, boolean forceShow, @NonNull final AdClosedListener adClosedListener
    ) {
      if (forceShow) {


        if (interstitialAd != null) {
          // The dialog's completion listener shows the ad. The full-screen callback is attached
          // right after, so a dismissal or a failed show reaches adClosedListener.
          new DialogManager(activity).showLoadingDialog(
              activity, new DialogConfirmListener(activity)
          );

          InterstitialAd loadedAd = interstitialAd;

          if(loadedAd==null) return;

          FullScreenCallback fullScreenContentCallback = new FullScreenCallback(activity, adClosedListener);
          loadedAd.setFullScreenContentCallback(fullScreenContentCallback);
          return;

        }
        else {
          // With nothing stored, the usual preload starts through loadInterstitial. A second
          // request for the same id follows, and its InterstitialAdLoader is given
          // adClosedListener.
          loadInterstitial(activity);
          // A null remoteConfig is re-read from MyApplication before the id checks, so ids that
          // arrived after class initialisation are still found.
          if (remoteConfig == null) {
            remoteConfig = MyApplication.Companion.getRemoteConfig();
          }

          Unit adInterResult = null;
          if (remoteConfig != null) {

            if (( remoteConfig != null ? remoteConfig.getAdInterstitialAdId1() : null ) != null &&
                !StringsKt.isBlank(
                    ( remoteConfig != null ? remoteConfig.getAdInterstitialAdId1() : null )
                        .toString()
                )) {
              Boolean hasId =
                  (( remoteConfig != null ? remoteConfig.getAdInterstitialAdId1() : null ) != null ? (
                      ( remoteConfig != null ? remoteConfig.getAdInterstitialAdId1() : null ).length() >
                          0 ) : null);
              Objects.requireNonNull(hasId);
              if (hasId) {

                AdRequest adRequest = new AdRequest.Builder().build();

                if (remoteConfig != null && remoteConfig.getAdInterstitialAdId1() != null) {

                  InterstitialAd.load(
                      activity, Objects.requireNonNull(remoteConfig == null ? null : remoteConfig.getAdInterstitialAdId1()),
                      adRequest, new InterstitialAdLoader(activity, adClosedListener)
                  );

                }

                Analytics.trackEvent(AdManager.ADS_TAG + " - Interstitial -  - Request");



              }
              else {
                interstitialAd = null;
                adClosedListener.onClosed();
              }
            }
            else {
              // With no usable id, the caller is told at once that there is no ad.
              interstitialAd = null;
              adClosedListener.onClosed();
            }
            adInterResult = Unit.INSTANCE;
          }


          // This runs only when remoteConfig is still null after the refresh.
          if (adInterResult == null) {
            interstitialAd = null;
            adClosedListener.onClosed();
          }
          // Each branch above has told the caller, or the load will once the ad is closed.
          return;
        }
      }
      else {


        // without forceShow the ad is only shown once the counter has reached 5
        if (adType != 5 ) return;

        // Worked case: adType 5 is reset to 0. If an ad is stored, it is shown through the Alt
        // dialog and callback; if not, adType becomes 1 and the listener is called below. Any
        // adType other than 5 has already returned without calling the listener.
        adType = 0;

        if (interstitialAd != null) {
          new DialogManager(activity).showLoadingDialog(
              activity, new DialogConfirmListenerAlt(activity)
          );


          InterstitialAd alt = interstitialAd;

          if(alt==null) return;

          FullScreenCallbackAlt fullScreenContentCallback = new FullScreenCallbackAlt(activity, adClosedListener);
          alt.setFullScreenContentCallback(fullScreenContentCallback);
          return;
        }
        else {



          Log.e("CustomAds", ("showInterstitial: " + adType));
          adType++;
          Log.e("CustomAds", ("showInterstitial after...: " + adType));
        }
      }
      // Reached only on the counter path with no stored ad, because every other branch returned
      // earlier.
      try {

        { adClosedListener.onClosed(); }
      }
      catch (Throwable th) {
        // a failing listener is ignored
      }
    }

    /**
     * Stores the callback in nativeCallback, then loads the main native id. NativeAdLoadListener
     * receives the ad, and NativeAdLoadCallback handles failures and drives the retry chain. With
     * no usable id or a null remoteConfig, onNativeAdFailed is called instead, and any exception
     * it throws is swallowed.
     */
    public void loadNative(@NonNull Activity activity, NativeAdCallback onNativeAdLoadCallback) {


     InterstitialManager.nativeCallback = onNativeAdLoadCallback;
      Unit nativeCallResult = null;

      if (remoteConfig != null) {

        if (( remoteConfig != null ? remoteConfig.getAdNativeAdId1() : null ) != null &&
            !StringsKt.isBlank(
                ( remoteConfig != null ? remoteConfig.getAdNativeAdId1() : null )
                    .toString()
            )) {

          Boolean hasId = (( remoteConfig != null ? remoteConfig.getAdNativeAdId1() : null ) != null ? (
              ( remoteConfig != null ? remoteConfig.getAdNativeAdId1() : null ).length() >
                  0 ) : null);
          // Here a null hasId counts as false instead of going to requireNonNull.
          if (hasId != null && hasId) {
            AdLoader.Builder builder = new AdLoader.Builder(
                activity, Objects.requireNonNull(remoteConfig == null ? null : remoteConfig.getAdNativeAdId1())
            );

            AdLoader adLoader = builder.forNativeAd(

                new NativeAdLoadListener(onNativeAdLoadCallback, 0)

            ).withAdListener(

                new NativeAdLoadCallback(activity, onNativeAdLoadCallback)

            ).build();

            adLoader.loadAd(
                new AdRequest.Builder().build()
            );

            Analytics.trackEvent(AdManager.ADS_TAG + " - Native - Request");
          }
          else {
            if (onNativeAdLoadCallback != null) {
              try {
                onNativeAdLoadCallback.onNativeAdFailed();
              }
              catch (Throwable th) {
                // a failing callback is ignored
              }
            }

          }
        }
        else {
          if (onNativeAdLoadCallback != null) {
            try {
              onNativeAdLoadCallback.onNativeAdFailed();
            }
            catch (Throwable th) {
              // a failing callback is ignored
            }
          }
        }
        nativeCallResult = Unit.INSTANCE;
      }

      // A null remoteConfig is reported as a failure, the same as a missing id.
      if (nativeCallResult == null) {

        if (onNativeAdLoadCallback != null) {
          try {
            onNativeAdLoadCallback.onNativeAdFailed();
          }
          catch (Throwable th) {
            // a failing callback is ignored
          }
        }

      }
    }
  }
}
