package standin.server.handlers;

import com.google.gson.JsonArray;
import standin.server.Reply;
import standin.server.Routes;
import standin.server.State;

import java.net.URLConnection;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/** Uploads and the image hosts (asset.app.example and the other plain-HTTP hosts): stored files, else a small PNG. */
public final class MediaHandlers implements Routes.Area {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /** Seconds of each uploaded recording, as the app sends them with the file ("dur"). */
    public static final Map<String, Integer> DURATIONS = new ConcurrentHashMap<>();

    @Override
    public void register() {
        Routes.user("upload/images", (r, me) -> {
            if (r.files.isEmpty()) {
                return Reply.fail(1, "请选择图片");
            }
            JsonArray list = new JsonArray();
            for (String part : new TreeMap<>(r.files).keySet()) {
                list.add(Reply.obj("url", State.saveFile(r.files.get(part), r.fileNames.get(part))));
            }
            return list;
        });
        Routes.user("upload/file", (r, me) -> {
            if (r.files.isEmpty()) {
                return Reply.fail(1, "请选择文件");
            }
            String part = new TreeMap<>(r.files).firstKey();
            String path = State.saveFile(r.files.get(part), r.fileNames.get(part));
            DURATIONS.put(path, r.intParam("dur", 0));
            return Reply.obj("url", path, "img_id", path);
        });
        Routes.http("*", r -> {
            byte[] stored = State.file(r.path);
            if (stored == null) {
                return Reply.bytes("image/png", PNG);
            }
            String type = URLConnection.guessContentTypeFromName(r.path);
            return Reply.bytes(type == null ? "application/octet-stream" : type, stored);
        });
    }
}
