// Stand-in for the pay SDK's entity models (com.youku.android.paysdk): the VIP pay info of a video
// as the player's pay info JSON carries it, parsed with fastjson.
package com.youku.android.paysdk.payManager.entity;

/** The VIP pay info of a video: its pay scenes and its play-bar link. */
public class VipPayInfoResult {
    /** The scenes in which pay components show. */
    public static class PayScenes {
        public Scene[] scenes;
    }

    public PayScenes pay_scenes;
    public String play_bar_desc;
    public String play_bar_link;
    public String play_bar_link_text;
}
