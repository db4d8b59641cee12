/*
 * Holds the data of a coupon-style module and turns expiry times into countdown texts. parseModel
 * copies fields from the component's JSON data only when the item itself carries no
 * BasicItemValue. formatCountdown both returns text and updates hasCountdown and countdownEnded,
 * which StayPresenter reads to decide whether to keep ticking and when to reload the module.
 * Because getSubTitle and buildTopMarkText call it, each of them changes that state as a side
 * effect. The static contentTitleDarkMode flag is shared with every presenter that picks text
 * colors through it.
 */
package com.alibaba.vase.v2.petals.child.stay;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import common.core.child.base.util.DateUtils;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.common_horizontal.model.HorizontalBaseModel;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StayModel extends HorizontalBaseModel {
    /**
     * Shared by all instances and overwritten by every parseModel call that finds JSON data.
     */
    public static boolean contentTitleDarkMode = false;
    public String activityExpireTime;
    public Action buyAction;
    public Action bgJumpAction;
    public String bgUrl;
    public String buttonEndBgColor;
    public String buttonStartBgColor;
    public String buttonWord;
    public String contentTitle;
    /**
     * The code distinguishes 0, 1 and 2. Statuses 0 and 2 count down to the activity expiry and 1
     * to the coupon expiry; only 0 produces top mark text.
     */
    public int couponStatus;
    public String couponExpireTime;
    /**
     * Becomes true only when a running countdown reaches zero. The presenter clears it after
     * reloading the module.
     */
    public boolean countdownEnded = false;
    public boolean hasCountdown = false;
    public String title;
    public String titleColor;
    public String toast;
    public String topBgUrl;
    public String ipBgUrl;
    public String topMarkWord;
    public String topMarkBgColor;
    public String subtitle;
    public Action moreAction;
    public String moreWord;

    public Action receiveAction;
    public String mrpEname;
    public String mrpAsac;
    public String mrpPromotion;
    public String mrpScene;

    /**
     * Formats the time left until the given expiry as days or hh:mm:ss and updates the countdown state.
     */
    public final String formatCountdown(String str) {
        String countdown;
        SimpleDateFormat simpleDateFormat = DateUtils.dateFormat;
        if (!TextUtils.isEmpty(str)) {
            Date date = DateUtils.parseDate(str, "yyyy-MM-dd hh:mm:ss");
            if (date != null) {
                // Milliseconds left, which is negative once the expiry has passed.
                long time = date.getTime() - System.currentTimeMillis();
                // A past expiry shows 00:00:00. An expiry exactly now reaches the same text
                // through the hh:mm:ss branch.
                if (time < 0) {
                    countdown = "00:00:00";
                } else {
                    // With at least one full day left, only whole days plus a day suffix are
                    // shown; for example 90,000,000 ms gives 1. The hh:mm:ss form is used only
                    // below 86,400,000 ms, so hours stay under 24.
                    long days = time / 86400000;
                    if (days > 0) {
                        countdown = MiscUtils.concat(days, "天");
                    } else {
                        // Example: 3,725,000 ms is 3725 s, which gives 1 hour with 125 s
                        // remaining, then 2 minutes and 5 seconds, formatted as 01:02:05.
                        long seconds = time / 1000;
                        long secondsPerHour = 3600;
                        long hours = seconds / secondsPerHour;
                        long remainder = seconds % secondsPerHour;
                        long secondsPerMinute = 60;
                        long minutes = remainder / secondsPerMinute;
                        long secs = remainder % secondsPerMinute;
                        StringBuffer stringBuffer = new StringBuffer();
                        if (hours < 10) {
                            stringBuffer.append("0");
                        }
                        stringBuffer.append(hours);
                        stringBuffer.append(":");
                        if (minutes < 10) {
                            stringBuffer.append("0");
                        }
                        stringBuffer.append(minutes);
                        stringBuffer.append(":");
                        if (secs < 10) {
                            stringBuffer.append("0");
                        }
                        stringBuffer.append(secs);
                        countdown = stringBuffer.toString();
                    }
                }
                if (!TextUtils.isEmpty(countdown)) {
                    // Reaching 00:00:00 marks the countdown ended only if one was running before,
                    // so a model first parsed after expiry triggers no reload. Any other text,
                    // including the day form, keeps the countdown running.
                    if ("00:00:00".equals(countdown)) {
                        if (this.hasCountdown) {
                            this.countdownEnded = true;
                        }
                        this.hasCountdown = false;
                    } else {
                        this.hasCountdown = true;
                    }
                    return countdown;
                }
                this.hasCountdown = false;
                return countdown;
            }
        }
        // Missing or unparseable times give an empty text and stop the countdown, but leave
        // countdownEnded as it was.
        countdown = "";
        this.hasCountdown = false;
        return countdown;
    }

    public String buildTopMarkText() {
        // Any non-zero status returns null, so the tag gets no text. With status 0 the ${date}
        // placeholder becomes the activity countdown. topMarkWord must be non-null here;
        // parseModel defaults it to an empty string.
        if (this.couponStatus != 0) {
            return null;
        }
        return this.topMarkWord.replace("${date}", formatCountdown(this.activityExpireTime));
    }

    public String getSubTitle() {
        if (this.subtitle == null) {
            return "";
        }
        // Without the placeholder the subtitle is returned as is, and the countdown state is not
        // touched.
        if (!this.subtitle.contains("${date}")) {
            return this.subtitle;
        }
        // Statuses other than 0, 1 and 2 replace the placeholder with an empty string.
        String str = "";
        int status = this.couponStatus;
        if (status == 1) {
            str = formatCountdown(this.couponExpireTime);
        } else if (status == 2 || status == 0) {
            str = formatCountdown(this.activityExpireTime);
        }
        return this.subtitle.replace("${date}", str);
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        // Component and item properties count only when they have the expected types; otherwise
        // they are treated as null.
        BasicComponentValue basicComponentValue = componentItem.getComponent() != null && (componentItem.getComponent().getProperty() instanceof BasicComponentValue) ? (BasicComponentValue) componentItem.getComponent().getProperty() : null;
        BasicItemValue basicItemValue = componentItem.getProperty() instanceof BasicItemValue ? (BasicItemValue) componentItem.getProperty() : null;
        // Fields are filled only when the item has no BasicItemValue of its own and the component
        // has one. Otherwise only what the superclass parsed is kept.
        if (basicItemValue == null && basicComponentValue != null) {
            JSONObject data = basicComponentValue.getData();
            if (data != null) {
                this.buyAction = Action.formatAction(basicComponentValue.getData().getJSONObject("buyAction"));
                this.bgJumpAction = Action.formatAction(basicComponentValue.getData().getJSONObject("bgJumpAction"));
                this.moreAction = Action.formatAction(basicComponentValue.getData().getJSONObject("moreAction"));
                this.receiveAction = Action.formatAction(basicComponentValue.getData().getJSONObject("receiveAction"));
                // Absent keys fall back to the given defaults; for example a missing couponStatus
                // becomes 0, which enables the top mark and the request button path.
                this.couponStatus = DebugModule.optInt(data, "couponStatus", 0);
                this.topMarkWord = DebugModule.optString(data, "topMarkWord", "");
                this.topMarkBgColor = DebugModule.optString(data, "topMarkBgColor", "#FDA258");
                this.bgUrl = DebugModule.optString(data, "bgUrl", "");
                this.topBgUrl = DebugModule.optString(data, "topBgUrl", "");
                this.ipBgUrl = DebugModule.optString(data, "ipBgUrl", "");
                this.buttonWord = DebugModule.optString(data, "buttonWord", "");
                this.buttonStartBgColor = DebugModule.optString(data, "buttonStartBgColor", "#FFFABE96");
                this.buttonEndBgColor = DebugModule.optString(data, "buttonEndBgColor", "#FFFFE0CB");
                this.couponExpireTime = DebugModule.optString(data, "couponExpireTime", "");
                this.activityExpireTime = DebugModule.optString(data, "activityExpireTime", "");
                this.toast = DebugModule.optString(data, "toast", "领取成功");
                this.contentTitle = DebugModule.optString(data, "contentTitle", "");
                this.mrpEname = DebugModule.optString(data, "mrpEname", "");
                this.mrpAsac = DebugModule.optString(data, "mrpAsac", "");
                this.mrpPromotion = DebugModule.optString(data, "mrpPromotion", "");
                this.mrpScene = DebugModule.optString(data, "mrpScene", "");
                this.moreWord = DebugModule.optString(data, "moreWord", "");
                // A missing flag defaults to true here, unlike the field's initial false, and the
                // value updates the static flag for all instances.
                contentTitleDarkMode = DebugModule.optBoolean(data, "contentTitleDarkModel", true);
            }
            // Title, subtitle and title color come from the component value even when its JSON
            // data is null. An empty title color falls back to a fixed default.
            basicItemValue = BasicItemValue.formatBasicItemValue(basicComponentValue);
            this.titleColor = !TextUtils.isEmpty(basicItemValue.titleColor) ? basicItemValue.titleColor : "#69363E";
            this.title = basicItemValue.title;
            this.subtitle = basicItemValue.subtitle;
        }
    }
}
