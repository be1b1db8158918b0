package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** One HTTP request as the stand-in read it: query, form and multipart fields end up in params / files. */
public final class Req {
    public final boolean tls;
    public String method;
    /** Host name without port, e.g. www.app.example. */
    public String host;
    /** Path without the query, e.g. /api/passport/login. */
    public String path;
    public final Map<String, String> headers = new HashMap<>();
    public final Map<String, String> params = new HashMap<>();
    /** Uploaded parts by field name (e.g. "file[0]"); fileNames holds their file names. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final Map<String, String> fileNames = new HashMap<>();
    public byte[] body = new byte[0];

    private Req(boolean tls) {
        this.tls = tls;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The token the app sends in its "token" header (sockets pass it as ?token=). */
    public String token() {
        String t = header("token");
        return t == null || t.isEmpty() ? param("token") : t;
    }

    /** The signed-in user of this request, or null. */
    public User user() {
        return State.byToken(token());
    }

    static Req read(InputStream in, boolean tls) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        Req r = new Req(tls);
        String[] first = line.split(" ");
        r.method = first[0];
        String target = first.length > 1 ? first[1] : "/";
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
            int c = h.indexOf(':');
            if (c > 0) {
                r.headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
        }
        String host = r.header("host") == null ? "" : r.header("host");
        r.host = host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
        int q = target.indexOf('?');
        r.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            r.parseForm(target.substring(q + 1));
        }
        DataInputStream data = new DataInputStream(in);
        if (r.header("content-length") != null) {
            r.body = new byte[Integer.parseInt(r.header("content-length"))];
            data.readFully(r.body);
        } else if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                byte[] chunk = new byte[n];
                data.readFully(chunk);
                all.write(chunk);
            }
            for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                // trailers
            }
            r.body = all.toByteArray();
        }
        String type = r.header("content-type") == null ? "" : r.header("content-type");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            r.parseForm(new String(r.body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            r.parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        return r;
    }

    private void parseForm(String s) throws UnsupportedEncodingException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int e = pair.indexOf('=');
            String k = e < 0 ? pair : pair.substring(0, e);
            String v = e < 0 ? "" : pair.substring(e + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = null;
            String fileName = null;
            for (String p : head.split("\r\n|;")) {
                p = p.trim();
                if (p.startsWith("name=\"")) {
                    name = p.substring(6, p.length() - 1);
                } else if (p.startsWith("filename=\"")) {
                    fileName = p.substring(10, p.length() - 1);
                }
            }
            if (fileName != null) {
                files.put(name, content);
                fileNames.put(name, fileName);
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            b.write(c);
        }
        if (c < 0 && b.size() == 0) {
            return null;
        }
        String s = b.toString("UTF-8");
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }
}
