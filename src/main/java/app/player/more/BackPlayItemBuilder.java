package app.player.more;

import android.view.LayoutInflater;

import player.audio.notification.PermissionDialog;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.more.FullScreenSettingSwitchView;

/** The background-play row of the more panel: its inflated switch, the plugin, its permission dialog. */
public class BackPlayItemBuilder {
    public final FullScreenSettingSwitchView switchView;
    public MorePlugin presenter;
    /** Made on the first switch change that needs it, then reused. */
    public PermissionDialog permissionDialog;

    public BackPlayItemBuilder(LayoutInflater inflater) {
        switchView = (FullScreenSettingSwitchView) inflater.inflate(R.layout.full_screen_setting_switch_view, null);
    }
}
