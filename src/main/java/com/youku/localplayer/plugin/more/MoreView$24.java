/*
 * A switch listener that tells the player whether to use an extra channel and tracks the click.
 * Enabling the switch also shows a toast. The event and tracking need a player, but the toast
 * needs only a context.
 */
package com.youku.localplayer.plugin.more;

import android.os.Bundle;

import app.common.helpers.MiscUtils;
import app.player.more.MoreView;
import app.player.helpers.PlayerUtHelper;

import com.hihonor.youku.video.R;
import com.youku.utils.ToastUtil;

public class MoreView$24 implements FullScreenSettingSwitchView.SwitchSelectedListener{
    public final MoreView moreView;

    public MoreView$24(MoreView this$0) {
        moreView = this$0;
    }

    @Override
    public void onSwitchSelected(boolean selected) {
        if (!(moreView.playerContext == null || moreView.playerContext.getPlayer() == null)) {
            // The player receives the flag in a bundle under the user_set_extra_channel key.
            Bundle bundle = MiscUtils.bundleOf("user_set_extra_channel", selected);
            moreView.playerContext.getPlayer().notifyEvent("userSetExtraChannel", bundle);
            String spm = selected ? "fullplayer.doublechannel_on" : "fullplayer.doublechannel_off";
            PlayerUtHelper.trackClick("doublechannel", new MoreView$24$1(this), spm);
        }
        // The toast appears on enabling even when no player exists.
        if (selected && moreView.mContext != null) {
            ToastUtil.showToast(moreView.mContext, moreView.mContext.getString(R.string.func_wifi_4g_boost_enable_toast));
        }
    }
}
