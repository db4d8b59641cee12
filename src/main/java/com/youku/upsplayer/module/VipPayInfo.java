package com.youku.upsplayer.module;

/** The VIP player attributes of a video (from the VIP info answer). */
public class VipPayInfo {
    /** The pay scenes offered while the video plays (the "payInfo" object of the answer). */
    public com.alibaba.fastjson.JSONObject payInfo;

    public com.alibaba.fastjson.JSONObject getPayInfo() {
        return payInfo;
    }

}
