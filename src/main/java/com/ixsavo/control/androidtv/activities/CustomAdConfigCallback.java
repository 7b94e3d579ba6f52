package com.ixsavo.control.androidtv.activities;

import android.util.Log;

import app.ads.UrlFetchTask;

import com.google.gson.Gson;
import com.ixsavo.control.androidtv.app.MyApplication;
import com.ixsavo.control.androidtv.utils.InterstitialManager;

import kotlin.text.StringsKt;

import java.util.HashMap;

import okhttp3.Handshake;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies custom ad values from the third-party response into the activity's live remoteConfig,
 * then saves that config again and hands it to the ad code.
 */
public final class CustomAdConfigCallback implements UrlFetchTask.FetchCallback {
    public final StartActivity activity;


    @Override
    public void onError(String err, int statusCode) {
    }

    @Override
    public void onData(String data) throws JSONException {
        // Parsing runs only when isBlank returns false and the data is non-empty. A malformed body
        // throws JSONException out to the caller.
        boolean isBlank = !StringsKt.isBlank(data);
        boolean isNotZero = isBlank;
        if (isNotZero && (data.length() > 0)) {
            JSONObject jsonObject = new JSONObject(data);
            Log.e("StartActivity", "parseJson: " + jsonObject);
            // Each key is applied only while the activity still holds a config, and a key that is
            // absent leaves the current value.
            if (jsonObject.has("banner") && activity.remoteConfig != null) {
                activity.remoteConfig.setBannerCustom(jsonObject.getString("banner"));
            }
            // The key must match the response exactly, spelling included, or the value is silently
            // skipped.
            if (jsonObject.has("intrestial") && activity.remoteConfig != null) {
                activity.remoteConfig.setInterstitialCustom(jsonObject.getString("intrestial"));
            }
            if (jsonObject.has("native") && activity.remoteConfig != null) {
                activity.remoteConfig.setNativeCustom(jsonObject.getString("native"));
            }
            if (jsonObject.has("openapp") && activity.remoteConfig != null) {
                activity.remoteConfig.setOpenAdCustom(jsonObject.getString("openapp"));
            }
        }
    }

    @Override
    public void onSuccess() {
        // The answer may come after StartActivity saved the config and the ad code read it.
        MyApplication application = MyApplication.getInstance();
        if (activity.remoteConfig != null && application != null) {
            application.getPreferenceManager().editor.putString("KEY_REMOTE_CONFIG", new Gson().toJson(activity.remoteConfig));
            application.getPreferenceManager().editor.commit();
            InterstitialManager.remoteConfig = MyApplication.Companion.loadRemoteConfig();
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

    public CustomAdConfigCallback(final StartActivity activity) {
        this.activity = activity;
    }
}
