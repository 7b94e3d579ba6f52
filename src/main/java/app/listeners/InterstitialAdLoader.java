/*
 * Runs after an interstitial closes. It disposes the activity's previous timer subscription and
 * starts a new repeating interval whose ticks reach a NativeAdLoadListener on the main thread. It
 * stores that observer in activity.disposable. It then makes the same three-way choice as the
 * other ad-closed listeners: retry when offline, show the connection dialog when there is no
 * remote TV, otherwise call requestReward tagged "from interstitial". The stream is assembled by
 * hand from RxJava classes and mirrors interval on the computation scheduler, then subscribeOn io,
 * observeOn the main thread and subscribe.
 */
package app.listeners;

import android.app.Dialog;

import app.ads.AdManager;
import app.ads.DialogUtils;
import app.ads.NativeAdLoadListener;

import com.ixsavo.control.androidtv.activities.RemoteActivity;
import com.ixsavo.control.androidtv.utils.InterstitialManager;
import com.ixsavo.control.androidtv.utils.DialogManager;
import com.tcl.smartremote.control.androidtv.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableInterval;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdLoader implements InterstitialManager.AdController.AdClosedListener {
    public final RemoteActivity activity;
    public final int requestCode;

    @Override
    public void onClosed() {
        Objects.requireNonNull(activity);
        // The old interval is disposed before a new one replaces it in the same field, so two
        // timers do not both keep feeding the activity through it. Clearing the field keeps a
        // disposed observer from being disposed again.
        Disposable disposable = activity.disposable;
        if (disposable != null) {
            Intrinsics.checkNotNull(disposable);
            disposable.dispose();
            activity.disposable = null;
        }
        // Restart the 120-second timer, delivering its ticks on the main thread
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler timerScheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(timerScheduler, "scheduler is null");
        // The first tick comes after 120 s and later ticks every 120 s. Math.max clamps negative
        // values to 0, so both delays stay 120. Ticks carry the Long count 0, 1, 2 and so on.
        ObservableInterval observableInterval = new ObservableInterval(Math.max(0L, 120L), Math.max(0L, 120L), unit, timerScheduler);
        Scheduler backgroundScheduler = Schedulers.io();
        Objects.requireNonNull(backgroundScheduler, "scheduler is null");
        // subscribeOn moves only the subscription onto an io thread; the interval still emits on
        // its own computation scheduler.
        Observable observableObserveOn = new ObservableSubscribeOn<>(observableInterval, backgroundScheduler);
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(scheduler, "scheduler == null");
        // This is the queue size for the observeOn step, and the check repeats RxJava's own
        // argument validation.
        int bufferSize = Observable.bufferSize();
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
        }
        NativeAdLoadListener onNext = new NativeAdLoadListener(activity);
        // Any stream error goes to the RxJavaPlugins global error handler, because no error
        // callback is supplied.
        Consumer onError = Functions.ON_ERROR_MISSING;
        Action onComplete = Functions.EMPTY_ACTION;
        Consumer onSubscribe = Functions.emptyConsumer();
        LambdaObserver callbackObserver = new LambdaObserver<>(onNext, onError, onComplete, onSubscribe);
        try {
            // A trampoline scheduler already delivers on the emitting thread, so the observeOn hop
            // is skipped. For the Android main-thread scheduler the else branch runs.
            if (scheduler instanceof TrampolineScheduler) {
                observableObserveOn.subscribe(callbackObserver);
            } else {
                new ObservableObserveOn<>(observableObserveOn, scheduler, false, bufferSize).subscribe(callbackObserver);
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
        // LambdaObserver is itself a Disposable, so storing it lets the next close cancel this
        // timer.
        activity.disposable = callbackObserver;
        if (!DialogUtils.isConnected(activity)) {
            activity.postDelayedRetry();
        } else if (AdManager.remoteTv == null) {
            DialogManager dialogManager = activity.rewardHelper;
            if (dialogManager != null) {
                String string = activity.getResources().getString(R.string.str_remote_connection_issue_msg);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…ote_connection_issue_msg)");
                dialogManager.showDeviceConnectionDialog(activity, string, new DialogManager.ConnectionListener() {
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

    public InterstitialAdLoader(RemoteActivity activity, int i) {
        this.activity = activity;
        this.requestCode = i;
    }
}
