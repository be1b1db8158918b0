package standin.server;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Path -> handler registry. Each class in standin.server.handlers that implements Area is found at start and
 * registers its paths in register(); no central list to edit.
 */
public final class Routes {
    /** The app's API root, ConstUrl.BASE_URL without the scheme. */
    public static final String API = "www.app.example/api/";

    /** Returns a Reply, or the data of a code-0 answer (null = ""). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Like Handler, for a path that needs a signed-in user (others get code 401). */
    public interface UserHandler {
        Object handle(Req r, User me) throws Exception;
    }

    /** One area of the backend (a class in standin.server.handlers with a public no-arg constructor). */
    public interface Area {
        void register();
    }

    static final Map<String, Handler> HTTP = new ConcurrentHashMap<>();
    static final Map<String, Ws.Handler> WS = new ConcurrentHashMap<>();

    private Routes() {
    }

    /** A ConstUrl path under BASE_URL, e.g. api("passport/login", ...), open to anyone. */
    public static void api(String path, Handler h) {
        HTTP.put(API + path, h);
    }

    /** A ConstUrl path under BASE_URL that needs the token of a signed-in user. */
    public static void user(String path, UserHandler h) {
        api(path, r -> {
            User me = r.user();
            return me == null ? Reply.fail(401, "请先登录") : h.handle(r, me);
        });
    }

    /** Any host + path, e.g. "asset.app.example/x.png"; "*" takes every plain-HTTP request that nothing else takes. */
    public static void http(String hostAndPath, Handler h) {
        HTTP.put(hostAndPath, h);
    }

    /** A WebSocket by host + path, e.g. "ws.app.example/speed", "stats.example/". */
    public static void ws(String hostAndPath, Ws.Handler h) {
        WS.put(hostAndPath, h);
    }

    static synchronized void loadAreas() {
        String pkg = "standin.server.handlers";
        try {
            ClassLoader cl = Routes.class.getClassLoader();
            Enumeration<URL> dirs = cl.getResources(pkg.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL dir = dirs.nextElement();
                String[] names = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).list() : null;
                for (String name : names == null ? new String[0] : names) {
                    if (name.endsWith(".class") && !name.contains("$")) {
                        Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - 6), true, cl);
                        if (Area.class.isAssignableFrom(c)) {
                            ((Area) c.getConstructor().newInstance()).register();
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in handlers did not load", e);
        }
    }
}
