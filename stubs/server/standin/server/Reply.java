package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * An HTTP answer. API answers are the envelope {"code","message","data"} as JSON, AES/ECB/PKCS5Padding with the key
 * that the app's HttpRequest passes to AESUtils.decrypt, then Base64 (standard alphabet, no line breaks).
 */
public final class Reply {
    public static final String KEY = "PLACEHOLDER_KEY!";
    public static final Gson GSON = new Gson();

    final int status;
    final String type;
    final byte[] body;

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** code 0 with this data (any object Gson can write; null = ""). */
    public static Reply ok(Object data) {
        return envelope(0, "", data);
    }

    /** A refused call: 401 = not signed in, 1003 / 1004 = not enough money / coins, others = message shown. */
    public static Reply fail(int code, String message) {
        return envelope(code, message, null);
    }

    public static Reply envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? new JsonPrimitive("") : GSON.toJsonTree(data));
        return new Reply(200, "text/plain; charset=utf-8", encrypt(o.toString()).getBytes(StandardCharsets.US_ASCII));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    static Reply status(int status) {
        return new Reply(status, "text/plain", new byte[0]);
    }

    /** A JSON object from name, value pairs (values as Gson writes them). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    public static String encrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void write(OutputStream out) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
    }
}
