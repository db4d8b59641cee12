package com.youku.player2.plugin.tipsview.leftbottom.vip;

import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsUiConfig;

/**
 * The info tips content shown in the VIP style (spokesman avatar and background when both are set).
 */
public class LeftBottomVipTipsUiConfig extends LeftBottomInfoTipsUiConfig {

    @Override
    public boolean isVipStyle() {
        return true;
    }
}
