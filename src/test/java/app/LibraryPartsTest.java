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
import d8.h0_2;
import d8.m0_2;
import factory.ProtocolFactory;
import handlers.ClientProtocol;
import handlers.ManagedErrorLog;
import handlers.ServerProtocol;
import kotlin.coroutines.CoroutineContext;
import model.DeviceCallback;
import model.DeviceDescription;

/** Library parts of the first commit that no screen calls, each through its own public calls. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void deviceCallbackRegistryAddsGetsAndRemovesByName() {
        DeviceCallbackRegistry registry = new DeviceCallbackRegistry(new Class<?>[]{Runnable.class});
        DeviceDescription tv = new DeviceDescription("Living TV");
        DeviceCallback box = new DeviceCallback(new DeviceDescription("Box"));
        assertTrue(registry.addCallback(Runnable.class, new DeviceCallback(tv)));
        assertTrue(registry.addCallback(Runnable.class, new DeviceCallback(tv)));
        assertFalse(registry.addCallback(Comparable.class, box));
        assertFalse(registry.addCallback(Runnable.class, null));
        registry.addCallback(Runnable.class, box);
        registry.addCallback(Runnable.class, new DeviceCallback(new DeviceDescription(null)));
        registry.addCallback(Runnable.class, new DeviceCallback((DeviceDescription) null));

        Set<DeviceCallback> copy = registry.getCallbacks(Runnable.class);
        assertEquals(4, copy.size());
        copy.clear();
        assertEquals(4, registry.getCallbacks(Runnable.class).size());
        assertTrue(registry.getCallbacks(Comparable.class).isEmpty());
        assertTrue(registry.getCallbacks(null).isEmpty());

        registry.removeCallbacks("TV");
        assertEquals(Collections.singleton(box), registry.getCallbacks(Runnable.class));
    }

    @Test
    public void protocolFactoriesEachCreateANewLogOfTheirType() {
        ProtocolFactory[] factories = {ClientFactory.INSTANCE, ServerFactory.INSTANCE, StreamFactory.INSTANCE};
        Class<?>[] types = {ClientProtocol.class, ServerProtocol.class, ManagedErrorLog.class};
        for (int i = 0; i < 3; i++) {
            assertSame(types[i], factories[i].create().getClass());
            assertNotSame(factories[i].create(), factories[i].create());
        }
    }

    @Test
    public void crashLogRunnableReportsManagedErrorsOnTheMainThreadOnly() throws Exception {
        Crashes$b crashes = new Crashes$b(new Crashes());
        List<Object[]> reports = new ArrayList<>();
        Crashes.c_2 listener = report -> reports.add(new Object[]{report, Thread.currentThread()});
        ManagedErrorLog log = (ManagedErrorLog) StreamFactory.INSTANCE.create();
        Thread worker = new Thread(new com.microsoft.appcenter.crashes.b_2(crashes, log, listener));
        worker.start();
        worker.join();
        assertTrue(reports.isEmpty());
        TestSupport.idle(0);
        assertEquals(1, reports.size());
        assertSame(log, ((d5.a_2) reports.get(0)[0]).log);
        assertSame(Looper.getMainLooper().getThread(), reports.get(0)[1]);

        new com.microsoft.appcenter.crashes.b_2(crashes, new b5.b_2(), listener).run();
        new com.microsoft.appcenter.crashes.b_2(crashes, new b5.d_2(), listener).run();
        new com.microsoft.appcenter.crashes.b_2(crashes, new h5.d_2() { }, listener).run();
        TestSupport.idle(0);
        assertEquals(1, reports.size());
    }

    @Test
    public void eventLoopQueueKeepsOrderAcrossGrowthAndUseCountShutsDown() {
        Loop loop = new Loop();
        List<Integer> ran = new ArrayList<>();
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            int n = i;
            expected.add(n);
            loop.Q(new h0_2<Object>() {
                @Override
                public void run() {
                    ran.add(n);
                }
            });
            if (i == 2) {
                assertTrue(loop.T() && loop.T());
            }
        }
        while (loop.T()) {
            assertTrue(ran.size() <= 20);
        }
        assertEquals(expected, ran);

        loop.R(true);
        assertTrue(loop.S());
        loop.O(true);
        assertFalse(loop.S());
        assertEquals(0, loop.shutdowns);
        loop.R(false);
        loop.R(true);
        loop.O(false);
        assertEquals(0, loop.shutdowns);
        loop.O(true);
        assertEquals(1, loop.shutdowns);
    }

    @Test
    public void createHandlerMakesAsyncHandlersOnlyWhenAsked() {
        Message async = Message.obtain();
        HandlerFactoryKt.createHandler(Looper.getMainLooper(), true).sendMessage(async);
        assertTrue(async.isAsynchronous());
        Message plain = Message.obtain();
        HandlerFactoryKt.createHandler(Looper.getMainLooper(), false).sendMessage(plain);
        assertFalse(plain.isAsynchronous());
    }

    private static final class Loop extends m0_2 {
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
