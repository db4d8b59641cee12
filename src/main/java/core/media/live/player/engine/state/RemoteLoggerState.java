package core.media.live.player.engine.state;

/** Process-wide: whether the live player's remote log adapter has been installed. */
public final class RemoteLoggerState {
    public static volatile boolean initialized;

    private RemoteLoggerState() {}
}
