package app.player.more;

import app.util3.PlayerPreferences;
import app.util3.config.ConfigUtil;

import com.youku.localplayer.plugin.more.FullScreenSettingSwitchView;

/** The "skip opening and ending" switch: stored (and in effect at once) and tracked. */
public class SkipHeadSelectedListener implements FullScreenSettingSwitchView.SwitchSelectedListener {
    public final MoreView moreView;

    public SkipHeadSelectedListener(MoreView moreView) {
        this.moreView = moreView;
    }

    @Override
    public void onSwitchSelected(boolean selected) {
        ConfigUtil.skipHeadEnabled = selected;
        PlayerPreferences.putBoolean("skip_head", selected);
        MorePlugin plugin = moreView.presenter;
        if (plugin != null) {
            plugin.trackClickWithState("fullplayer", selected ? "tgpt_open" : "tgpt_close", "skip_start_ending", selected ? "on" : "off");
        }
    }
}
