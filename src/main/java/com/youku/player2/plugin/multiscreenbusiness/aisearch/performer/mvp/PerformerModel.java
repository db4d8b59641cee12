package com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.mvp;

import com.youku.commomui.mvp.BaseModel;

/** A performer result of the same-screen search: avatar, name and subtitle. */
public class PerformerModel extends BaseModel {
    public String performerAvatar;
    public String performerName;
    public String performerSubtitle;
}
