/*
 * Forwards the switch row's value to the player as a "userSetExtraChannel" event and tracks it as
 * on or off when a player exists. Turning the switch on also shows a toast.
 */
package com.youku.player2.plugin.more;

import android.content.Context;

import app.common.helpers.MiscUtils;
import app.player.more.MoreView;
import app.player.helpers.PlayerUtHelper;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.PlayerContext;
import com.youku.utils.ToastUtil;

public class MoreView$23 implements FullScreenSettingSwitchView.OnSelectedListener {
    public final MoreView this$0;

    public MoreView$23(MoreView moreView) {
        this.this$0 = moreView;
    }

    @Override
    public void onSwitchChanged(boolean z) {
        Context context;
        PlayerContext playerContext = this.this$0.playerContext;
        if (playerContext != null && playerContext.getPlayer() != null) {
            this.this$0.playerContext.getPlayer().notifyEvent("userSetExtraChannel", MiscUtils.createBundle("user_set_extra_channel", z));
            PlayerUtHelper.trackWithSpm("doublechannel", new MoreView$23$1(this),
                    z ? "fullplayer.doublechannel_on" : "fullplayer.doublechannel_off");
        }
        // The toast depends only on the new value and a context, so it appears even when no player
        // was there to receive the event.
        if (z && (context = this.this$0.mContext) != null) {
            ToastUtil.showToast(context, context.getString(R.string.func_wifi_4g_boost_enable_toast));
        }
    }
}
