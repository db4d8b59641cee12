package app.solid.request;

import com.youku.arch.solid.Status;

/**
 * Outcome of SolidLoader.download: the resource's name, its local path (null unless
 * DOWNLOADED) and its status.
 */
public class DownloadResponse {
    public String name;
    public String path;
    public Status status;

    public DownloadResponse(String name, String path, Status status) {
        this.name = name;
        this.path = path;
        this.status = status;
    }
}
