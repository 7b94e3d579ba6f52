/*
 * Robolectric tests that drive library pieces through their public calls: the device callback
 * registry, the three protocol log factories, the crash report runnable, the event loop's
 * unconfined queue and use count, and the handler factory. Each test builds its own objects, so
 * the tests share no state. The private Loop subclass does nothing on dispatch and counts shutdown
 * calls, so the loop's decision to shut down can be observed.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.Message;

import com.ixsavo.control.androidtv.TestSupport;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.Crashes$b;
import com.microsoft.appcenter.crashes.ErrorReportRunnable;
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog;
import com.microsoft.appcenter.crashes.ingestion.models.HandledErrorLog;
import com.microsoft.appcenter.crashes.ingestion.models.ManagedErrorLog;
import com.microsoft.appcenter.crashes.model.ErrorReport;
import com.microsoft.appcenter.ingestion.models.StartServiceLog;
import com.microsoft.appcenter.ingestion.models.json.AbstractLogFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.device.DeviceCallbackRegistry;
import app.handler.HandlerFactoryKt;
import app.protocol.ClientFactory;
import app.protocol.ServerFactory;
import app.protocol.StreamFactory;
import d8.DispatchedTask;
import d8.EventLoop;
import handlers.ClientProtocol;
import handlers.ServerProtocol;
import kotlin.coroutines.CoroutineContext;
import model.DeviceCallback;
import model.DeviceDescription;

/** Library parts of the first commit that no screen calls, each through its own public calls. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void deviceCallbackRegistryAddsGetsAndRemovesByName() {
        // Runnable is the only class allowed as a key; classes not given here are refused below.
        DeviceCallbackRegistry registry = new DeviceCallbackRegistry(new Class<?>[]{Runnable.class});
        DeviceDescription tv = new DeviceDescription("Living TV");
        DeviceCallback box = new DeviceCallback(new DeviceDescription("Box"));
        // The second callback with an equal description is also reported as added. The count of
        // four below, after five accepted adds, shows that the set still holds fewer entries than
        // the adds.
        assertTrue(registry.addCallback(Runnable.class, new DeviceCallback(tv)));
        assertTrue(registry.addCallback(Runnable.class, new DeviceCallback(tv)));
        // Both an unregistered class and a null callback make addCallback return false.
        assertFalse(registry.addCallback(Comparable.class, box));
        assertFalse(registry.addCallback(Runnable.class, null));
        registry.addCallback(Runnable.class, box);
        registry.addCallback(Runnable.class, new DeviceCallback(new DeviceDescription(null)));
        registry.addCallback(Runnable.class, new DeviceCallback((DeviceDescription) null));

        // getCallbacks hands back a copy: clearing it leaves the registry still holding four.
        Set<DeviceCallback> copy = registry.getCallbacks(Runnable.class);
        assertEquals(4, copy.size());
        copy.clear();
        assertEquals(4, registry.getCallbacks(Runnable.class).size());
        // An unknown class or a null class gives an empty set instead of an exception.
        assertTrue(registry.getCallbacks(Comparable.class).isEmpty());
        assertTrue(registry.getCallbacks(null).isEmpty());

        // After removeCallbacks("TV") only Box is left, so the "Living TV" entry and both entries
        // without a name are removed.
        registry.removeCallbacks("TV");
        assertEquals(Collections.singleton(box), registry.getCallbacks(Runnable.class));
    }

    @Test
    public void protocolFactoriesEachCreateANewLogOfTheirType() {
        // The two arrays are parallel: factory i must create exactly type i, and the stream
        // factory yields ManagedErrorLog.
        AbstractLogFactory[] factories = {ClientFactory.INSTANCE, ServerFactory.INSTANCE, StreamFactory.INSTANCE};
        Class<?>[] types = {ClientProtocol.class, ServerProtocol.class, ManagedErrorLog.class};
        for (int i = 0; i < 3; i++) {
            assertSame(types[i], factories[i].create().getClass());
            // Two create calls return distinct objects, so no factory reuses one instance.
            assertNotSame(factories[i].create(), factories[i].create());
        }
    }

    @Test
    public void crashLogRunnableReportsManagedErrorsOnTheMainThreadOnly() throws Exception {
        Crashes$b crashes = new Crashes$b(new Crashes());
        List<Object[]> reports = new ArrayList<>();
        // Records each report together with the thread it arrived on.
        Crashes.ReportListener listener = report -> reports.add(new Object[]{report, Thread.currentThread()});
        ManagedErrorLog log = (ManagedErrorLog) StreamFactory.INSTANCE.create();
        // The runnable runs on a worker thread and is joined, yet no report exists until the main
        // looper idles, so delivery is posted to the main thread.
        Thread worker = new Thread(new ErrorReportRunnable(crashes, log, listener));
        worker.start();
        worker.join();
        assertTrue(reports.isEmpty());
        TestSupport.idle(0);
        assertEquals(1, reports.size());
        assertSame(log, ((ErrorReport) reports.get(0)[0]).log);
        assertSame(Looper.getMainLooper().getThread(), reports.get(0)[1]);

        // Logs of three other types run directly, and the count stays at one after idling, so only
        // a ManagedErrorLog leads to a report.
        new ErrorReportRunnable(crashes, new ErrorAttachmentLog(), listener).run();
        new ErrorReportRunnable(crashes, new HandledErrorLog(), listener).run();
        new ErrorReportRunnable(crashes, new StartServiceLog(), listener).run();
        TestSupport.idle(0);
        assertEquals(1, reports.size());
    }

    @Test
    public void eventLoopQueueKeepsOrderAcrossGrowthAndUseCountShutsDown() {
        Loop loop = new Loop();
        List<Integer> ran = new ArrayList<>();
        List<Integer> expected = new ArrayList<>();
        // Twenty tasks are queued. After the third is queued, two are run (tasks 0 and 1), so the
        // queue grows while its front has already been consumed.
        for (int i = 0; i < 20; i++) {
            int n = i;
            expected.add(n);
            loop.dispatchUnconfined(new DispatchedTask<Object>() {
                @Override
                public void run() {
                    ran.add(n);
                }
            });
            if (i == 2) {
                assertTrue(loop.processUnconfinedEvent() && loop.processUnconfinedEvent());
            }
        }
        // The drain ends when processUnconfinedEvent returns false, which here happens once tasks
        // 2 to 19 have run.
        while (loop.processUnconfinedEvent()) {
            // Fails if the drain runs any task twice.
            assertTrue(ran.size() <= 20);
        }
        assertEquals(expected, ran);

        // An unconfined increment makes the loop active, and the matching decrement makes it
        // inactive again.
        loop.incrementUseCount(true);
        assertTrue(loop.isUnconfinedLoopActive());
        loop.decrementUseCount(true);
        assertFalse(loop.isUnconfinedLoopActive());
        // That first cycle used only unconfined counts, and reaching zero did not call shutdown.
        assertEquals(0, loop.shutdowns);
        loop.incrementUseCount(false);
        loop.incrementUseCount(true);
        // After the plain decrement one unconfined use remains, so there is still no shutdown. The
        // last decrement reaches zero after a plain increment and calls shutdown exactly once.
        loop.decrementUseCount(false);
        assertEquals(0, loop.shutdowns);
        loop.decrementUseCount(true);
        assertEquals(1, loop.shutdowns);
    }

    @Test
    public void createHandlerMakesAsyncHandlersOnlyWhenAsked() {
        // The asynchronous flag is read from the message itself after sending, so it reflects what
        // the handler set.
        Message async = Message.obtain();
        HandlerFactoryKt.createHandler(Looper.getMainLooper(), true).sendMessage(async);
        assertTrue(async.isAsynchronous());
        Message plain = Message.obtain();
        HandlerFactoryKt.createHandler(Looper.getMainLooper(), false).sendMessage(plain);
        assertFalse(plain.isAsynchronous());
    }

    /**
     * A minimal concrete EventLoop: dispatch is empty because only the unconfined queue is used,
     * and shutdown just counts its calls.
     */
    private static final class Loop extends EventLoop {
        int shutdowns;

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
        }

        @Override
        public void shutdown() {
            shutdowns++;
        }
    }
}
