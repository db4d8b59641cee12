package com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.mvp;

import com.youku.commomui.mvp.BaseModel;

/** A performer result of the same-screen search: avatar, name and subtitle. */
public class PerformerModel extends BaseModel {
    /** The tab of the multi-screen page the row belongs to. */
    private com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel tabModel;

    public com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel getTabModel() {
        return tabModel;
    }

    public void setTabModel(com.youku.player2.plugin.multiscreenbusiness.exp.MultiScreenExpTabModel tabModel) {
        this.tabModel = tabModel;
    }

    public String performerAvatar;
    public String performerName;
    public String performerSubtitle;
}
