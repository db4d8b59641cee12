/*
 * Runnable that moves a VideoPageLoader's page counter and loading state once a load ends,
 * advancing the page only on success when more pages exist.
 */
package person.pageloader;

/**
 * Updates the loader's paging state after a load has finished.
 */
public class LoadStateUpdater implements Runnable {

    public final VideoPageLoader loader;
    public final boolean success;

    public LoadStateUpdater(VideoPageLoader loader, boolean success) {
        this.loader = loader;
        this.success = success;
    }

    @Override
    public void run() {
        VideoPageLoader videoPageLoader = this.loader;
        if (this.success) {
            if (videoPageLoader.hasNextPage()) {
                videoPageLoader.mLoadingPage++;
                videoPageLoader.mLoadingSate = 0;
            } else {
                // Success with no next page sets state 3 and keeps mLoadingPage unchanged; a
                // failure resets the state to 0 and does not advance.
                videoPageLoader.mLoadingSate = 3;
            }
        } else {
            videoPageLoader.mLoadingSate = 0;
        }
    }
}
