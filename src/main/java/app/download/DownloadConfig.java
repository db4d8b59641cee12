package app.download;

import java.util.concurrent.ExecutorService;

/**
 * How the download manager runs its tasks: whether it follows network changes, restores saved
 * downloads, retries a broken connection, and the executor the tasks run on.
 */
public class DownloadConfig {
    public static class Builder {
        public boolean watchNetwork;
        public boolean resumeDownloads;
        public boolean retryOnFailure;
        public ExecutorService executorService;
    }

    public final boolean watchNetwork;
    public final boolean resumeDownloads;
    public final boolean retryOnFailure;
    public final ExecutorService executorService;

    public DownloadConfig(Builder builder) {
        this.watchNetwork = builder.watchNetwork;
        this.resumeDownloads = builder.resumeDownloads;
        this.retryOnFailure = builder.retryOnFailure;
        this.executorService = builder.executorService;
    }
}
