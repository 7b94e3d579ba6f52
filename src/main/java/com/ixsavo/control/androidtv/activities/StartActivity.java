/*
 * Runs the splash screen: it fetches a JSON remote config, keeps it in the shared remoteConfig
 * field, saves it to preferences and then starts the ad and version-check flow. The fetch goes to
 * the CDN host first and, if that fails, retries once on the same host without "cdn.". If both
 * attempts fail, the stored copy is used. A non-empty response can start a second fetch through
 * CustomAdConfigCallback, which writes custom ad fields into the same remoteConfig object. After
 * the optional app-open ad closes, the close listener in openAds either shows the update dialog or
 * moves on. onCreate must set appContext before the fetch starts, because the later callbacks and
 * the dialog read it.
 */
package com.ixsavo.control.androidtv.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.DialogUtils;
import app.ads.PreferenceStore;
import app.ads.UrlFetchTask;

import app.listeners.FocusTouchListener;
import app.listeners.StartActivityClickListener;
import app.listeners.StartActivityRunnable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.gson.Gson;
import com.microsoft.appcenter.analytics.Analytics;
import com.ixsavo.control.androidtv.app.MyApplication;
import com.ixsavo.control.androidtv.models.RemoteConfigModel;
import com.ixsavo.control.androidtv.utils.InterstitialManager;
import com.ixsavo.control.androidtv.utils.AppOpenFetchCallback;
import com.ixsavo.control.androidtv.utils.AppOpenManager;
import com.tcl.smartremote.control.androidtv.R;

import androidx.appcompat.app.AppCompatActivity;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Handshake;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

import runnables.DelayedRunnable;

/**
 * The activity is the single owner of remoteConfig. cdnCallback, CustomAdConfigCallback and the
 * close listener built in openAds all read or write that one field.
 */
@SuppressLint("CustomSplashScreen")
public final class StartActivity extends AppCompatActivity {
    /**
     * Static reference to the running activity, set in onCreate. It is the context for the
     * custom-ad fetch and for the update dialog, and showUpdateDialog builds no dialog while it is
     * null.
     */
    public static Context appContext;
    /**
     * Base delay in milliseconds. onSuccess waits delayMs * 8 = 800 ms before the terms step when
     * the terms have not been accepted.
     */
    public final int delayMs = 100;
    /**
     * Set by cdnCallback from the response or from the stored copy, and null when neither exists.
     * CustomAdConfigCallback later changes this same object in place.
     */
    public RemoteConfigModel remoteConfig;
    /**
     * LinkedHashMap from view id to view, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Stays false until the first fetch error, which makes exactly one retry possible before the
     * code falls back to the stored config.
     */
    public boolean cdnFailed;
    /**
     * One callback object serves both the first attempt and the retry, which lets the cdnFailed
     * flag carry over between them.
     */
    public UrlFetchTask.FetchCallback cdnCallback = new UrlFetchTask.FetchCallback() {
        @Override
        public void onError(String err, int statusCode) {
            // The first failure only starts the retry; the cached-config handling below runs once
            // the retry has failed too.
            if (!cdnFailed) {
                // The flag is set before the retry starts, so an error from the retry goes to the
                // fallback branch instead of retrying again.
                cdnFailed = true;
                loadRemoteConfig(true);
                return;
            }
            Analytics.trackEvent("Remote for TCL Android TV for CDN API -  FAILED ");
            MyApplication.Companion companion = MyApplication.Companion;
            MyApplication application = companion.getInstance();
            // Each step of this chain is null-checked, so a missing application or preference
            // store counts the same as having no stored config.
            PreferenceStore preferenceStore = application != null ? application.getPreferenceManager() : null;
            String mRemoteConfig = preferenceStore != null ? preferenceStore.getRemoteConfig() : null;
            if (mRemoteConfig != null && mRemoteConfig.length() != 0) {
                // remoteConfig gets an empty model first, so if loadRemoteConfig throws, onSuccess
                // still runs with a non-null, default-valued config.
                remoteConfig = new RemoteConfigModel();
                try {
                    remoteConfig = companion.loadRemoteConfig();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // onSuccess is called directly here, so the stored config is saved again and the
                // ad and terms flow continues as it would after a good fetch.
                onSuccess();
            } else {
                final Handler handler = new Handler();
                // With no stored copy, nothing is saved and the screen goes to
                // StartActivityRunnable mode 1 after one second.
                handler.postDelayed(new StartActivityRunnable(StartActivity.this, 1), 1000);
            }
        }

        @Override
        public void onData(String obj) {
            // A fresh model is made for every response, so any field the JSON leaves out keeps the
            // model's default rather than an older value.
            remoteConfig = new RemoteConfigModel();
            // An empty body is treated like a failed fetch and falls back to the stored copy in
            // the else branch.
            if (obj.length() != 0) {
                Analytics.trackEvent("Remote for TCL Android TV for CDN API -  LOADED ");
                try {
                    // All parsing shares one try block. A JSONException stops at the failing key,
                    // so fields set before it stay, and later fields and the custom-ad fetch are
                    // skipped.
                    JSONObject jsonObject = new JSONObject(obj);
                    if (jsonObject.has("adAppId") && remoteConfig != null) {
                        remoteConfig.setAdAppId(jsonObject.getString("adAppId"));
                    }
                    if (jsonObject.has("appPrivacyUrl")) {
                        jsonObject.getString("appPrivacyUrl");
                        String appPrivacyUrl = jsonObject.getString("appPrivacyUrl");
                        // An empty string or the text "null" in any letter case, for example
                        // "NULL", clears the privacy policy to "".
                        if (appPrivacyUrl.length() == 0 || StringsKt.equals(jsonObject.getString("appPrivacyUrl"), "null", true)) {
                            if (remoteConfig != null) {
                                remoteConfig.setPrivacyPolicy("");
                            }
                        } else if (remoteConfig != null) {
                            remoteConfig.setPrivacyPolicy(jsonObject.getString("appPrivacyUrl"));
                        }
                    }
                    // Ad unit ids are read only while AdManager.adsEnabled is true. Otherwise the
                    // ad id fields keep the new model's defaults.
                    if (AdManager.adsEnabled) {
                        if (jsonObject.has("adBanner")) {
                            // Expected shape: an array of objects that each carry "adId", for
                            // example [{"adId":"a"},{"adId":"b"}].
                            JSONArray adUnitArray = jsonObject.getJSONArray("adBanner");
                            // isNull(0) is true for an empty array or a null first entry, so such
                            // an array leaves both banner ids unset.
                            if (!adUnitArray.isNull(0)) {
                                // With exactly two entries, Id1 gets "a" and Id2 gets "b" in the
                                // example shape. Any other length reads only the first entry, so
                                // with three entries the rest are ignored.
                                if (adUnitArray.length() == 2) {
                                    JSONObject ob1 = new JSONObject(adUnitArray.get(0).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdBannerAdId1(ob1.getString("adId"));
                                    }
                                    JSONObject ob2 = new JSONObject(adUnitArray.get(1).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdBannerAdId2(ob2.getString("adId"));
                                    }
                                } else {
                                    JSONObject ob1 = new JSONObject(adUnitArray.get(0).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdBannerAdId1(ob1.getString("adId"));
                                    }
                                }
                            }
                        }
                        // Interstitial ids follow the same rule as banners: two entries fill both
                        // ids, any other length fills only Id1.
                        if (jsonObject.has("adInterstitial")) {
                            JSONArray adUnitArray = jsonObject.getJSONArray("adInterstitial");
                            if (!adUnitArray.isNull(0)) {
                                if (adUnitArray.length() == 2) {
                                    JSONObject ob1 = new JSONObject(adUnitArray.get(0).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdInterstitialAdId1(ob1.getString("adId"));
                                    }
                                    JSONObject ob2 = new JSONObject(adUnitArray.get(1).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdInterstitialAdId2(ob2.getString("adId"));
                                    }
                                } else {
                                    JSONObject ob1 = new JSONObject(adUnitArray.get(0).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdInterstitialAdId1(ob1.getString("adId"));
                                    }
                                }
                            }
                        }
                        if (jsonObject.has("adReward")) {
                            JSONArray adUnitArray = jsonObject.getJSONArray("adReward");
                            if (!adUnitArray.isNull(0)) {
                                if (adUnitArray.length() == 2) {
                                    JSONObject ob1 = new JSONObject(adUnitArray.get(0).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdRewardAdId1(ob1.getString("adId"));
                                    }
                                    JSONObject ob2 = new JSONObject(adUnitArray.get(1).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdRewardAdId2(ob2.getString("adId"));
                                    }
                                } else {
                                    JSONObject ob1 = new JSONObject(adUnitArray.get(0).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdRewardAdId1(ob1.getString("adId"));
                                    }
                                }
                            }
                        }
                        // The app-open Id1 set here is the value openAds checks, through the saved
                        // copy, before it loads an app-open ad.
                        if (jsonObject.has("adAppOpen")) {
                            JSONArray adUnitArray = jsonObject.getJSONArray("adAppOpen");
                            if (!adUnitArray.isNull(0)) {
                                if (adUnitArray.length() == 2) {
                                    JSONObject ob1 = new JSONObject(adUnitArray.get(0).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdAppOpenAdId1(ob1.getString("adId"));
                                    }
                                    JSONObject ob2 = new JSONObject(adUnitArray.get(1).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdAppOpenAdId2(ob2.getString("adId"));
                                    }
                                } else {
                                    JSONObject ob1 = new JSONObject(adUnitArray.get(0).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdAppOpenAdId1(ob1.getString("adId"));
                                    }
                                }
                            }
                        }
                        if (jsonObject.has("adNative")) {
                            JSONArray adUnitArray = jsonObject.getJSONArray("adNative");
                            if (!adUnitArray.isNull(0)) {
                                if (adUnitArray.length() == 2) {
                                    JSONObject ob1 = new JSONObject(adUnitArray.get(0).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdNativeAdId1(ob1.getString("adId"));
                                    }
                                    JSONObject ob2 = new JSONObject(adUnitArray.get(1).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdNativeAdId2(ob2.getString("adId"));
                                    }
                                } else {
                                    JSONObject ob1 = new JSONObject(adUnitArray.get(0).toString());
                                    if (remoteConfig != null) {
                                        remoteConfig.setAdNativeAdId1(ob1.getString("adId"));
                                    }
                                }
                            }
                        }
                    }

                    // getBoolean accepts a JSON boolean or the strings "true" and "false".
                    if (jsonObject.has("versionCheck") && remoteConfig != null) {
                        remoteConfig.setVersionCheck(jsonObject.getBoolean("versionCheck"));
                    }
                    if (jsonObject.has("versionCode") && remoteConfig != null) {
                        // The value is read as a string and then parsed, so both 12 and "12" give
                        // version code 12.
                        int placeHolder = Integer.parseInt(jsonObject.getString("versionCode"));
                        remoteConfig.setVersionCode(placeHolder);
                    }
                    if (jsonObject.has("versionName") && remoteConfig != null) {
                        remoteConfig.setVersionName(jsonObject.getString("versionName"));
                    }
                    if (jsonObject.has("versionDownloadUrl") && remoteConfig != null) {
                        remoteConfig.setVersionDownloadUrl(jsonObject.getString("versionDownloadUrl"));
                    }
                    if (jsonObject.has("versionForceUpdate") && remoteConfig != null) {
                        remoteConfig.setVersionForceUpdate(jsonObject.getBoolean("versionForceUpdate"));
                    }
                    // A true value makes the close listener in openAds always show the update
                    // dialog, and it also disables the Later button.
                    if (jsonObject.has("isAppSuspend") && remoteConfig != null) {
                        remoteConfig.setAppSuspend(jsonObject.getBoolean("isAppSuspend"));
                    }
                    if (jsonObject.has("versionUpdateMsg") && remoteConfig != null) {
                        remoteConfig.setVersionUpdateMsg(jsonObject.getString("versionUpdateMsg"));
                    }
                    if (jsonObject.has("externalPrimaryAPI") && remoteConfig != null) {
                        remoteConfig.setExternalPrimaryAPI(jsonObject.getString("externalPrimaryAPI"));
                    }
                    // Only an array value is used here; a plain string under this key is ignored.
                    if (jsonObject.has("versionUpdateMsgImage")) {
                        Object extraData = jsonObject.get("versionUpdateMsgImage");
                        if (extraData instanceof JSONArray && !((JSONArray) extraData).isNull(0)) {
                            // getString(0) returns the text of the first entry, which is parsed
                            // again as an object. That works whether the entry is an object or a
                            // string holding JSON, for example [{"downloadUrl":"x"}].
                            String data2 = ((JSONArray) extraData).getString(0);
                            JSONObject jsonObject1 = new JSONObject(data2);
                            if (jsonObject1.has("downloadUrl") && remoteConfig != null) {
                                remoteConfig.setVersionUpdateMsgImage(jsonObject1.getString("downloadUrl"));
                            }
                        }
                    }
                    if (jsonObject.has("externalThirdAPI") && remoteConfig != null) {
                        remoteConfig.setExternalThirdAPI(jsonObject.getString("externalThirdAPI"));
                    }
                    if (AdManager.adsEnabled) {
                        RemoteConfigModel remoteConfigModel = remoteConfig;
                        if (remoteConfigModel != null) {
                            remoteConfigModel.getExternalThirdAPI();
                        }
                        // The custom-ad fetch starts only when ads are enabled and the URL is not
                        // blank.
                        if (remoteConfig != null && remoteConfig.getExternalThirdAPI() != null
                                && !StringsKt.isBlank(remoteConfig.getExternalThirdAPI())
                                && remoteConfig.getExternalThirdAPI().length() > 0) {
                            // The second fetch runs in the background with appContext. Its
                            // callback writes custom fields into this same remoteConfig and saves
                            // the config again when it finishes.
                            AsyncTask<Object, Void, Object> task = new UrlFetchTask(appContext, 11011, remoteConfig.getExternalThirdAPI(), null, new CustomAdConfigCallback(StartActivity.this));
                            task.execute();
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed. remoteConfig keeps whatever fields were set
                    // before the failing key.
                    e.printStackTrace();
                }
            } else {
                MyApplication.Companion companion = MyApplication.Companion;
                MyApplication application = companion.getInstance();
                PreferenceStore preferenceStore = application != null ? application.getPreferenceManager() : null;
                String placeHolder2 = preferenceStore != null ? preferenceStore.getRemoteConfig() : null;
                if (placeHolder2 == null || placeHolder2.length() == 0) {
                    // With no body and no stored copy, remoteConfig becomes null. onSuccess then
                    // saves nothing, and the close listener goes straight to the next screen.
                    remoteConfig = null;
                } else {
                    try {
                        remoteConfig = companion.loadRemoteConfig();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onSuccess() {
            String json;
            // Only a non-null config is saved, so a null one leaves any earlier stored copy
            // untouched.
            if (remoteConfig != null) {
                Gson gson = new Gson();
                MyApplication.Companion companion = MyApplication.Companion;
                MyApplication application = companion.getInstance();
                PreferenceStore prefs = application != null ? application.getPreferenceManager() : null;
                if (prefs != null) {
                    json = gson.toJson(remoteConfig);
                    prefs.editor.putString("KEY_REMOTE_CONFIG", json);
                    // commit() writes synchronously, so the stored copy is already up to date when
                    // openAds reads it back through loadRemoteConfig.
                    prefs.editor.commit();
                }
                try {
                    AdManager controller = AdManager.INSTANCE;
                    // The GET_META_DATA flag is needed for metaData to be filled in on the
                    // returned ApplicationInfo.
                    ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    Bundle bundle = app.metaData;
                    String placeholder = "Old Ad Unit KEY ----> : " + bundle.getString(getResources().getString(R.string.str_old_ad_mob_key));
                    // The remote id is used only when it is non-null, not the text "null", and not
                    // empty.
                    if (remoteConfig.getAdAppId() != null && !"null".equals(remoteConfig.getAdAppId())) {
                        placeholder = remoteConfig.getAdAppId();
                        if (placeholder != null && placeholder.length() > 0) {
                            // Replace the ad app id in the manifest meta-data with the remote one
                            Bundle bundle2 = app.metaData;
                            String string = getResources().getString(R.string.str_old_ad_mob_key);
                            RemoteConfigModel remoteConfigModel = remoteConfig;
                            // Writes the remote ad app id into the meta-data Bundle of this
                            // ApplicationInfo, under the key named by the str_old_ad_mob_key
                            // resource.
                            bundle2.putString(string, remoteConfigModel != null ? remoteConfigModel.getAdAppId() : null);
                            placeholder = "New Ad Unit KEY ----> : " + bundle.getString(getResources().getString(R.string.str_old_ad_mob_key));
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package lookup fails, the id replacement is skipped and the flow
                    // below still runs.
                    e.printStackTrace();
                }
            }
            // Interstitial loading starts whether or not a config exists.
            InterstitialManager.controller.loadInterstitial(StartActivity.this);
            MyApplication.Companion companion = MyApplication.Companion;
            MyApplication application = companion.getInstance();
            boolean isAcceptedTerms = false;
            PreferenceStore pref = application != null ? application.getPreferenceManager() : null;
            if (pref != null) {
                // The flag defaults to false, so a first start always takes the delayed path.
                isAcceptedTerms = pref.prefs.getBoolean("KEY_FOR_ACCEPT_TERMS", false);
            }
            if (isAcceptedTerms) {
                openAds();
            } else {
                final Handler handler = new Handler();
                // DelayedRunnable gets both the activity and this callback and runs after 800 ms.
                handler.postDelayed(new DelayedRunnable(StartActivity.this, this), delayMs * 8);
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public Handshake getSession() {
            return null;
        }
    };
    /**
     * Kept so that a later call to showUpdateDialog can dismiss the dialog that is already showing
     * before it builds a new one.
     */
    public Dialog updateDialog;

    /**
     * Looks in viewCache first and falls back to the AppCompat delegate's findViewById.
     */
    public View findCachedView(int i) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(i);
        if (view == null) {
            View view2 = getDelegate().findViewById(i);
            // A missing view is not cached, so every later call for that id searches again.
            if (view2 == null) {
                return null;
            }
            viewCache.put(Integer.valueOf(i), view2);
            view = view2;
        }
        return view;
    }


    /**
     * secondTry is true only for the single retry that onError starts.
     */
    public final void loadRemoteConfig(boolean secondTry) {
        // The system property "remote.config.url" overrides the built-in default URL.
        String cdnApiKeyUrl = System.getProperty("remote.config.url", "https://cdn.config.example/api.php?id=13");
        if (secondTry) {
            // Retry on the host without the "cdn." prefix
            cdnApiKeyUrl = StringsKt.replace(cdnApiKeyUrl, "cdn.", "", false);
        }
        // Both attempts use the same request code and the shared cdnCallback.
        AsyncTask<Object, Void, Object> task = new UrlFetchTask(getApplicationContext(), 11011, cdnApiKeyUrl, null, cdnCallback);
        task.execute();
    }

    public final void openAds() {
        Log.e("StartActivity", "openAds: -----------------------Ads1");
        MyApplication.Companion companion = MyApplication.Companion;
        // The app-open manager comes from the application and keeps its state between starts.
        AppOpenManager appOpenManager = companion.getInstance().getAppOpenManager();
        // Decides what happens after the app-open ad closes, or right away when no ad is loaded.
        // It either shows the update dialog or moves to the next screen.
        InterstitialManager.AdController.AdClosedListener adClose = new InterstitialManager.AdController.AdClosedListener() {
            @Override
            public void onClosed() {
                Log.e("StartActivity", "openAds: -----------------------Ads2");
                RemoteConfigModel remoteConfigModel = remoteConfig;
                if (remoteConfigModel != null) {
                    // Force update and suspension are checked first and win over every version
                    // check.
                    if (remoteConfigModel.getVersionForceUpdate() || remoteConfigModel.getAppSuspend()) {
                        showUpdateDialog();
                    } else if (remoteConfigModel.getVersionCheck()) {
                        String versionName = remoteConfigModel.getVersionName();
                        boolean isEmpty = versionName == null || StringsKt.isBlank(versionName);

                        if (isEmpty) {
                            goToNextScreen();
                        } else {
                            boolean hasVersionName = versionName != null && versionName.length() > 0;

                            if (hasVersionName) {
                                boolean checkOld = false;
                                // checkOld is false only for version code 9 or lower with name
                                // "1.8". For example, code 10 makes it true.
                                if (remoteConfigModel.getVersionCode() > 9 || !"1.8".equals(remoteConfigModel.getVersionName()))
                                    checkOld = true;

                                // Together with checkOld, the dialog path needs a version code
                                // above 9. For example, code 9 with name "3.0" still moves on.
                                if (!checkOld || remoteConfigModel.getVersionCode() <= 9) {
                                    goToNextScreen();
                                } else {
                                    // Compared part by part as numbers, for example "2.0",
                                    // "1.10" and "1.8.1" show the dialog and "1.5" does not.
                                    if (compareVersions(versionName, "1.8") > 0) {
                                        showUpdateDialog();
                                    } else {
                                        goToNextScreen();
                                    }
                                }
                            } else {
                                goToNextScreen();
                            }
                        }
                    } else if (!remoteConfigModel.getVersionCheck() || remoteConfigModel.getVersionCode() <= 9) {
                        // This branch is reached with versionCheck false, so the start continues
                        // without a dialog.
                        goToNextScreen();
                    } else {
                        showUpdateDialog();
                    }
                } else {
                    // With no config at all, the start always moves on.
                    goToNextScreen();
                }
            }
        };
        Log.e("UtilMethods", "fetchAndShow: .....1");
        // The one manager outlives this start, so it takes the stored config, which onSuccess
        // has just saved when a config was available.
        Log.e("UtilMethods", "fetchAndShow: .....2");
        appOpenManager.remoteConfig = companion.loadRemoteConfig();
        AppOpenFetchCallback loadCallback = new AppOpenFetchCallback(appOpenManager, adClose, this);
        // A default AdRequest with no extra targeting.
        AdRequest request = new AdRequest.Builder().build();
        AdManager controller = AdManager.INSTANCE;
        Log.e("UtilMethods", "fetchAndShow: .....17");
        RemoteConfigModel openAdConfig = appOpenManager.remoteConfig;
        // An id that is null, empty or the text "null" in any letter case counts as missing.
        if (openAdConfig != null && openAdConfig.getAdAppOpenAdId1() != null
                && !appOpenManager.remoteConfig.getAdAppOpenAdId1().equalsIgnoreCase("null")
                && !appOpenManager.remoteConfig.getAdAppOpenAdId1().isEmpty()) {
            Log.e("UtilMethods", "fetchAndShow: .....18");
            // AppOpenFetchCallback gets the manager, the close listener and this activity, so the
            // decision can run after the ad is shown.
            AppOpenAd.load(appOpenManager.application, appOpenManager.remoteConfig.getAdAppOpenAdId1(), request, 1, loadCallback);
        } else {
            Log.e("UtilMethods", "fetchAndShow: .....19");
            // With no usable app-open id, the close listener runs at once, so the version check
            // happens without an ad.
            adClose.onClosed();
        }
    }

    /** Compares dotted version names part by part as numbers; a missing part counts as 0. */
    private static int compareVersions(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        // Loops up to the longer part count, for example three times for "1.8.1" against "1.8".
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing part counts as 0, so "1.8" equals "1.8.0". "1.10" against "1.8" returns a
            // positive value because 10 > 8. A non-numeric part makes parseInt throw
            // NumberFormatException.
            int diff = Integer.compare(i < a.length ? Integer.parseInt(a[i].trim()) : 0,
                    i < b.length ? Integer.parseInt(b[i].trim()) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    public final void showUpdateDialog() {
        Context mContext = appContext;
        // Only a dialog that is showing is dismissed, so repeated calls leave a single dialog on
        // screen.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        // With appContext null, no dialog is made, and every step below that needs the dialog is
        // skipped.
        updateDialog = mContext != null ? new Dialog(mContext, R.style.ThemeDialog) : null;
        TextView updateMessage = null;
        TextView btnUpdate = null;
        TextView btnUpdateLater = null;

        if (updateDialog != null) {
            updateDialog.setContentView(R.layout.dialog_update_app);
            // Not cancelable, so the back key cannot close the dialog; only the two buttons'
            // handlers can act.
            updateDialog.setCancelable(false);
        }
        if (updateDialog == null) {
            updateMessage = null;
        } else {
            updateMessage = updateDialog.findViewById(R.id.txtUpdateMessage);
        }
        if (updateDialog == null) {
            btnUpdate = null;
        } else {
            btnUpdate = updateDialog.findViewById(R.id.btnUpdate);
        }
        if (updateDialog == null) {
            btnUpdateLater = null;
        } else {
            btnUpdateLater = updateDialog.findViewById(R.id.btnLater);
        }
        // Button state uses the static MyApplication.remoteConfig, while the message text below
        // comes from the stored copy.
        RemoteConfigModel remoteConfig = MyApplication.remoteConfig;
        if (remoteConfig != null) {
            if (btnUpdateLater != null) {
                // Later is enabled only when neither force update nor suspension is set.
                btnUpdateLater.setEnabled(!remoteConfig.getVersionForceUpdate() && !remoteConfig.getAppSuspend());
            }
            String versionUpdateMsg = remoteConfig.getVersionUpdateMsg();
            boolean isEmpty = versionUpdateMsg == null || StringsKt.isBlank(versionUpdateMsg);

            if (!isEmpty) {
                boolean hasUpdateMessage = versionUpdateMsg.length() > 0;

                if (hasUpdateMessage && updateMessage != null) {
                    RemoteConfigModel config = MyApplication.Companion.loadRemoteConfig();
                    // The text is built by string concatenation, so a null stored config shows the
                    // literal text "null".
                    updateMessage.setText("" + (config == null ? null : config.getVersionUpdateMsg()));
                }
            }
        }
        if (btnUpdateLater != null) {
            // Update starts selected and Later starts unselected, which gives the remote-control
            // focus a starting point.
            btnUpdateLater.setSelected(false);
        }
        if (btnUpdate != null) {
            btnUpdate.setSelected(true);
        }
        if (btnUpdateLater != null) {
            // Each FocusTouchListener gets both buttons plus its own index, 0 for Later and 1 for
            // Update.
            btnUpdateLater.setOnTouchListener(new FocusTouchListener(btnUpdateLater, btnUpdate, 0));
        }
        if (btnUpdate != null) {
            btnUpdate.setOnTouchListener(new FocusTouchListener(btnUpdateLater, btnUpdate, 1));
        }
        if (btnUpdateLater != null) {
            // The click handlers use the same indexes: 0 for Later and 1 for Update.
            btnUpdateLater.setOnClickListener(new StartActivityClickListener(this, 0));
        }
        if (btnUpdate != null) {
            btnUpdate.setOnClickListener(new StartActivityClickListener(this, 1));
        }
        Window window = null;
        if (updateDialog != null) {
            window = updateDialog.getWindow();
        }
        if (window != null) {
            // Stretches the dialog window to fill the screen in both directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (updateDialog != null) {
            updateDialog.show();
        }
    }

    public final void goToNextScreen() {
        final Handler handler = new Handler();
        // Posts StartActivityRunnable mode 0 after 1 ms, unlike the mode 1 used on a double
        // failure with no stored config.
        handler.postDelayed(new StartActivityRunnable(this, 0), 1L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        DialogUtils.init(this);
        // appContext must be set before the fetch, because its callbacks and the dialog read it.
        appContext = this;
        // Starts the first attempt on the CDN host. The retry and the fallback are chosen in
        // cdnCallback.
        loadRemoteConfig(false);
    }
}
