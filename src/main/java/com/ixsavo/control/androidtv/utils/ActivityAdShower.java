/*
 * Shows a loaded app open ad over the activity held by its AppOpenFetchCallback once the loading
 * dialog finishes, first storing that dialog on the owner's manager so FullScreenAdCallback can
 * dismiss it later.
 */
package com.ixsavo.control.androidtv.utils;

import android.app.Dialog;

import com.google.android.gms.ads.appopen.AppOpenAd;

public class ActivityAdShower implements DialogManager.LoadingListener {
    public final AppOpenFetchCallback owner;
    public final AppOpenAd appOpenAd;
    public ActivityAdShower(AppOpenFetchCallback appOpenFetchCallback, AppOpenAd appOpenAd)
    {
        this.owner = appOpenFetchCallback;
        this.appOpenAd = appOpenAd;
    }

    @Override
    public void onFinished(Dialog dialog) {
        owner.manager.dialog = dialog;
        appOpenAd.show(owner.activity);
    }
}
