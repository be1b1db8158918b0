package com.live.http.httprequest;

import java.io.File;

/**
 * A file sent as one multipart part under the given part name.
 */
public class UploadFile {
    private final String mName;
    private final File mFile;

    public UploadFile(String name, File file) {
        mName = name;
        mFile = file;
    }

    public UploadFile(String name, String path) {
        this(name, new File(path));
    }

    public String getName() {
        return mName;
    }

    public File getFile() {
        return mFile;
    }
}
