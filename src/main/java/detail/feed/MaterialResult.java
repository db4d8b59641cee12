package detail.feed;

import com.youku.arch.v2.core.Node;

import app.mobile.player.preload.VideoInfoTask;

/**
 * Run in the background after a child module's page arrived: the videos of the page's nodes get
 * their video info preloaded (as a feed page's do), so a card that starts playing finds it.
 */
public class MaterialResult implements Runnable {
    public final Engine module;
    public final Node node;

    public MaterialResult(Engine module, Node node) {
        this.module = module;
        this.node = node;
    }

    @Override
    public void run() {
        new VideoInfoTask(node).run();
    }
}
