package com.youku.player2.plugin.paytip;

import com.youku.upsplayer.module.VipPayInfo;

/**
 * The pay-info request's answer: the player's pay attributes (the VIP pay info of the video).
 */
public class RecommendResponse {
    private VipPayInfo playerAttrs;

    public VipPayInfo getPlayerAttrs() {
        return playerAttrs;
    }

    public void setPlayerAttrs(VipPayInfo playerAttrs) {
        this.playerAttrs = playerAttrs;
    }
}
