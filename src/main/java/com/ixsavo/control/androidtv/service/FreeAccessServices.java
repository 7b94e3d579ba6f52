package com.ixsavo.control.androidtv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

import tasks.FreeAccessTask;

public class FreeAccessServices extends Service {
    public Timer timer;
    public Intent freeAccessIntent;
    public final static int DEFAULT_VALUE = 0;

    public FreeAccessServices() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Each start cancels the timer of an earlier start before replacing it, so one timer
        // runs; onDestroy cancels the one held here.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        FreeAccessTask freeAccessTask = new FreeAccessTask(this);
        // The task first runs after one second and then repeats every second.
        timer.schedule(freeAccessTask, 1000, 1000);
        //初始化intent
        freeAccessIntent = new Intent("TIME_FREE_ACCESS");
        // START_STICKY lets the system restart the service after it is killed.
        return START_STICKY;
    }
}
