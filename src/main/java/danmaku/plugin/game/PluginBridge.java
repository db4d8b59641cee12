package danmaku.plugin.game;

import android.graphics.drawable.BitmapDrawable;

import app.danmaku.service.ImageLoader;

/** Loads the game's like picture ahead of the first like; it is kept in the loader's memory. */
public class PluginBridge implements ImageLoader.ImageLoadListener {
    public final DanmakuGamePlugin plugin;

    public PluginBridge(DanmakuGamePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onProgress(int bytesRead) {
    }

    @Override
    public void onLoaded(BitmapDrawable drawable, boolean isStart) {
        // Nothing to keep here: the loader holds the picture in memory for the first like.
    }
}
