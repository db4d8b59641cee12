/*
 * Configuration subclass of TipsConfig for tips shown at the left bottom; its constructor only
 * builds a local LEFT_BOTTOM position value.
 */
package player.tips.leftbottom;

import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.player2.plugin.tipsview.widget.TipsPosition;

/**
 * 展示在左下方的tips的位置的配置。
 */
public class LeftBottomPositionConfig extends TipsConfig {
    public LeftBottomPositionConfig() {
        TipsPosition position = TipsPosition.LEFT_BOTTOM;
    }
}
