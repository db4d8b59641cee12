package app.solid;

import android.content.Context;

import java.io.File;

import app.context.AppContext;
import app.solid.request.DownloadCallback;
import app.solid.request.DownloadResponse;

import com.youku.arch.solid.Status;

import lib.shared.sdk.solid.DownloadManager2;
import lib.shared.sdk.solid.request.DownloadRequest2;

/**
 * On-demand native libraries ("solid" resources). A library is ready when its file is installed
 * in the app's native library folder; a group (such as "AceLib") is ready once download() found
 * it so. No library is fetched from outside the app: download() only looks and records the
 * result in DownloadManager2's status table.
 */
public class SolidLoader {

    /** The local state of the library or group, WAIT_TO_DOWNLOAD when not yet looked for. */
    public static Status getStatus(DownloadRequest2 request) {
        if (request != null && request.name == null && request.groupName != null) {
            DownloadRequest2 named = new DownloadRequest2();
            named.name = request.groupName;
            request = named;
        }
        Status status = DownloadManager2.getStatus(request);
        if (status == Status.UN_KNOW && request != null && request.name != null) {
            return libraryPath(request.name) != null ? Status.DOWNLOADED : Status.WAIT_TO_DOWNLOAD;
        }
        return status;
    }

    /**
     * Looks for the resource and tells the callback at once: DOWNLOADED with its path when it is
     * installed (for a group, the native library folder), else DOWNLOAD_FAIL.
     */
    public static void download(DownloadRequest2 request, DownloadCallback callback) {
        String name = request != null ? (request.name != null ? request.name : request.groupName) : null;
        String path = name != null ? libraryPath(name) : null;
        DownloadRequest2 named = new DownloadRequest2();
        named.name = name;
        if (path == null && name != null && !name.endsWith(".so") && DownloadManager2.getStatus(named) == Status.DOWNLOADED) {
            path = nativeLibraryDir();
        }
        Status status = path != null ? Status.DOWNLOADED : Status.DOWNLOAD_FAIL;
        if (name != null) {
            DownloadManager2.setStatus(name, status);
        }
        if (callback != null) {
            callback.onResponse(new DownloadResponse(name, path, status));
        }
    }

    /** The installed library's path, or a null path when it is not installed. */
    public static LibInfo getLibInfo(DownloadRequest2 request) {
        String name = request != null ? request.name : null;
        return new LibInfo(name, name != null ? libraryPath(name) : null);
    }

    static String nativeLibraryDir() {
        Context context = AppContext.getAppContext();
        return context != null ? context.getApplicationInfo().nativeLibraryDir : null;
    }

    /** The path of the installed file named name (a ".so" file), or null. */
    static String libraryPath(String name) {
        String dir = nativeLibraryDir();
        if (dir == null || !name.endsWith(".so")) {
            return null;
        }
        File file = new File(dir, name);
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    public static class LibInfo {
        public final String name;
        /** Null when the library is not installed. */
        public final String path;

        public LibInfo(String name, String path) {
            this.name = name;
            this.path = path;
        }
    }
}
