package lib.app.player.plugin.adpause;

import android.view.View;

import com.youku.player2.plugin.adpause.AdPauseFullScreenPlugin;

/**
 * Shows the captured frame once it is set, and tells the ad that the screen shot is ready.
 */
public class PluginPostRunnable implements Runnable {
    public final AdPauseFullScreenPlugin plugin;

    public PluginPostRunnable(AdPauseFullScreenPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (plugin.hotImageView != null) {
            plugin.hotImageView.setVisibility(View.VISIBLE);
        }
        plugin.postResponse("kubus://player/notification/ad_pause_full_screen_shot_response", true);
    }
}
