/*
 * Wraps one bid of a video-banner ad and copies its creative fields (image URL, video name and
 * URL, linkage id, frame flag and four numeric switches) into plain fields that the getters read.
 * The AdInfo constructor uses only the first BidInfo in the list. The BidInfo constructor takes a
 * bid directly and marks the ad as super-focused. Both fill fields through initVbDataByBidInfo.
 * The super-focus and local-data setters also write "1" or "0" into the current BidInfo's extend
 * map, so they only reach a BidInfo that was set first.
 */
package com.youku.xadsdk.vb.model;

import android.text.TextUtils;

import app.ad.util.AdBidUtil;

import com.alimm.xadsdk.base.model.AdCreativeInfo;
import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;

import java.io.Serializable;

/**
 * VideoBanner广告信息包装类
 */
public class VbAdvertInfo implements Serializable {

    /** 是否为超级焦点广告 */
    private boolean mIsSuperFocusedAd;
    /**
     * Only setLocalData changes this; neither constructor sets it.
     */
    private boolean mIsLocalData;
    private boolean mIsAppleAd;

    /**
     * Copied from the bid's release start and end times; both stay 0 if no bid was read.
     */
    private long mEffectiveStartTime;
    private long mEffectiveEndTime;

    /** 是否只在WIFI打开时显示广告 */
    private int mIsShowOnlyWifi;

    /** 是否移动网络下自动播放 */
    private int mIsAutoPlayOnMobileNet;

    /** 是否静音 */
    private int mMute;

    /** 是否与闪屏广告绑定 */
    private int mSplashBind;

    private String mStaticImage;
    private String mVideoId;
    private String mVideoPath;
    private String mSplashIe;

    /** 原始广告数据 */
    private AdInfo mAdvInfo;
    private BidInfo mBidInfo;

    /**
     * When the AdInfo has no bid info nothing is set, so even mAdvInfo stays null and every field
     * keeps its default.
     */
    public VbAdvertInfo(AdInfo itemMaterial) {
        if (AdBidUtil.hasBidInfo(itemMaterial)) {
            // Only the first bid in the list is used; any others are ignored.
            BidInfo bidInfo = itemMaterial.getBidInfoList().get(0);
            mAdvInfo = itemMaterial;
            initVbDataByBidInfo(bidInfo);
        }
    }

    /**
     * Every step sits in one outer try. An exception part way keeps what was already set and
     * leaves the rest at defaults; a null bidInfo, for example, fails at its first getter. A null
     * creative returns right after the two times are copied.
     */
    private void initVbDataByBidInfo(BidInfo bidInfo) {
        try {
            mBidInfo = bidInfo;
            mEffectiveEndTime = bidInfo.getReleaseEndTime();
            mEffectiveStartTime = bidInfo.getReleaseStartTime();
            AdCreativeInfo creativeInfo = mBidInfo.getCreativeInfo();
            if (creativeInfo == null) {
                return;
            }

            if (creativeInfo.getImageCreativeInfo() != null) {
                setStaticImage(creativeInfo.getImageCreativeInfo().getUrl());
            }
            if (creativeInfo.getVideoCreativeInfo() != null) {
                setVideoId(creativeInfo.getVideoCreativeInfo().getName());
                setVideoPath(creativeInfo.getVideoCreativeInfo().getUrl());
            }
            if (creativeInfo.getLinkageId() != null) {
                setSplashIe(creativeInfo.getLinkageId());
            }
            if (creativeInfo.getShowAppleFrame() != null) {
                // Only the exact string "1" makes this an Apple ad; any other non-null value sets
                // false, and null leaves the field untouched.
                setAppleAd("1".equals(creativeInfo.getShowAppleFrame()));
            }

            try {
                // Each of the four switches is parsed the same way: null or empty counts as 0, and
                // a number goes to its setter. A non-numeric value skips the setter, so that field
                // keeps 0, but the later blocks still run.
                String vStr = creativeInfo.getShowWhenNoWifi();
                int v = 0;
                if (!TextUtils.isEmpty(vStr)) {
                    v = Integer.parseInt(vStr);
                }
                setShowOnlyWifi(v);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                String vStr = creativeInfo.getAutoPlayWhenNoWifi();
                int v = 0;
                if (!TextUtils.isEmpty(vStr)) {
                    v = Integer.parseInt(vStr);
                }
                setAutoPlayOnMobileNet(v);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


            try {
                String vStr = creativeInfo.getSoundOn();
                int v = 0;
                if (!TextUtils.isEmpty(vStr)) {
                    v = Integer.parseInt(vStr);
                }
                // The sound-on value goes through setMute, which inverts it: sound on "1" gives
                // mMute 0, and empty gives mMute 1.
                setMute(v);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                String vStr = creativeInfo.getLinkage();
                int v = 0;
                if (!TextUtils.isEmpty(vStr)) {
                    v = Integer.parseInt(vStr);
                }
                setSplashBind(v);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initVbDataByBidInfo must run first so that mBidInfo is set when setSuperFocusedAd writes its
     * extend; mAdvInfo stays null on this path.
     */
    public VbAdvertInfo(BidInfo info) {
        initVbDataByBidInfo(info);
        setSuperFocusedAd(true);
    }

    private void setSuperFocusedAd(boolean superFocusedAd) {
        mIsSuperFocusedAd = superFocusedAd;
        if (mBidInfo != null) {
            mBidInfo.putExtend("super_focus", mIsSuperFocusedAd ? "1" :"0");
        }
    }


    public AdInfo getAdvInfo() {
        return mAdvInfo;
    }

    public BidInfo getBidInfo() {
        return mBidInfo;
    }

    public long getEffectiveEndTime() {
        return mEffectiveEndTime;
    }

    public long getEffectiveStartTime() {
        return mEffectiveStartTime;
    }

    public int getMute() {
        return mMute;
    }

    public int getSplashBind() {
        return mSplashBind;
    }

    public String getSplashIe() {
        return mSplashIe;
    }

    public String getStaticImage() {
        return mStaticImage;
    }

    /**
     * Read from the bid's creative on each call rather than copied at construction; returns an
     * empty string when the bid or creative is missing.
     */
    public String getSubTitle() {
        if (mBidInfo != null) {
            AdCreativeInfo creativeInfo = mBidInfo.getCreativeInfo();
            if (creativeInfo != null) {
                return creativeInfo.getSubTitle();
            }
        }
        return "";
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public boolean isAppleAd() {
        return mIsAppleAd;
    }

    public int isAutoPlayOnMobileNet() {
        return mIsAutoPlayOnMobileNet;
    }

    public boolean isLocalData() {
        return mIsLocalData;
    }

    public int isShowOnlyWifi() {
        return mIsShowOnlyWifi;
    }

    public boolean isSuperFocusedAd() {
        return mIsSuperFocusedAd;
    }


    public void setAppleAd(boolean appleAd) {
        mIsAppleAd = appleAd;
    }

    public void setAutoPlayOnMobileNet(int playOnMobileNet) {
        mIsAutoPlayOnMobileNet = playOnMobileNet;
    }

    /**
     * Replaces only the reference; the super-focus and local-data extends are not written to the
     * new bid.
     */
    public void setBidInfo(BidInfo bidInfo) {
        mBidInfo = bidInfo;
    }

    /**
     * Call this after a bid is set, or the "localData" extend is not written.
     */
    public void setLocalData(boolean localData) {
        mIsLocalData = localData;
        if (mBidInfo != null) {
            mBidInfo.putExtend("localData", mIsLocalData ? "1" : "0");
        }
    }

    public void setMute(int mute) {
        // Stores 1 minus the input, so 1 gives 0 and 0 gives 1; other inputs fall outside 0..1,
        // for example 2 gives -1.
        mMute = 1 - mute;
    }

    public void setShowOnlyWifi(int showOnlyWifi) {
        // Uses the same inversion as setMute: a show-when-no-wifi value of 0 stores 1.
        mIsShowOnlyWifi = 1 - showOnlyWifi;
    }

    public void setSplashBind(int splashBind) {
        mSplashBind = splashBind;
    }

    public void setSplashIe(String splashIe) {
        mSplashIe = splashIe;
    }

    public void setStaticImage(String staticImage) {
        mStaticImage = staticImage;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    /**
     * Returns this so calls can be chained.
     */
    public VbAdvertInfo setVideoPath(String videoPath) {
        mVideoPath = videoPath;
        return this;
    }
}
