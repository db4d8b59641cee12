/*
 * Turns a component item's JSON into the values a user-info view reads, mostly by looking up
 * dotted key paths in the component data and returning an empty string or null when that data is
 * absent. parseModel must run first: it captures the component, its module data, the component
 * data and the child nodes, and it raises the refreshPending flag. isVipUser reports that flag
 * until getItemList, getSign, getMoreInfo, getVipInfo or getDeepLink clears it. setExtraData
 * attaches sign data and copies its count and period into the component data, and the sign getters
 * then derive days, rewards and completion from both objects. refresh and isAutoRenew share a
 * per-user preference key that holds a formatted date, so the once-a-day check depends on refresh
 * having stored one.
 */
package com.youku.vip.ui.component.userinfo;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.login.storage.prefs.local.ConfigManager2;
import app.core.vip.util.json.JsonUtil;
import vip.action.VipActionHelper;
import app.core.context.holder.AppContextHolder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsModel;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.repository.model.VipSignModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no data until parseModel runs; before that componentData is null and every getter gives
 * its fallback value.
 */
public class UserInfoModel extends AbsModel<ComponentItem> implements UserInfoContract$Model<ComponentItem> {
    /**
     * Source for nearly every getter; parseModel replaces it only when the new item yields
     * non-null data, and setExtraData writes sign keys into it.
     */
    public JSONObject componentData;
    public ComponentItem component;
    public List<Node> childNodes;
    /**
     * Raised on each parseModel call and cleared by several getters; isVipUser returns it as is.
     */
    public boolean refreshPending;
    /**
     * Used by refresh to write and by isAutoRenew to parse, so the stored string goes back through
     * the same default-locale date style.
     */
    public DateFormat dateFormat = SimpleDateFormat.getDateInstance();
    public ConfigManager2 prefs = ConfigManager2.getInstance();
    /**
     * Sign period divided by 1000, rewritten by getSignDays and getPoints on each call; a zero
     * value skips the division there.
     */
    public float signRatio;
    public JSONObject moduleData;
    /**
     * Sign response passed to setExtraData; while null, the sign-day, reward, banner and pay
     * getters return their fallbacks.
     */
    public JSONObject signData;

    /**
     * Stores today's date as the last "first login" day of the current user.
     */
    @Override
    public void refresh() {
        // Built the same way as in isAutoRenew; without a Passport.p() the key has no uid suffix,
        // so all such calls share one entry.
        String signedKey = Passport.p() != null ? "user_info_first_login_" + Passport.p().mUid
                : "user_info_first_login_";
        try {
            String date = dateFormat.format(new Date());
            prefs.putString(signedKey, date);
        } catch (Exception ignored) {

        }
    }

    /**
     * Reads componentStyle.vipButtonLineColor, the first of the eight keys isHighlight requires.
     */
    @Override
    public String getTipText() {
        return componentData != null ? JsonUtil.optString(componentData, "componentStyle.vipButtonLineColor") : "";
    }

    /**
     * Passes the textColor string to VipActionHelper.parseColorOrDefault and returns its int
     * result.
     */
    @Override
    public int getVipLevel() {
        return VipActionHelper.parseColorOrDefault(JsonUtil.getString(componentData, "textColor"));
    }

    @Override
    public String getVipLevelText() {
        return componentData != null ? JsonUtil.optString(componentData, "componentStyle.buttonBgColor") : "";
    }

    /**
     * Defaults to true when no data is loaded; otherwise returns the VIP_SOURCE_LOCAL boolean.
     */
    @Override
    public boolean isEnabled() {
        return componentData != null ? JsonUtil.getBoolean(componentData, "VIP_SOURCE_LOCAL") : true;
    }

    @Override
    public String getActionText() {
        // Needs both a true Passport.D() and loaded data; otherwise it gives an empty string.
        if (!Passport.D() || componentData == null) {
            return "";
        }
        return JsonUtil.getString(componentData, "levelIcon");
    }

    @Override
    public String getMobile() {
        return componentData != null ? JsonUtil.optString(componentData, "componentStyle.vipSubtitleColor") : "";
    }

    /**
     * Builds a one-entry map whose args value is extra.scene under button.action; with no data the
     * lookup object is null and is still passed to optString.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = componentData != null ? JsonUtil.getJSONObject(componentData, "button.action") : null;
        params.put("args", JsonUtil.optString(jsonObject, "extra.scene"));
        return params;
    }

    @Override
    public JSONObject getSettings() {
        return componentData != null ? JsonUtil.getJSONObject(componentData, "button.action") : null;
    }

    /**
     * Missing data and an empty button.text both lead to the same fixed label, so the result is
     * never empty.
     */
    @Override
    public String getLink() {
        if (componentData != null) {
            String checkRes = JsonUtil.getString(componentData, "button.text");
            if (TextUtils.isEmpty(checkRes)) {
                return "开通";
            }
            return checkRes;
        }
        return "开通";
    }

    @Override
    public List<JSONObject> getItemList() {
        // Fetching the child items clears refreshPending, so isVipUser turns false afterwards.
        refreshPending = false;
        if (childNodes != null) {
            List<JSONObject> datas = new ArrayList<>();
            for (Node node : childNodes) {
                // Each child node adds its data object in list order, including any null result
                // from getData.
                datas.add(node.getData());
            }
            return datas;
        }
        // An immutable empty list when parseModel found no children.
        return Collections.emptyList();
    }

    /**
     * Gives null, not an empty string, when no data is loaded.
     */
    @Override
    public String getSubtitle() {
        return componentData != null ? JsonUtil.getString(componentData, "gamePlayExplain.explainPic") : null;
    }

    /**
     * Picks headLinkUrl.action when Passport.D() is true and login.action otherwise.
     */
    @Override
    public JSONObject getExtInfo() {
        if (Passport.D()) {
            return componentData != null ? JsonUtil.getJSONObject(componentData, "headLinkUrl.action") : null;
        } else {
            return componentData != null ? JsonUtil.getJSONObject(componentData, "login.action") : null;
        }
    }

    @Override
    public boolean isLogin() {
        return Passport.D();
    }

    @Override
    public String getTitleColor() {
        return componentData != null ? JsonUtil.optString(componentData, "componentStyle.titleColor") : "";
    }

    /**
     * Same branching as getExtInfo, using headLinkUrlV3.action and name.action.
     */
    @Override
    public JSONObject getCardData() {
        if (Passport.D()) {
            return componentData != null ? JsonUtil.getJSONObject(componentData, "headLinkUrlV3.action") : null;
        } else {
            return componentData != null ? JsonUtil.getJSONObject(componentData, "name.action") : null;
        }
    }

    @Override
    public String getCoverUrl() {
        return componentData != null ? JsonUtil.optString(componentData, "bgCarLightPic") : "";
    }

    @Override
    public String getName() {
        return componentData != null ? JsonUtil.optString(componentData, "componentStyle.subtitleColor") : "";
    }

    @Override
    public String getColor() {
        return "";
    }

    /**
     * This method, getMoreInfo, getVipInfo and getDeepLink read buttonTextV2 entries and clear
     * refreshPending as a side effect.
     */
    @Override
    public String getSign() {
        refreshPending = false;
        return componentData != null ? JsonUtil.getString(componentData, "buttonTextV2.before.img") : "";
    }

    @Override
    public JSONObject getMoreInfo() {
        refreshPending = false;
        return componentData != null ? JsonUtil.getJSONObject(componentData, "buttonTextV2.before.action") : null;
    }

    @Override
    public String getBadgeText() {
        return Passport.D() && componentData != null ? JsonUtil.getString(componentData, "headerIcon") : "";
    }

    /**
     * True only from a parseModel call until the next call to one of the five getters that clear
     * the flag.
     */
    @Override
    public boolean isVipUser() {
        return refreshPending;
    }

    @Override
    public String getSubText() {
        return componentData != null ? JsonUtil.optString(componentData, "componentStyle.buttonTextColor") : "";
    }

    @Override
    public JSONObject getVipInfo() {
        refreshPending = false;
        return componentData != null ? JsonUtil.getJSONObject(componentData, "buttonTextV2.newAfter.action") : null;
    }

    @Override
    public String getDeepLink() {
        refreshPending = false;
        return componentData != null ? JsonUtil.getString(componentData, "buttonTextV2.newAfter.img") : "";
    }

    @Override
    public String getLabel() {
        return componentData != null ? JsonUtil.getString(componentData, "signPromptTextV2") : "";
    }

    @Override
    public String getJumpUrl() {
        return componentData != null ? JsonUtil.getString(componentData, "unSignPromptTextV2") : "";
    }

    /**
     * True when todaySignStateV2 reads as 1, which setExtraData writes as soon as non-null sign
     * data arrives.
     */
    @Override
    public boolean isSignedToday() {
        return componentData != null && JsonUtil.getInt(componentData, "todaySignStateV2") == 1;
    }

    @Override
    public String getSignText() {
        return componentData != null ? JsonUtil.getString(componentData, "awardIconActive") : "";
    }

    @Override
    public String getExpireTime() {
        return componentData != null ? JsonUtil.getString(componentData, "identifyId") : "";
    }

    @Override
    public String getDescription() {
        return componentData != null ? JsonUtil.getString(componentData, "awardIconNoActive") : "";
    }

    @Override
    public JSONObject getUserInfo() {
        return componentData != null ? JsonUtil.getJSONObject(componentData, "uDouYieldInfo.action") : null;
    }

    @Override
    public String getIconUrl() {
        return componentData != null ? JsonUtil.optString(componentData, "bgCarDarkPic") : "";
    }

    /**
     * Returns uname only when Passport.D() is true and the name is non-empty; otherwise the fixed
     * login prompt.
     */
    @Override
    public String getHint() {
        if (Passport.D() && componentData != null) {
            String unm = JsonUtil.getString(componentData, "uname");
            if (!TextUtils.isEmpty(unm)) {
                return unm;
            }
        }
        return "立即登录";
    }

    /**
     * Needs both data objects. Example: signPeriodV2 7 and hasSignCountV2 3 give a ratio of 0.007
     * and (int)(3 / 0.007) = 428; a period of 0 leaves the ratio at 0 and the result at 0 rather
     * than an infinite float.
     */
    @Override
    public int getSignDays() {
        int days = 0;
        if (componentData != null && signData != null) {
            int sign = getSignCount();
            signRatio = getSignPeriod() * 1.0f / 1000;
            if (signRatio != 0) {
                days = (int) (sign / signRatio);
            }
        }
        return days;
    }

    /**
     * Copies hasSignCount and signPeriod into the V2 keys that getSignCount and getSignPeriod
     * read, and marks today as signed; a null argument clears signData but leaves keys copied
     * earlier in place.
     */
    @Override
    public void setExtraData(JSONObject data) {
        if (AppContextHolder.debug) {
            String message = "setSingedData() called with: data = [" + data + "]";
        }
        signData = data;
        if (signData != null) {
            JsonUtil.put(componentData, "hasSignCountV2",
                    JsonUtil.getString(signData, "hasSignCount"));
            JsonUtil.put(componentData, "signPeriodV2",
                    JsonUtil.getString(signData, "signPeriod"));
            JsonUtil.put(componentData, "todaySignStateV2", "1");
        }
    }

    /**
     * Same formula as getSignDays but needs only componentData, so it also works before
     * setExtraData if the V2 keys are already present; signRatio is updated on each call that has
     * data.
     */
    @Override
    public int getPoints() {
        float ratio;
        int sign, days = 0;
        if (componentData != null) {
            sign = getSignCount();
            ratio = getSignPeriod() * 1.0f / 1000;
            if (componentData != null) {
                signRatio = ratio;
            }
            if (signRatio != 0) {
                days = (int) (sign / signRatio);
            }
        }
        return days;
    }

    @Override
    public String getTimeText() {
        return "";
    }

    @Override
    public String getButtonText() {
        return componentData != null ? JsonUtil.optString(componentData, "componentStyle.stylePic") : "";
    }

    @Override
    public String getUserDesc() {
        return componentData != null ? JsonUtil.optString(componentData, "componentStyle.headBgPic") : "";
    }

    @Override
    public JSONObject getRightsInfo() {
        return componentData != null ? JsonUtil.getJSONObject(componentData, "gamePlayExplain.action.report") : null;
    }

    @Override
    public JSONArray getTaskList() {
        return componentData != null ? JsonUtil.getJSONArray(componentData, "medal") : null;
    }

    @Override
    public String getStatusText() {
        return componentData != null ? JsonUtil.optString(componentData, "componentStyle.vipTitleColor") : "";
    }

    @Override
    public JSONObject getGiftInfo() {
        return componentData != null ? JsonUtil.getJSONObject(componentData, "explainExclamation.action") : null;
    }

    /**
     * position is spliced into the path, so the value first gives awardButtonV2.first.action.
     */
    @Override
    public JSONObject getItemInfo(String position) {
        return componentData != null ? JsonUtil.getJSONObject(componentData, "awardButtonV2." + position + ".action") : null;
    }

    @Override
    public String getTag() {
        return componentData != null ? JsonUtil.optString(componentData, "uDouYieldInfo.title") : "";
    }

    @Override
    public String getNickName() {
        return componentData != null ? JsonUtil.optString(componentData, "componentStyle.vipButtonTextColor") : "";
    }

    @Override
    public String getUrl() {
        return componentData != null ? JsonUtil.getString(componentData, "bgPic") : "";
    }

    /**
     * When a title exists, it is passed with two spaces and subTitle to MiscUtils.concat; the
     * trimmed result is used if non-empty, otherwise the fixed promotional text stays, as it does
     * when Passport.D() is false or no data is loaded.
     */
    @Override
    public String getUserAvatar() {
        String res = "开通会员尊享海量片库";
        if (!Passport.D() || componentData == null) {
            return res;
        }
        String subTitle = JsonUtil.getString(componentData, "subTitle");
        String title = JsonUtil.getString(componentData, "title");
        if (subTitle == null) {
            subTitle = "";
        }
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        // title can no longer be null here, so this tests only for a non-empty title.
        if (!"".equalsIgnoreCase(title)) {
            subTitle = MiscUtils.concat(title, "  ", subTitle);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            res = subTitle.trim();
        }
        return res;
    }

    /**
     * True unless the stored "first login" date of the current user is today or later.
     */
    @Override
    public boolean isAutoRenew() {
        String signedKey = Passport.p() != null ? "user_info_first_login_" + Passport.p().mUid
                : "user_info_first_login_";
        try {
            // An empty stored value skips the comparison and ends in the true below.
            String signedDate = prefs.getString(signedKey, "");
            if (!TextUtils.isEmpty(signedDate)) {
                Date record = dateFormat.parse(signedDate);
                Date today = new Date();
                Calendar todayCalendar = Calendar.getInstance();
                todayCalendar.setTime(today);
                int todayOfYear = todayCalendar.get(Calendar.DAY_OF_YEAR);
                Calendar signedCalendar = Calendar.getInstance();
                signedCalendar.setTime(record);
                int signedOfYear = signedCalendar.get(Calendar.DAY_OF_YEAR);
                int todayYear = todayCalendar.get(Calendar.YEAR);
                int signedYear = signedCalendar.get(Calendar.YEAR);
                // A different year decides on its own; within one year, day of year decides, so
                // day 40 stored and day 41 today gives true, while day 41 for both gives false.
                if (todayYear != signedYear) {
                    return todayYear > signedYear;
                }
                return todayOfYear > signedOfYear;
            }
        } catch (Exception ignored) {
        }
        // Reached when no date is stored or parsing throws, so the check passes in both cases.
        return true;
    }

    /**
     * Keeps the item even when its component chain is incomplete, but then returns early with only
     * refreshPending raised and all earlier fields unchanged.
     */
    @Override
    public void parseModel(ComponentItem data) {
        this.component = data;
        if (component == null || component.getComponent() == null
                || component.getComponent().getProperty() == null) {
            refreshPending = true;
            return;
        }
        IModule module = this.component.getModule();
        if (module != null && module.getProperty() != null && module.getProperty().getData() != null) {
            moduleData = module.getProperty().getData();
        }
        // Each source replaces its field only when non-null, so a later item lacking one keeps the
        // previous value.
        if (MiscUtils.getComponentData(this.component) != null) {
            componentData = MiscUtils.getComponentData(this.component);
        }
        if (component.getComponent().getProperty().getChildren() != null) {
            childNodes = component.getComponent().getProperty().getChildren();
        }
        if (AppContextHolder.debug) {
            getBadgeText();
            getHint();
        }
        refreshPending = true;
    }

    /**
     * True only when all eight componentStyle colour keys hold non-empty strings; with no data
     * every operand becomes empty and the result is false.
     */
    @Override
    public boolean isHighlight() {
        return !(componentData != null ? JsonUtil.optString(componentData, "componentStyle.vipButtonLineColor") : "").isEmpty()
                && !(componentData != null ? JsonUtil.optString(componentData, "componentStyle.vipButtonTextColor") : "").isEmpty()
                && !(componentData != null ? JsonUtil.optString(componentData, "componentStyle.vipTitleColor") : "").isEmpty()
                && !(componentData != null ? JsonUtil.optString(componentData, "componentStyle.vipSubtitleColor") : "").isEmpty()
                && !(componentData != null ? JsonUtil.optString(componentData, "componentStyle.titleColor") : "").isEmpty()
                && !(componentData != null ? JsonUtil.optString(componentData, "componentStyle.subtitleColor") : "").isEmpty()
                && !(componentData != null ? JsonUtil.optString(componentData, "componentStyle.buttonTextColor") : "").isEmpty()
                && !(componentData != null ? JsonUtil.optString(componentData, "componentStyle.buttonBgColor") : "").isEmpty();
    }

    /**
     * Passport.D() must be true and userState must be 2 or 3; missing data counts as state 0.
     */
    @Override
    public boolean isFirstOpen() {
        return (Passport.D() && (componentData != null ? JsonUtil.getInt(componentData, "userState") : 0) == 2) ||
                (Passport.D() && (componentData != null ? JsonUtil.getInt(componentData, "userState") : 0) == 3);
    }

    /**
     * Copies each element of signAward.body into a new mutable list; with no sign data or no array
     * the list is empty.
     */
    @Override
    public List<JSONObject> getRewardList() {
        if (signData != null) {
            List<JSONObject> result = new ArrayList<>();
            JSONArray array = JsonUtil.getJSONArray(signData, "signAward.body");
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    result.add(array.getJSONObject(i));
                }
            }
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * This getter and getBannerInfo return a new empty JSONObject rather than null when sign data
     * is missing, unlike the component getters.
     */
    @Override
    public JSONObject getPayInfo() {
        return signData != null ? JsonUtil.getJSONObject(signData, "signAward.footer") : new JSONObject();
    }

    @Override
    public JSONObject getBannerInfo() {
        return signData != null ? JsonUtil.getJSONObject(signData, "signAward.header") : new JSONObject();
    }

    /**
     * componentId is the component property id turned into a string, or null if any link of the
     * chain is missing; no other field is set here.
     */
    @Override
    public VipSignModel getSignModel() {
        VipSignModel model = new VipSignModel();
        model.componentId = component != null && component.getComponent() != null &&
                component.getComponent().getProperty() != null ? component.getComponent().getProperty().getId() + "" : null;
        return model;
    }

    /**
     * Both counters read the V2 keys written by setExtraData; each caller checks componentData
     * before calling them.
     */
    public final int getSignCount() {
        return JsonUtil.getInt(componentData, "hasSignCountV2");
    }

    public final int getSignPeriod() {
        return JsonUtil.getInt(componentData, "signPeriodV2");
    }

    /**
     * True when both data objects exist and the signed count equals the period, for example 7 of
     * 7.
     */
    @Override
    public boolean isExpired() {
        return componentData != null && signData != null &&
                getSignCount() == getSignPeriod();
    }

}
