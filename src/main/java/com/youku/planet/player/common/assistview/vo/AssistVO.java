package com.youku.planet.player.common.assistview.vo;

/**
 * What the assist view (the empty/failed state of a comment list) shows: its type, text, margin,
 * and whether it offers a refresh button or the input action.
 */
public class AssistVO {
    public String mAssistText;
    /** Run when the user taps a network-error state (before the list is asked to reload), or null. */
    public AssistCallBack mCallBack;

    /** Told of a tap on the assist view's error state. */
    public interface AssistCallBack {
        void onClick();
    }
    public boolean mIsLeft;
    public int mMarginTop;
    public Object mScene;
    public boolean mShowRefreshBtn;
    public String mSourceFrom;
    public int mType;
    public boolean showInputAction;
    public boolean showTitle;
}
