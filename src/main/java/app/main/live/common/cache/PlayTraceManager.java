package app.main.live.common.cache;

/** The trace of the current live play: the play id (onePlayId) its trace lines carry. */
public class PlayTraceManager {
    private static final PlayTraceManager INSTANCE = new PlayTraceManager();

    public volatile String playId = "";

    public static PlayTraceManager getInstance() {
        return INSTANCE;
    }

    public void setPlayId(String playId) {
        this.playId = playId == null ? "" : playId;
    }
}
