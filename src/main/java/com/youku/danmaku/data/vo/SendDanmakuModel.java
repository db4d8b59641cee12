package com.youku.danmaku.data.vo;

import android.os.Bundle;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/**
 * A danmaku the user is about to send: its text, colour, prop and where the send came from.
 */
public class SendDanmakuModel {
    public String mContent;
    public int mSelectColor;
    public ColorModel mSelectColorModel;
    /** Place on screen (e.g. 4 for the top). */
    public int mPosition;
    public long mPropId;
    public String mPropKey;
    public boolean isAnimationProp;
    /** The danmaku this one answers or copies. */
    public BaseDanmaku mAssociateDanmaku;
    /** Extra report values (markSource, from ...). */
    public Bundle mBundle;
    public String mSpmD;
    public String eventId;
    public String startPage;
    public String source;

    /** The chosen colour: the colour model's when one was chosen, else mSelectColor. */
    public int getSelectColorValue() {
        return mSelectColorModel != null ? mSelectColorModel.mColor : mSelectColor;
    }

    /** A VIP colour (a gradient of several colours) was chosen. */
    public boolean isSelectVipColor() {
        return mSelectColorModel != null && mSelectColorModel.mColorArr != null && mSelectColorModel.mColorArr.length > 0;
    }
}
