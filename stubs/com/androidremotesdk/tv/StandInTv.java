// Stand-in for a real Android TV, to test the remote stand-in (com.androidremotesdk.AndroidRemoteTv)
// without one. JDK only. Listens on a loopback address and speaks the client's line protocol:
// for each client that says HELLO it makes a random 6-hex-char pairing code, prints
// "Pairing code: 3F9A1C", asks for the code (SECRET?), answers PAIRED or WRONG (and keeps
// waiting), then prints each key it receives as "Key: KEYCODE_DPAD_UP SHORT".
//
// Run: java -cp target/classes com.androidremotesdk.tv.StandInTv [host] [port]
//      (host default 127.0.0.1; port default system property tv.remote.port, else 6466)
package com.androidremotesdk.tv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StandInTv {
    private final String host;
    private final int port;
    private final PrintStream console;
    private final SecureRandom random = new SecureRandom();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private ServerSocket server;

    public StandInTv(String host, int port, PrintStream console) {
        this.host = host;
        this.port = port;
        this.console = console;
    }

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("tv.remote.port", 6466);
        new StandInTv(host, port, System.out).start();
        Thread.currentThread().join();
    }

    /** Binds and starts serving clients on background threads; returns once listening. */
    public void start() throws IOException {
        // Only "localhost" and IP literals are resolved, so no name lookup leaves the machine.
        boolean literal = host.equalsIgnoreCase("localhost") || host.matches("[0-9.]+") || host.contains(":");
        InetAddress address = literal ? InetAddress.getByName(host) : null;
        if (address == null || !address.isLoopbackAddress()) {
            throw new IllegalArgumentException("Stand-in TV listens on loopback only, not " + host);
        }
        server = new ServerSocket();
        server.bind(new InetSocketAddress(address, port));
        print("Stand-in TV listening on " + host + ":" + port());
        Thread acceptor = new Thread(this::acceptLoop, "StandInTv-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** The port actually bound (useful when constructed with port 0). */
    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // Already closed.
        }
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException e) {
                // Already closed.
            }
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                clients.add(client);
                Thread thread = new Thread(() -> serve(client), "StandInTv-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // The server socket was closed by stop().
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            String code = null;
            boolean paired = false;
            String line;
            while ((line = in.readLine()) != null) {
                if (line.equals("HELLO") && code == null) {
                    code = String.format("%06X", random.nextInt(0x1000000));
                    print("Pairing code: " + code);
                    reply(out, "SECRET?");
                } else if (line.startsWith("SECRET ") && code != null && !paired) {
                    String sent = line.substring("SECRET ".length()).trim();
                    if (sent.equalsIgnoreCase(code)) {
                        paired = true;
                        print("Paired");
                        reply(out, "PAIRED");
                    } else {
                        print("Wrong code: " + sent);
                        reply(out, "WRONG");
                    }
                } else if (line.startsWith("KEY ")) {
                    if (paired) {
                        print("Key: " + line.substring("KEY ".length()));
                    } else {
                        reply(out, "NOT_PAIRED");
                    }
                }
            }
        } catch (IOException e) {
            // Client gone or TV stopped.
        } finally {
            clients.remove(client);
        }
    }

    private static void reply(Writer out, String line) throws IOException {
        out.write(line + "\n");
        out.flush();
    }

    private synchronized void print(String line) {
        console.println(line);
        console.flush();
    }
}
