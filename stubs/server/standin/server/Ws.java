/*
 * Serves WebSocket upgrades for paths in Routes.WS. serve answers the handshake, adds the
 * connection to OPEN, then reads frames on the calling thread, handing each complete text message
 * to the handler until a close frame or a read failure. After that the connection leaves OPEN and
 * onClose runs. send and close write frames under the instance lock so frames from different
 * threads don't interleave.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** One open WebSocket (RFC 6455: text frames, ping, close; no extensions) on a path that Routes.ws registered. */
public final class Ws {
    /** Callbacks of a WebSocket path; they run on the connection's thread. */
    public interface Handler {
        default void onOpen(Ws ws) {
        }

        default void onMessage(Ws ws, String text) {
        }

        default void onClose(Ws ws) {
        }
    }

    private static final List<Ws> OPEN = new CopyOnWriteArrayList<>();

    /** The upgrade request (query params such as token, user_id, callType). */
    public final Req req;
    /** The user named by the token (header or ?token=) or ?user_id=, or null. */
    public final User user;
    /** Free slot for the area that owns the path. */
    public volatile Object attachment;
    private final Socket socket;
    private final OutputStream out;

    private Ws(Req req, Socket socket, OutputStream out) {
        this.req = req;
        this.socket = socket;
        this.out = out;
        User u = req.user();
        this.user = u != null ? u : State.user(req.intParam("user_id", 0));
    }

    /** Open sockets of a user on a path ("ws.app.example/speed"), for pushing to them. */
    public static List<Ws> of(int userId, String hostAndPath) {
        List<Ws> list = new ArrayList<>();
        for (Ws ws : OPEN) {
            if (ws.user != null && ws.user.id == userId && (ws.req.host + ws.req.path).equals(hostAndPath)) {
                list.add(ws);
            }
        }
        return list;
    }

    /** Closes every open socket (the end of a test: none of its connections reaches the next test). */
    public static void closeAll() {
        for (Ws ws : OPEN) {
            ws.close();
        }
    }

    public synchronized void send(String text) {
        try {
            frame(1, text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            close();
        }
    }

    public void close() {
        try {
            synchronized (this) {
                frame(8, new byte[]{3, (byte) 232});
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        StandIn.closeQuietly(socket);
    }

    private void frame(int opcode, byte[] data) throws IOException {
        out.write(0x80 | opcode);
        if (data.length < 126) {
            out.write(data.length);
        } else if (data.length < 65536) {
            out.write(126);
            out.write(data.length >> 8);
            out.write(data.length);
        } else {
            out.write(127);
            for (int i = 7; i >= 0; i--) {
                out.write(i > 3 ? 0 : data.length >> (8 * i));
            }
        }
        out.write(data);
        out.flush();
    }

    static void serve(Req r, Socket socket, InputStream in, OutputStream out) throws IOException {
        Handler h = Routes.WS.get(r.host + r.path);
        if (h == null) {
            System.err.println("stand-in: no WebSocket at " + r.host + r.path);
            Reply.status(404).write(out);
            out.flush();
            return;
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                    (r.header("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Ws ws = new Ws(r, socket, out);
        OPEN.add(ws);
        try {
            h.onOpen(ws);
            DataInputStream data = new DataInputStream(in);
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = data.readUnsignedByte();
                int b1 = data.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) {
                    len = data.readUnsignedShort();
                } else if (len == 127) {
                    len = data.readLong();
                }
                byte[] mask = new byte[4];
                // Unmasked client frames are accepted here, while RFC 6455 requires a server to
                // close the connection when a frame from a client is not masked.
                if ((b1 & 0x80) != 0) {
                    data.readFully(mask);
                }
                byte[] payload = new byte[(int) len];
                data.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    synchronized (ws) {
                        ws.frame(8, payload);
                    }
                    return;
                } else if (opcode == 9) {
                    synchronized (ws) {
                        ws.frame(10, payload);
                    }
                } else if (opcode == 0 || opcode == 1) {
                    message.write(payload);
                    if ((b0 & 0x80) != 0) {
                        h.onMessage(ws, message.toString("UTF-8"));
                        message.reset();
                    }
                }
            }
        } finally {
            OPEN.remove(ws);
            h.onClose(ws);
        }
    }
}
