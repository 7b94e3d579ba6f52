/*
 * Loading-dialog listener for AppOpenManager.onStart. When the dialog finishes, it stores the
 * dialog on the manager and shows the manager's held ad over its current activity.
 */
package com.ixsavo.control.androidtv.utils;

import android.app.Dialog;

public class ManagerAdShower implements DialogManager.LoadingListener {
    public final AppOpenManager manager;

    public ManagerAdShower(AppOpenManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onFinished(Dialog dialog) {
        manager.dialog = dialog;
        manager.appOpenAd.show(manager.currentActivity);
    }
}
