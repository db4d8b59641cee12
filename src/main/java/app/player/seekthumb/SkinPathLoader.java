package app.player.seekthumb;

import lib.app.skin.manager.AppContextHolder;

/**
 * Reads the current skin's path off the main thread for the thumbnail plugin's progress colour.
 */
public class SkinPathLoader implements Runnable {
    public final ThumbnailPlugin plugin;

    public SkinPathLoader(ThumbnailPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.mSkinPath = AppContextHolder.getInstance().getSkinPath();
    }
}
