/*
 * Holds one episode's data for a series list and exposes it through the DownloadTask2 accessors.
 * Flags stored as ints or strings become booleans by comparing them with fixed codes: limit 1,
 * pay_state 1, publicType 3, the strings "1" in vipMark or newLimit, and "3" in
 * subScribeDownloadFlag. getStage prefers stageTitle and falls back to show_videostage.
 */
package com.youku.phone.detail.data;

import android.text.TextUtils;

import app.media.offline.language.model.DownloadTask2;

/** 分集相关信息 */
public class SeriesVideo extends Video implements DownloadTask2 {

    public static class Extras {
    }

    public static class Holder {
    }

    public String img;
    public String stageTitle;
    public String subtitle;
    public int show_videoseq = 0;
    public String show_videostage = "";

    /**
     * The default of 1 means a record that never sets this field is reported as limited by
     * isLimitDownload.
     */
    public int limit = 1; // 1 是不能下载的，0 是可以下载的
    public String newLimit;
    public String desc = "";

    public boolean is_new = false;
    public String description;

    public String privateDownloadFlag;
    public String passwordDownloadFlag;
    public String vipDownloadFlag;
    public String subScribeDownloadFlag;

    public boolean isVipTrailer;
    public boolean isPaid;
    public boolean isFrature;
    public boolean isKidEdu;
    public String isOgc;

    public boolean is_trailer = false;

    public int publicType = 0;

    public int pay_state = 0;
    public int cache_state = 0;

    /** 分集序号 */
    public String stage_seq;

    public long total_pv;
    public String total_pv_fmt;

    public String summary;
    public String thumbnail;

    public String type;

    public String size;

    public String ownerId;

    public String ownerName;

    /** 是否是UC视频 0 否 1 是 */
    public int is_uc;

    public String videoType;

    public long videoSize;

    public long videoSize1080P;
    public long videoSizeHD2;
    public long videoSizeHD;
    public long videoSizeHBR;
    public long videoSizeSdr1080;
    public long videoSizeSdrHD2;
    public long videoSizeDolby;

    // 标识是否显示vip角标
    public String vipMark;
    public int vip_down_flag;
    public String vid;

    public String traceId;

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isLimitDownload() {
        // Only exactly 1 counts as limited, so 0, 2 or any other value returns false.
        return limit == 1;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSecondaryText() {
        return total_pv_fmt;
    }

    @Override
    public String getStage() {
        // Example: if stageTitle is null or empty, show_videostage is returned; it starts as an
        // empty string, so the result is non-null unless that field is set to null.
        return TextUtils.isEmpty(stageTitle) ? show_videostage : stageTitle;
    }

    @Override
    public String getWaist() {
        return stage_seq;
    }

    @Override
    public String getImg() {
        return img;
    }

    /**
     * 是否是预告
     * @return
     */
    public boolean isIs_trailer() {
        return is_trailer;
    }

    public String getShow_videostage() {
        return show_videostage;
    }

    public boolean isPay() {
        return pay_state == 1;
    }

    @Override
    public int getBitType() {
        // Every instance returns the same fixed code, whatever its field values.
        return 101;
    }

    /**
     * 是否显示Vip角标
     * @return
     */
    public boolean isShowVipMark() {
        // Calling equals on the literal lets a null vipMark return false instead of throwing; the
        // same holds for newLimit and subScribeDownloadFlag below.
        return "1".equals(vipMark);
    }

    public boolean isSubscribedPlay() {
        // Only publicType 3 counts; the default of 0 returns false.
        return this.publicType == 3;
    }

    public boolean isNewLimitDownload() {
        return "1".equals(newLimit);
    }

    public boolean isNewSubscribedPlay() {
        return "3".equals(subScribeDownloadFlag);
    }
}
