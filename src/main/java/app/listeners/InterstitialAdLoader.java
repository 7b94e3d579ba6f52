package app.listeners;

import android.app.Dialog;

import ads.AdManager;
import app.ads.DialogUtils;
import app.ads.NativeAdLoadListener;

import com.ixsavo.control.androidtv.activities.RemoteActivity;
import com.ixsavo.control.androidtv.utils.AdHelper;
import com.ixsavo.control.androidtv.utils.DialogManager;
import com.tcl.smartremote.control.androidtv.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import defaults.Functions;
import disposables.Disposable;
import errors.Errors;
import executors.TrampolineScheduler;
import functions.Action;
import functions.Consumer;
import mainthread.AndroidSchedulers;
import observables.Interval;
import observables.ObserveOn;
import observables.ObserveOnObserver;
import observers.CallbackObserver;
import plugins.RxPlugins;
import reactive.BufferSize;
import reactive.Observable;
import reactive.Scheduler;
import runtime.ArgChecks;
import schedulers.Schedulers;

/**
 * On ad close, restarts the activity's repeating 120-second timer. It then runs the connection
 * checks and requests the reward labelled "from interstitial".
 */
public final class InterstitialAdLoader implements AdHelper.AdController.AdClosedListener {
    public final RemoteActivity activity;
    public final int requestCode;

    @Override
    public void onClosed() {
        RemoteActivity remoteActivity = activity;
        int code = RemoteActivity.REQUEST_CODE;
        Objects.requireNonNull(remoteActivity);
        RemoteActivity remoteActivity2 = activity;
        Disposable disposable = remoteActivity2.disposable;
        // Any running timer is disposed first, so only one subscription ticks at a time.
        if (disposable != null) {
            ArgChecks.requireNonNull(disposable);
            disposable.dispose();
            remoteActivity2.disposable = null;
        }
        // Restart the 120-second timer, delivering its ticks on the main thread
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler timerScheduler = Schedulers.TIMER;
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(timerScheduler, "scheduler is null");
        // Math.max clamps negative values to 0. Here both the initial delay and the period are 120
        // s, so the first tick arrives 120 s after subscribing.
        Interval observableInterval = new Interval(Math.max(0L, 120L), Math.max(0L, 120L), unit, timerScheduler);
        Scheduler backgroundScheduler = Schedulers.BACKGROUND;
        Objects.requireNonNull(backgroundScheduler, "scheduler is null");
        // Ticks move to the background scheduler first and are then delivered on the main thread.
        Observable observableObserveOn = new ObserveOn<>(observableInterval, backgroundScheduler);
        Scheduler scheduler = AndroidSchedulers.MAIN_THREAD;
        Objects.requireNonNull(scheduler, "scheduler == null");
        int bufferSize = BufferSize.DEFAULT;
        // The main-thread observer needs a positive buffer size. A non-positive value throws
        // before anything subscribes.
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        }
        // Each tick goes to NativeAdLoadListener. Errors, completion and subscription use the
        // default handlers.
        NativeAdLoadListener onNext = new NativeAdLoadListener(remoteActivity2);
        Consumer onError = Functions.ON_ERROR;
        Action onComplete = Functions.ON_COMPLETE;
        Consumer onSubscribe = Functions.ON_SUBSCRIBE;
        CallbackObserver callbackObserver = new CallbackObserver<>(onNext, onError, onComplete, onSubscribe);
        try {
            // A trampoline scheduler already runs on the calling thread, so the observer
            // subscribes directly without a main-thread wrapper.
            if (scheduler instanceof TrampolineScheduler) {
                observableObserveOn.subscribe(callbackObserver);
            } else {
                Scheduler.Worker worker = scheduler.createWorker();
                observableObserveOn.subscribe(new ObserveOnObserver<>(callbackObserver, worker, false, bufferSize));
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            RxPlugins.throwIfFatal(e);
            Errors.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
        // The observer is stored as the disposable so the next ad close can cancel this timer.
        remoteActivity2.disposable = callbackObserver;
        if (!DialogUtils.isConnected(activity)) {
            activity.postDelayedRetry();
        } else if (AdManager.remoteTv == null) {
            final RemoteActivity remoteActivity3 = activity;
            DialogManager dialogManager = remoteActivity3.rewardHelper;
            if (dialogManager != null) {
                String string = remoteActivity3.getResources().getString(R.string.str_remote_connection_issue_msg);
                ArgChecks.requireNonNullValue(string, "resources.getString(R.st…ote_connection_issue_msg)");
                dialogManager.showDeviceConnectionDialog(remoteActivity3, string, new DialogManager.ConnectionListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                    }

                    @Override
                    public void onSearchDevice(Dialog dialog) {
                        activity.finish();
                    }
                });
            }
        } else {
            activity.requestReward(requestCode, "from interstitial");
        }
    }

    public InterstitialAdLoader(RemoteActivity remoteActivity, int i) {
        this.activity = remoteActivity;
        this.requestCode = i;
    }
}
