// Stand-in for the cast SDK's DiscoveryManager (outside code no registry serves).
// Instead of searching the network it checks a fixed list of TVs on loopback:
//   system property tv.devices    = "Name@host,Name@host,..." (default empty)
//   system property tv.remote.port = remote port to probe (default 6466)
// Hosts that are not loopback addresses are refused. Each host that accepts a TCP
// connection is reported with onDeviceAdded on the main thread.
package com.castsdk.discovery;

import android.util.Log;

import com.castsdk.core.Util;
import com.castsdk.device.ConnectableDevice;
import com.castsdk.service.command.ServiceCommandError;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class DiscoveryManager {
    private static final String TAG = "DiscoveryManager";
    private static final int PROBE_TIMEOUT_MS = 300;
    private static DiscoveryManager instance;

    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    // Id of the current scan; stop() bumps it so older scans stop reporting.
    private final AtomicInteger currentScan = new AtomicInteger();

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            instance = new DiscoveryManager();
        }
        return instance;
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    /** Starts a new scan on a background thread; a scan already running is abandoned. */
    public void start() {
        int scan = currentScan.incrementAndGet();
        Thread thread = new Thread(() -> runScan(scan), "DiscoveryManager-scan");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        currentScan.incrementAndGet();
    }

    public void onDestroy() {
        stop();
        listeners.clear();
    }

    private void runScan(int scan) {
        String setting = System.getProperty("tv.devices", "");
        int port = Integer.getInteger("tv.remote.port", 6466);
        List<String[]> tvs = new ArrayList<>();
        for (String entry : setting.split(",")) {
            entry = entry.trim();
            if (entry.isEmpty()) {
                continue;
            }
            int at = entry.lastIndexOf('@');
            if (at <= 0 || at == entry.length() - 1) {
                ServiceCommandError error = new ServiceCommandError("Bad tv.devices entry: " + entry);
                report(scan, listener -> listener.onDiscoveryFailed(this, error));
                return;
            }
            tvs.add(new String[] {entry.substring(0, at).trim(), entry.substring(at + 1).trim()});
        }
        for (String[] tv : tvs) {
            if (currentScan.get() != scan) {
                return;
            }
            String name = tv[0];
            String host = tv[1];
            if (!isLoopback(host)) {
                Log.w(TAG, "Refusing non-loopback host " + host);
                continue;
            }
            if (answers(host, port)) {
                ConnectableDevice device = new ConnectableDevice(host, name, "AndroidTV");
                report(scan, listener -> listener.onDeviceAdded(this, device));
            }
        }
    }

    /** Runs the call for every listener on the main thread, unless the scan was stopped meanwhile. */
    private void report(int scan, Consumer<DiscoveryManagerListener> call) {
        Util.runOnUI(() -> {
            if (currentScan.get() != scan) {
                return;
            }
            for (DiscoveryManagerListener listener : listeners) {
                call.accept(listener);
            }
        });
    }

    private static boolean answers(String host, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), PROBE_TIMEOUT_MS);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** True for "localhost" and loopback IP literals; names are never looked up. */
    private static boolean isLoopback(String host) {
        if (host == null) {
            return false;
        }
        if (host.equalsIgnoreCase("localhost")) {
            return true;
        }
        if (!host.matches("[0-9.]+") && !host.contains(":")) {
            return false;
        }
        try {
            return InetAddress.getByName(host).isLoopbackAddress();
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
