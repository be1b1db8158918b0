package standin.server;

import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend (the ConstUrl hosts, the call/speed and statistics sockets, the image hosts):
 * HTTPS + WSS on 127.0.0.1:443 and HTTP + WS on 127.0.0.1:80, answers from the handlers that Routes collects.
 */
public final class StandIn {
    private static final String ACCEPT_THREAD = "stand-in accept ";
    private static StandIn running;

    private final List<ServerSocket> listeners = new CopyOnWriteArrayList<>();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in connection");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean closed;

    /**
     * Starts the server once per JVM. Call it after Robolectric's set-up (a test's @Before, the start command),
     * so that the TLS context comes from the Conscrypt provider that Robolectric installs (tls-recipe.md).
     */
    public static synchronized void start() {
        if (running != null && !running.closed) {
            return;
        }
        // A server started in another Robolectric sandbox (other class loader) holds the ports: stop it.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith(ACCEPT_THREAD)) {
                t.interrupt();
            }
        }
        Routes.loadAreas();
        StandIn s = new StandIn();
        try {
            s.listen(443, tlsContext().getServerSocketFactory());
            s.listen(80, ServerSocketFactory.getDefault());
        } catch (Exception e) {
            s.shutdown();
            throw new IllegalStateException("stand-in server did not start", e);
        }
        running = s;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.shutdown();
            running = null;
        }
    }

    private static SSLContext tlsContext() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void listen(int port, ServerSocketFactory factory) throws IOException {
        ServerSocket ss = factory.createServerSocket();
        ss.setReuseAddress(true);
        // the address the hosts file gives the app's hosts (127.0.0.1; a private hosts file can pick another 127.x)
        ss.bind(new InetSocketAddress(InetAddress.getByName("www.app.example"), port), 50);
        listeners.add(ss);
        Thread t = new Thread(ACCEPT_THREAD + port) {
            @Override
            public void run() {
                while (!closed) {
                    try {
                        Socket c = ss.accept();
                        pool.execute(() -> serve(c, port == 443));
                    } catch (IOException e) {
                        if (!closed) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void interrupt() {
                shutdown();
                super.interrupt();
            }
        };
        t.setDaemon(true);
        t.start();
    }

    private void shutdown() {
        closed = true;
        for (ServerSocket ss : listeners) {
            closeQuietly(ss);
        }
        for (Socket s : sockets) {
            closeQuietly(s);
        }
        pool.shutdownNow();
    }

    private void serve(Socket socket, boolean tls) {
        sockets.add(socket);
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            Req r;
            while ((r = Req.read(in, tls)) != null) {
                if ("websocket".equalsIgnoreCase(r.header("upgrade"))) {
                    Ws.serve(r, socket, in, out);
                    return;
                }
                dispatch(r).write(out);
                out.flush();
                if ("close".equalsIgnoreCase(r.header("connection"))) {
                    return;
                }
            }
        } catch (IOException ignored) {
            // the peer went away
        } finally {
            sockets.remove(socket);
            closeQuietly(socket);
        }
    }

    static Reply dispatch(Req r) {
        Routes.Handler h = Routes.HTTP.get(r.host + r.path);
        if (h == null && !r.tls) {
            h = Routes.HTTP.get("*");
        }
        if (h == null) {
            System.err.println("stand-in: no handler for " + r.method + " " + r.host + r.path);
            return Reply.status(404);
        }
        try {
            Object o = h.handle(r);
            return o instanceof Reply ? (Reply) o : Reply.ok(o);
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.status(500);
        }
    }

    static void closeQuietly(AutoCloseable c) {
        try {
            c.close();
        } catch (Exception ignored) {
            // closing anyway
        }
    }
}
