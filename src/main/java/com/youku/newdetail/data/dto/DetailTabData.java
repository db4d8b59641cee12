package com.youku.newdetail.data.dto;

import java.io.Serializable;

/**
 * One tab of the detail page: its code, title or image, the page it loads, and the corner mark
 * shown on it (image, how long and how often, and when it goes away).
 */
public class DetailTabData implements Serializable {

    /** Where the comment tab stands for the current video. */
    public enum TabBarCommentSwitchStatus {
        STATUS_DEFAULT,
        STATUS_CURRENT_COMMENT,
        STATUS_ALREADY_SEND
    }

    /** The corner mark's owner: type 1 is shown per show, another non-zero type per video. */
    public static class RightCorner implements Serializable {
        public int type;
    }

    public String code;
    public String title;
    /** 1 shows img instead of the title. */
    public int type;
    public String img;
    public String url;
    /** The tab's action; its report is tracked when the tab shows. */
    public com.youku.onepage.service.detail.action.bean.ActionBean action;
    public RightCorner rightCorner;
    public String rightCornerImg;
    public int rightCornerDisplayType;
    public int rightCornerDisappearType;
    public float rightCornerDisplayTime;
    public int rightCornerLoopCount;
    public boolean enableRightCornerRedPop;
    public boolean isFirstClickDisappear;
    public boolean isShowingRightCornerImg;
}
