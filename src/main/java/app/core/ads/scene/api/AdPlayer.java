package app.core.ads.scene.api;

/**
 * A player of a scene ad's video (the fusion ad over the main video): set up by its presenter,
 * then prepared; it reports through its play callback and progress listener.
 */
public interface AdPlayer {

    /** How an ad video's play ends or is refused. */
    interface AdPlayCallback {
        void onError(String code, String info);

        /** The ad video is prepared and starts (the presenter then sizes its view and reports the exposure). */
        void onComplete();

        /** The player refused to start (a start condition failed); by default an error with that reason. */
        default void onBlocked(String code, String reason) {
            onError(code, reason);
        }
    }

    /** The playing ad's progress. */
    interface AdPlayerProgressListener {
        void onProgressUpdate();

        void onProgressStop();
    }

    void prepare();

    /** The main video paused / resumed: the ad video follows. */
    void onVideoPause();

    void onVideoResume();

    void release();

    /** The kind of player, for reports. */
    String getPlayerName();
}
