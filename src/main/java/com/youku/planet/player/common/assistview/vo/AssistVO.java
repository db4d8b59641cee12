package com.youku.planet.player.common.assistview.vo;

/**
 * What the assist view (the empty/failed state of a comment list) shows: its type, text, margin,
 * and whether it offers a refresh button or the input action.
 */
public class AssistVO {
    public String mAssistText;
    public Object mCallBack;
    public boolean mIsLeft;
    public int mMarginTop;
    public Object mScene;
    public boolean mShowRefreshBtn;
    public String mSourceFrom;
    public int mType;
    public boolean showInputAction;
    public boolean showTitle;
}
