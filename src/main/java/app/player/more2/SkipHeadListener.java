/*
 * Applies the skip-head switch. It sets the static ConfigUtil flag, saves the choice under
 * skip_head and records a click with the state on or off.
 */
package app.player.more2;

import app.util3.config.ConfigUtil;
import app.util3.PlayerPreferences;

import com.youku.player2.plugin.more.FullScreenSettingSwitchView;

public class SkipHeadListener implements FullScreenSettingSwitchView.OnSelectedListener {

    public final MoreView owner;

    public SkipHeadListener(MoreView owner) {
        this.owner = owner;
    }

    @Override
    public void onSwitchChanged(boolean isOn) {
        // The static flag changes right away for every reader in the process, while the preference
        // keeps the value across restarts.
        ConfigUtil.skipHeadEnabled = isOn;
        PlayerPreferences.putBoolean("skip_head", isOn);
        if (isOn) {
            owner.presenter.trackClickWithState("fullplayer",
                "tgpt_close", "skip_start_ending", "on");
        } else {
            owner.presenter.trackClickWithState("fullplayer",
                "tgpt_open", "skip_start_ending", "off");
        }
    }
}
