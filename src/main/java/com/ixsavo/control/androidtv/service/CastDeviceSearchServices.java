package com.ixsavo.control.androidtv.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.castsdk.discovery.DiscoveryManagerListener;

/**
 * Started and bound by the device search screen, which runs discovery while bound and keeps its
 * listener here so that the same instance can be removed later.
 */
public class CastDeviceSearchServices extends Service {
    public DiscoveryManagerListener deviceListener;
    public final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public CastDeviceSearchServices getService() {
            return CastDeviceSearchServices.this;
        }
    }
}
