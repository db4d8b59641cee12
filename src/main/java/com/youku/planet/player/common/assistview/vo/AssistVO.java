package com.youku.planet.player.common.assistview.vo;

public interface AssistVO {
    Object mAssistText = null;
    Object mCallBack = null;
    boolean mIsLeft = false;
    int mMarginTop = 0;
    Object mScene = null;
    Object mShowRefreshBtn = null;
    Object mSourceFrom = null;
    int mType = 0;
    boolean showInputAction = false;
    boolean showTitle = false;
}
