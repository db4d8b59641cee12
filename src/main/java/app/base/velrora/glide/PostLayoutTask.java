package app.base.velrora.glide;

import com.youku.noveladsdk.glide.StackLayoutManager;
import com.youku.noveladsdk.glide.YkAdGlideView;

/**
 * Runs once the glide banner's list has its adapter: moves to the first card, makes it current
 * and starts the rotation.
 */
public class PostLayoutTask implements Runnable {
    public final YkAdGlideView glideView;
    public final StackLayoutManager.Config config;

    public PostLayoutTask(YkAdGlideView glideView, StackLayoutManager.Config config) {
        this.glideView = glideView;
        this.config = config;
    }

    @Override
    public void run() {
        glideView.recyclerView.scrollToPosition(config.firstItemPosition);
        if (glideView.bannerAdapter != null) {
            glideView.bannerAdapter.updateCurrentPosition(config.firstItemPosition);
        }
        glideView.scheduleRotation(-1);
    }
}
