/*
 * A Runnable that sets ancestor heights of an orientation plugin's container view once the view is
 * attached. While the container has no parent it reposts itself every 10 ms. After that it passes
 * MATCH_PARENT to setParentsHeight if the container's height is MATCH_PARENT, and WRAP_CONTENT for
 * any other height.
 */
package app.detail.plugin.orientation;

import android.view.View;
import android.view.ViewGroup;

import com.youku.newdetail.business.player.plugin.orientation.DetailOrientationPlugin;

public class OrientationUpdateTask implements Runnable {
    public final DetailOrientationPlugin plugin;

    public OrientationUpdateTask(DetailOrientationPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        final View playerParentView = plugin.containerView;
        if (playerParentView.getParent() == null) {
            // Reposting this same instance keeps polling with no retry limit until the view gains
            // a parent.
            playerParentView.postDelayed(OrientationUpdateTask.this, 10L);
        } else {
            final ViewGroup.LayoutParams layoutParams = playerParentView.getLayoutParams();
            if (layoutParams == null) {
                // Without layout params the task ends here and is not rescheduled.
                return;
            }
            if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                plugin.setParentsHeight(plugin.containerView, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                plugin.setParentsHeight(plugin.containerView, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
