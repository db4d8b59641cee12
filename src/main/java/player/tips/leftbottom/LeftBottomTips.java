/*
 * Tips plugin for the left-bottom corner that adds nothing to BaseTipsPlugin except passing
 * TipsPosition.LEFT_BOTTOM as the position, along with the player context, holder and Android
 * context.
 */
package player.tips.leftbottom;

import android.content.Context;

import app.video.player.plugin.tips.TipsHolder;

import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.tipsview.widget.TipsPosition;

import app.player.tips.BaseTipsPlugin;

/**
 * 左下角的 tips。
 */
public class LeftBottomTips extends BaseTipsPlugin {
    public LeftBottomTips(PlayerContext playerContext, TipsHolder engine, Context context) {
        super(playerContext, engine, TipsPosition.LEFT_BOTTOM, context);
    }
}
