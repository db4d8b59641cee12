package com.youku.laifeng.baselib.support.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Body of an upload through LFHttpClient.upload: text fields and files. Without files it is sent
 * as a urlencoded form, with any file as multipart/form-data.
 */
public class LFHttpParams {

    public final Map<String, String> stringParams = new LinkedHashMap<>();
    public final Map<String, FileWrapper> fileParams = new LinkedHashMap<>();

    public LFHttpParams() {
    }

    public LFHttpParams(Map<String, String> params) {
        if (params != null) {
            stringParams.putAll(params);
        }
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            stringParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        put(key, file, file == null ? null : file.getName(), "application/octet-stream");
    }

    public void put(String key, File file, String fileName, String contentType) {
        if (key != null && file != null) {
            fileParams.put(key, new FileWrapper(file, fileName, MediaType.parse(contentType)));
        }
    }

    /** One file of the body with the name and type it is sent under. */
    public static class FileWrapper {
        public final File file;
        public final String fileName;
        public final MediaType contentType;

        public FileWrapper(File file, String fileName, MediaType contentType) {
            this.file = file;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }
}
