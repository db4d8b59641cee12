/*
 * Reapplies the plugin content view's height once the view has a parent, posting itself again
 * every 10 ms until then.
 */
package app.carmode.orientation;

import android.view.ViewGroup;

import com.youku.detail.carmode.plugin.DetailOrientationPluginCarMode;

public class OrientationRetryTask implements Runnable {
    public final DetailOrientationPluginCarMode plugin;
    public OrientationRetryTask(DetailOrientationPluginCarMode plugin){
        this.plugin = plugin;
    }
    @Override
    public void run() {
        // retry until the view is attached
        if (plugin.contentView.getParent() == null) {
            plugin.contentView.postDelayed(this, 10);
            return;
        }
        ViewGroup.LayoutParams params = plugin.contentView.getLayoutParams();
        // With no layout params the task ends without posting again.
        if (null == params) {
            return;
        }
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values, so match-parent stays
        // match-parent and any other height, fixed sizes included, becomes wrap-content.
        if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            plugin.applyHeight(plugin.contentView, -1);
        } else {
            plugin.applyHeight(plugin.contentView, -2);
        }
    }
}
