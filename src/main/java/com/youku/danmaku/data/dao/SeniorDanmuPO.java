package com.youku.danmaku.data.dao;

import com.youku.danmaku.core.vo.PKOption;

import java.util.List;

/**
 * A senior (scripted, interactive) danmaku: its look, button, texts and timing, parsed from the
 * script's render data.
 */
public class SeniorDanmuPO {
    public long scriptId;
    public long stageId;
    public long danmuid;
    public String itemId;
    public String mItemType;
    public String danmuBizType;
    public String mSubBizType;
    public String danmuContent;
    public String sendContent;
    public String mKeyword;
    public String mJumpUrl;
    public boolean isAd;
    public int[] backgroundColorArr;
    public String barrageSendColorId;
    public String buttonName;
    public String buttonNameSelected;
    public String btnNameColor;
    public String btnNameSelectedColor;
    public String buttonImage;
    public String buttonImageSelected;
    public String buttonGif;
    public String buttonGifSelected;
    public String headImageStyle;
    public String publisherHeadImage;
    public String publisherHeadGif;
    public int danmuAreaPercent;
    public String circleId;
    public String joinCircleMessage;
    public String mAsac;
    public String mPromotion;
    public String mScene;
    public String mDrawSuccess;
    public String mDrawFail;
    public List<PKOption> options;
    public int coldStartTriggerCount;
    /** Show time, ms. */
    public long enterTime;
    public long exitDuration;
    public ExtendBean mExtend;

    /** Extra values of the script. */
    public static class ExtendBean {
    }
}
