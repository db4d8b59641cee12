/*
 * Runnable that, when run, copies the skin path from AppContextHolder into the owning
 * ThumbnailPlugin's mSkinPath field.
 */
package app.player.seekthumb;

import lib.app.skin.manager.AppContextHolder;

public class ResultAssigner implements Runnable {
    public final ThumbnailPlugin owner;

    public ResultAssigner(ThumbnailPlugin plugin) {
        this.owner = plugin;
    }

    @Override
    public void run() {
        this.owner.mSkinPath = AppContextHolder.getInstance().getSkinPath();
    }
}
