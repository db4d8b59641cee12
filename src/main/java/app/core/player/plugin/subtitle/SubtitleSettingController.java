package app.core.player.plugin.subtitle;

import app.player.subtitle.ChangeLanguagePlugin;

import com.youku.player2.plugin.more.SubtitleSettingView;

/**
 * Binds the subtitle-size setting view to its language plugin: the view's clicks reach the
 * plugin through a {@link SettingClickListener}.
 */
public class SubtitleSettingController {
    public ChangeLanguagePlugin plugin;

    public SubtitleSettingController(ChangeLanguagePlugin plugin) {
        this.plugin = plugin;
    }

    /** The setting view's listener; the view applies a chosen size to this$0's plugin. */
    public static class SettingClickListener implements SubtitleSettingView.OnSettingClickedListener {
        public final SubtitleSettingController this$0;

        public SettingClickListener(SubtitleSettingController controller) {
            this.this$0 = controller;
        }
    }
}
