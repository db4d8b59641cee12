package com.youku.vip.ui.component.userinfo;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.vip.repository.model.VipSignModel;

import java.util.List;
import java.util.Map;

/**
 * Read-only accessors for the user info card: login, VIP, sign-in, points, asset and power data,
 * mostly exposed as raw JSON.
 */
public interface UserInfoContract$Model<D extends ComponentItem> extends IContract$Model<D> {
   String getAvatarUrl();

   boolean isVip();

   JSONObject getVipInfo();

   JSONObject getUserInfo();

   String getNickname();

   String getVipLevelIcon();

   String getBackgroundImage();

   String getExpireText();

   String getButtonText();

   JSONObject getButtonAction();

   void refreshData();

   int getVipLevel();

   String getDescription();

   void updateData(JSONObject jSONObject);

   String getBadgeUrl();

   JSONObject getRenewInfo();

   JSONArray getPowerList();

   String getSubtitle();

   String getTipText();

   String getLevelText();

   boolean isSigned();

   boolean hasPowers();

   JSONObject getSignInfo();

   VipSignModel getVipSignModel();

   String getLoginText();

   String getMemberId();

   boolean isExpired();

   JSONObject getAssetInfo();

   boolean isAutoRenew();

   JSONObject getPointsInfo();

   String getPointsText();

   List<JSONObject> getAssetList();

   String getJumpUrl();

   String getVipName();

   String getTitleIcon();

   Map<String, String> getTrackParams();

   String getSignText();

   JSONObject getGiftInfo();

   String getTitleColor();

   String getCardBackground();

   List<JSONObject> getBannerList();

   String getIdentityIcon();

   String getUserId();

   String getGrowthText();

   String getRenewText();

   int getSignDays();

   boolean isLogin();

   String getLoginHint();

   String getExpireDate();

   int getPoints();

   boolean hasSignTask();

   JSONObject getActionInfo();

   String getHintText();

   String getHeadline();

   JSONObject getReportInfo();

   String getSubtitleColor();

   boolean isSignEnabled();

   JSONObject getDataByKey(String key);
}
