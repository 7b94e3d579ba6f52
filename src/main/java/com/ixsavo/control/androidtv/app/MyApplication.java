package com.ixsavo.control.androidtv.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.google.gson.Gson;
import com.ixsavo.control.androidtv.models.RemoteConfigModel;
import com.ixsavo.control.androidtv.utils.AppOpenManager;

import app.ads.PreferenceStore;

/**
 * The application: holds the preference store, the remote config saved by the splash screen and
 * the app-open ad manager, which shows the app-open ad on return to the foreground and tracks the
 * current activity.
 */
public class MyApplication extends Application {
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;
    public static MyApplication instance;
    public static RemoteConfigModel remoteConfig;

    private PreferenceStore preferenceManager;
    private AppOpenManager appOpenManager;
    public Dialog updateDialog;

    public static MyApplication getInstance() {
        return instance;
    }

    public PreferenceStore getPreferenceManager() {
        return preferenceManager;
    }

    /**
     * The one app-open ad manager, made on first use (the splash screen's openAds); each openAds
     * gives it the config fetched at that start.
     */
    public AppOpenManager getAppOpenManager() {
        if (appOpenManager == null) {
            appOpenManager = new AppOpenManager(this);
        }
        return appOpenManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferenceManager = new PreferenceStore(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public MyApplication getInstance() {
            return instance;
        }

        /**
         * The loaded config, or the stored one when none was loaded yet (on a first run the splash
         * screen stores it after the app has started).
         */
        public RemoteConfigModel getRemoteConfig() {
            return remoteConfig != null ? remoteConfig : loadRemoteConfig();
        }

        /**
         * Parses the config that StartActivity stored as KEY_REMOTE_CONFIG; null when none is stored.
         */
        public RemoteConfigModel loadRemoteConfig() {
            String json = instance == null ? null : instance.preferenceManager.getRemoteConfig();
            remoteConfig = json == null || json.isEmpty() ? null : new Gson().fromJson(json, RemoteConfigModel.class);
            return remoteConfig;
        }

        public Activity getCurrentActivity() {
            return instance == null || instance.appOpenManager == null ? null : instance.appOpenManager.currentActivity;
        }
    }
}
