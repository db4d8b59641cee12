/*
 * Holds one inflated settings switch view and the state its BackPlaySwitchListener uses.
 */
package app.player.more2;

import android.view.LayoutInflater;

import player.audio.notification.PermissionDialog;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.more.FullScreenSettingSwitchView;

public class SwitchSettingHolder extends SettingHolderBase {
    public final FullScreenSettingSwitchView switchView;
    /**
     * Created on first need by BackPlaySwitchListener and reused each time the switch turns on
     * afterwards.
     */
    public PermissionDialog pipTips;
    /**
     * Must be set for clicks to be tracked and for the dialog to be shown; while it is null, both
     * are skipped.
     */
    public MorePlugin plugin;

    public SwitchSettingHolder(LayoutInflater inflater) {
        super();
        // The view is inflated with no parent, so the caller must add switchView to a layout
        // itself.
        switchView = (FullScreenSettingSwitchView) inflater.inflate(R.layout.full_screen_setting_switch_view, null);
    }
}
