package lib.shared.sdk.solid;

import com.youku.arch.solid.Status;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lib.shared.sdk.solid.request.DownloadRequest2;

/** Keeps the download state of each on-demand resource, by name; unknown until one is set. */
public class DownloadManager2 {
    private static final Map<String, Status> STATUS = new ConcurrentHashMap<>();

    public static void setStatus(String name, Status status) {
        STATUS.put(name, status);
    }

    public static Status getStatus(DownloadRequest2 request) {
        Status status = request == null || request.name == null ? null : STATUS.get(request.name);
        return status == null ? Status.UN_KNOW : status;
    }
}
