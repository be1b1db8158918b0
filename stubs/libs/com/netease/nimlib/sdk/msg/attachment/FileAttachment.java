// Stands in for the NetEase NIM SDK (com.netease.nimlib); see com.netease.nimlib.sdk.StandInCloud.
package com.netease.nimlib.sdk.msg.attachment;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/** A local file; sending "uploads" it: the url then names the same file. */
public class FileAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;
    private String url;

    public FileAttachment(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return path == null ? 0 : new File(path).length();
    }

    public void upload() {
        if (url == null && path != null) {
            url = Uri.fromFile(new File(path)).toString();
        }
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("url", url).put("name", displayName).put("size", getSize()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
