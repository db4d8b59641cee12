package app.network.quality;

/**
 * The network summary of the play that runs now (written by the play network monitor, cleared
 * when the play ends).
 */
public class PlaySessionState {
    public volatile String info = "";

    public static class StateHolder {
        public static final PlaySessionState INSTANCE = new PlaySessionState();
    }
}
