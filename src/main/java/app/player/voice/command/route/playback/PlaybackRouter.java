package app.player.voice.command.route.playback;

import voice.command.CommandHandler;

/** Holds the CommandHandler that runs the voice playback commands. */
public class PlaybackRouter {
    private static volatile PlaybackRouter instance;

    /** Null while no player listens; playback commands are then dropped. */
    public CommandHandler handler;

    public static PlaybackRouter getInstance() {
        if (instance == null) {
            synchronized (PlaybackRouter.class) {
                if (instance == null) {
                    instance = new PlaybackRouter();
                }
            }
        }
        return instance;
    }
}
