package app.player.seekthumb;

import app.login.skin.manager.AppContextHolder;

/**
 * Copies the current skin path into the owner when run, on whichever thread it is posted to.
 */
public class ResultAssigner implements Runnable {
    public final ThumbnailPlugin owner;

    public ResultAssigner(ThumbnailPlugin plugin) {
        this.owner = plugin;
    }

    @Override
    public void run() {
        this.owner.skinPath = AppContextHolder.getInstance().getSkinPath();
    }
}
