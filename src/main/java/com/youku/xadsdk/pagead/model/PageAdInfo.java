/*
 * Turns a BidInfo into a serializable page-ad model that is read through getters. The constructor
 * copies the impression id and template id, then reads creative info, if present, for the texts
 * and display flags. It takes the video URL and id, the cover image URL and the logo URL from
 * three separate creative items. Any part that is missing leaves its fields null or false. After
 * construction, only the template id can be changed.
 */
package com.youku.xadsdk.pagead.model;

import android.text.TextUtils;

import com.alimm.xadsdk.base.model.AdCreativeInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.CreativeItem;

import java.io.Serializable;

public class PageAdInfo implements Serializable {

    private String   mId;
    private String   mTitle;
    private String   mSubTitle;
    private String   mVideoUrl;
    private String   mVideoId;

    private String   mCoverImageUrl;
    private String   mLogoUrl;

    private int      mTemplateId;

    private boolean  mIsShowAppleFrame;
    private boolean  mIsAutoPlayInMobile;
    private boolean  mIsWifiOnly;
    private boolean  mIsMute;

    private boolean  mIsLinkage;
    private String   mLinkageId;

    private BidInfo  mBidInfo;

    /**
     * bidInfo must be non-null because it is dereferenced at once; the original BidInfo is kept
     * and returned by getBidInfo.
     */
    public PageAdInfo(BidInfo bidInfo) {
        mBidInfo = bidInfo;
        mId = bidInfo.getImpressionId();
        mTemplateId = bidInfo.getTemplateId();
        AdCreativeInfo creativeInfo = bidInfo.getCreativeInfo();
        // With no creative info, only the id, template id and bid are set: every string stays null
        // and every boolean false, including mute and wifi-only.
        if (creativeInfo == null) {
        	return;
        }
        mTitle = creativeInfo.getTitle();
        mSubTitle = creativeInfo.getSubTitle();
        // Negated test, so the ad is muted unless the sound flag is exactly "1"; for example, "0",
        // "true" or null all give mIsMute true.
        mIsMute = !TextUtils.equals("1", creativeInfo.getSoundOn());
        // Also negated: wifi-only unless show-when-no-wifi is exactly "1". TextUtils.equals
        // accepts null, so a missing value counts as not "1".
        mIsWifiOnly = !TextUtils.equals("1", creativeInfo.getShowWhenNoWifi());
        // Not negated, so auto-play on mobile data is enabled only for exactly "1".
        mIsAutoPlayInMobile = TextUtils.equals("1", creativeInfo.getAutoPlayWhenNoWifi());
        mIsShowAppleFrame = TextUtils.equals("1", creativeInfo.getShowAppleFrame());
        mIsLinkage = TextUtils.equals("1", creativeInfo.getLinkage());
        mLinkageId = creativeInfo.getLinkageId();
        CreativeItem videoCreativeItem = creativeInfo.getVideoCreativeInfo();
        CreativeItem coverImageCreativeItem = creativeInfo.getImageCreativeInfo();
        // The logo comes from the side-image creative; each item is checked separately, so for
        // example a video can be present while the cover URL stays null.
        CreativeItem logoCreativeItem = creativeInfo.getSideImageCreativeInfo();
        if (videoCreativeItem != null) {
            mVideoUrl = videoCreativeItem.getUrl();
            mVideoId = videoCreativeItem.getVideoId();
        }
        if (coverImageCreativeItem != null) {
            mCoverImageUrl = coverImageCreativeItem.getUrl();
        }
        if (logoCreativeItem != null) {
            mLogoUrl = logoCreativeItem.getUrl();
        }
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getCoverImageUrl() {
        return mCoverImageUrl;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public int getTemplateId() {
        return mTemplateId;
    }

    public boolean isAutoPlayInMobile() {
        return mIsAutoPlayInMobile;
    }

    public boolean isWifiOnly() {
        return mIsWifiOnly;
    }

    /**
     * Re-reads only the template id from the given bid; mBidInfo and every other field keep the
     * values from construction.
     */
    public void setTemplateId(BidInfo bidInfo) {
        this.mTemplateId = bidInfo.getTemplateId();
    }

    public boolean isMute() {
        return mIsMute;
    }

    public BidInfo getBidInfo() {
        return mBidInfo;
    }

    public boolean isShowAppleFrame() {
        return mIsShowAppleFrame;
    }

    public boolean isLinkage() {
        return mIsLinkage;
    }

    public String getLinkageId() {
        return mLinkageId;
    }
}
