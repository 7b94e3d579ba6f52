/*
 * AppOpenFetchCallback uses this when its own activity is an AdActivity. Once the loading dialog
 * finishes, it stores the dialog on the owner's manager and shows the ad over the application's
 * current activity, read at that moment.
 */
package com.ixsavo.control.androidtv.utils;

import android.app.Dialog;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixsavo.control.androidtv.app.MyApplication;

public class AdActivityAdShower implements DialogManager.LoadingListener {
    public final AppOpenFetchCallback owner;
    public final AppOpenAd appOpenAd;
    public AdActivityAdShower(AppOpenFetchCallback appOpenFetchCallback, AppOpenAd appOpenAd)
    {
        this.owner = appOpenFetchCallback;
        this.appOpenAd = appOpenAd;
    }

    @Override
    public void onFinished(Dialog dialog) {
        owner.manager.dialog = dialog;
        appOpenAd.show(MyApplication.companion.getCurrentActivity());
    }
}
