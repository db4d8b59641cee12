package app.release.download;

/**
 * Waits, off the main thread, for the chmod run on a downloaded apk to finish, then frees the
 * process. A chmod that could not be started (null process) leaves nothing to wait for.
 */
public class ChmodTask implements Runnable {
    public final ApkDownloader downloader;
    public final Process process;

    public ChmodTask(ApkDownloader downloader, Process process) {
        this.downloader = downloader;
        this.process = process;
    }

    @Override
    public void run() {
        if (process == null) {
            return;
        }
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            process.destroy();
        }
    }
}
