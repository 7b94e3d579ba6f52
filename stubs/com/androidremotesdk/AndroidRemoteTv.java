// Stand-in for the Android TV remote SDK's AndroidRemoteTv (outside code no registry serves).
// Talks a small line-based text protocol over TCP to the stand-in TV
// (com.androidremotesdk.tv.StandInTv) at the address the discovery stand-in reported, which is
// always a loopback address. Port: system property tv.remote.port (default 6466).
//
//   client -> TV: HELLO                  TV -> client: SECRET?     (pairing code asked for)
//   client -> TV: SECRET 3F9A1C          TV -> client: PAIRED | WRONG
//   client -> TV: KEY KEYCODE_HOME SHORT TV -> client: NOT_PAIRED  (only before pairing)
//
// All socket work and listener calls happen on the client's own threads (one sender thread,
// one reader thread), never on the caller's thread, so the main thread never blocks.
package com.androidremotesdk;

import com.androidremotesdk.remote.Remotemessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class AndroidRemoteTv {
    private static final int CONNECT_TIMEOUT_MS = 3000;

    // One thread for all writes, so sendSecret on the main thread never blocks.
    private final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AndroidRemoteTv-sender");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicBoolean closed = new AtomicBoolean();
    private volatile AndroidTvListener listener;
    private volatile Socket socket;
    private volatile Writer out;

    public AndroidRemoteTv() {
    }

    /** Connects on the sender thread and returns at once; the outcome arrives through the listener. */
    public void connect(String ip, AndroidTvListener listener) {
        this.listener = listener;
        sender.execute(() -> open(ip, listener));
    }

    private void open(String ip, AndroidTvListener listener) {
        listener.onConnectingToRemote();
        int port = Integer.getInteger("tv.remote.port", 6466);
        Socket s = new Socket();
        BufferedReader in;
        try {
            s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
            in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Writer writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            writer.write("HELLO\n");
            writer.flush();
            socket = s;
            out = writer;
        } catch (IOException e) {
            try {
                s.close();
            } catch (IOException ignored) {
                // Nothing more to do.
            }
            listener.onError("Cannot connect to " + ip + ":" + port + ": " + e.getMessage());
            return;
        }
        listener.onSessionCreated();
        Thread reader = new Thread(() -> readLoop(in), "AndroidRemoteTv-reader");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Sends the pairing code shown on the TV. Throws IllegalArgumentException at once unless the
     * trimmed code is exactly 6 hex characters; the answer arrives as onPaired + onConnected, or
     * onError when the TV rejects the code.
     */
    public void sendSecret(String code) {
        String trimmed = code == null ? "" : code.trim();
        if (!trimmed.matches("[0-9A-Fa-f]{6}")) {
            throw new IllegalArgumentException("Pairing code must be 6 hex characters: " + code);
        }
        send("SECRET " + trimmed.toUpperCase());
    }

    public void sendCommand(Remotemessage.RemoteKeyCode keyCode, Remotemessage.RemoteDirection direction) {
        send("KEY " + keyCode.name() + " " + direction.name());
    }

    private void send(String line) {
        sender.execute(() -> {
            Writer writer = out;
            if (writer == null || closed.get()) {
                notifyDisconnect();
                return;
            }
            try {
                writer.write(line + "\n");
                writer.flush();
            } catch (IOException e) {
                close();
            }
        });
    }

    private void readLoop(BufferedReader in) {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                switch (line) {
                    case "SECRET?":
                        listener.onSecretRequested();
                        break;
                    case "PAIRED":
                        listener.onPaired();
                        listener.onConnected();
                        break;
                    case "WRONG":
                        listener.onError("Wrong pairing code");
                        break;
                    case "NOT_PAIRED":
                        listener.onError("Not paired yet");
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            // Treated like the TV closing the connection.
        }
        close();
    }

    /** Closes the socket and reports onDisconnect, once. */
    private void close() {
        if (closed.compareAndSet(false, true)) {
            try {
                socket.close();
            } catch (IOException e) {
                // Already gone.
            }
            notifyDisconnect();
        }
    }

    private void notifyDisconnect() {
        AndroidTvListener current = listener;
        if (current != null) {
            current.onDisconnect();
        }
    }
}
