package app.main.gift.render;

/** Starts the loaded gift off the caller's thread (run by the task scheduler). */
public class PreloadTask implements Runnable {
    public final GiftPlayerImpl player;

    public PreloadTask(GiftPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.preload();
    }
}
