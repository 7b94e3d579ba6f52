/*
 * A Timer runs it on each tick, and each run sends the service's stored intent through the service
 * itself, so registered receivers hear every tick.
 */
package tasks;

import com.ixsavo.control.androidtv.service.FreeAccessServices;

import java.util.TimerTask;

/**
 * Each tick broadcasts the service's TIME_FREE_ACCESS intent.
 */
public final class FreeAccessTask extends TimerTask {
    public final FreeAccessServices service;

    public FreeAccessTask(FreeAccessServices service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.sendBroadcast(service.freeAccessIntent);
    }
}
