package app.core.share.count.request;

/**
 * Gets how often a video was shared; -1 when the count could not be had.
 */
public interface ShareCountListener {
    void onShareCountResult(String videoId, int shareCount);
}
