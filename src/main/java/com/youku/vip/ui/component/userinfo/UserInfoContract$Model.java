/*
 * Defines every value the user info card model hands out, from login and VIP state to sign-in,
 * points, assets and power lists. Only the abstract methods need an implementation. Each default
 * calls exactly one other method of this interface, mostly an abstract one, either returning its
 * result as is or negating or converting it. Many defaults share one target, so changing one
 * abstract method changes several public accessors at once.
 */
package com.youku.vip.ui.component.userinfo;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.vip.repository.model.VipSignModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Read-only accessors for the user info card: login, VIP, sign-in, points, asset and power data,
 * mostly exposed as raw JSON.
 * UserInfoModel serves the card under the names after the marker at the end; the accessors above
 * that it does not declare are defaults that hand over to the one reading the same field.
 */
public interface UserInfoContract$Model<D extends ComponentItem> extends IContract$Model<D> {
   default String getAvatarUrl() { return getBadgeText(); }

   default boolean isVip() { return isFirstOpen(); }

   JSONObject getVipInfo();

   JSONObject getUserInfo();

   default String getNickname() { return getHint(); }

   default String getVipLevelIcon() { return getActionText(); }

   default String getBackgroundImage() { return getUrl(); }

   default String getExpireText() { return getUserAvatar(); }

   String getButtonText();

   default JSONObject getButtonAction() { return getSettings(); }

   default void refreshData() { refresh(); }

   int getVipLevel();

   String getDescription();

   default void updateData(JSONObject jSONObject) { setExtraData(jSONObject); }

   default String getBadgeUrl() { return getActionText(); }

   default JSONObject getRenewInfo() { return getSettings(); }

   /**
    * Copies getItemList into a new ArrayList before wrapping it, so adding to or removing from the
    * returned array leaves the model's list alone, though the JSONObject elements are shared.
    */
   default JSONArray getPowerList() { return new JSONArray(new ArrayList<Object>(getItemList())); }

   String getSubtitle();

   String getTipText();

   default String getLevelText() { return getVipLevelText(); }

   default boolean isSigned() { return isSignedToday(); }

   /**
    * An empty item list gives false; getItemList must not return null, because isEmpty is called
    * on it directly.
    */
   default boolean hasPowers() { return !getItemList().isEmpty(); }

   default JSONObject getSignInfo() { return getMoreInfo(); }

   default VipSignModel getVipSignModel() { return getSignModel(); }

   default String getLoginText() { return getHint(); }

   default String getMemberId() { return getExpireTime(); }

   boolean isExpired();

   default JSONObject getAssetInfo() { return getBannerInfo(); }

   boolean isAutoRenew();

   /**
    * Returns the whole getUserInfo object, so points info and user info are one JSON.
    */
   default JSONObject getPointsInfo() { return getUserInfo(); }

   default String getPointsText() { return getTag(); }

   default List<JSONObject> getAssetList() { return getRewardList(); }

   String getJumpUrl();

   default String getVipName() { return getHint(); }

   default String getTitleIcon() { return getActionText(); }

   default Map<String, String> getTrackParams() { return getParams(); }

   String getSignText();

   JSONObject getGiftInfo();

   String getTitleColor();

   default String getCardBackground() { return getCoverUrl(); }

   default List<JSONObject> getBannerList() { return getItemList(); }

   default String getIdentityIcon() { return getBadgeText(); }

   /**
    * Two hops, first getMemberId and then getExpireTime, so this equals getExpireDate unless an
    * implementation overrides getMemberId.
    */
   default String getUserId() { return getMemberId(); }

   default String getGrowthText() { return getLabel(); }

   default String getRenewText() { return getLink(); }

   int getSignDays();

   boolean isLogin();

   default String getLoginHint() { return getHint(); }

   default String getExpireDate() { return getExpireTime(); }

   int getPoints();

   /**
    * Inverse of isSigned: both read isSignedToday, so for the same model state exactly one of them
    * is true.
    */
   default boolean hasSignTask() { return !isSignedToday(); }

   default JSONObject getActionInfo() { return getExtInfo(); }

   default String getHintText() { return getJumpUrl(); }

   default String getHeadline() { return getHint(); }

   default JSONObject getReportInfo() { return getRightsInfo(); }

   default String getSubtitleColor() { return getName(); }

   default boolean isSignEnabled() { return isEnabled(); }

   /**
    * The key is passed unchanged to getItemInfo as its position argument.
    */
   default JSONObject getDataByKey(String key) { return getItemInfo(key); }

   // Names UserInfoModel and UserInfoPresenter use.
   void refresh();

   String getVipLevelText();

   boolean isEnabled();

   /**
    * Shared by getVipLevelIcon, getBadgeUrl and getTitleIcon.
    */
   String getActionText();

   String getMobile();

   Map<String, String> getParams();

   /**
    * The same object serves as both getButtonAction and getRenewInfo.
    */
   JSONObject getSettings();

   String getLink();

   /**
    * Feeds getPowerList, hasPowers and getBannerList, so its contents and its nullness govern all
    * three.
    */
   List<JSONObject> getItemList();

   JSONObject getExtInfo();

   JSONObject getCardData();

   String getCoverUrl();

   String getName();

   String getColor();

   String getSign();

   JSONObject getMoreInfo();

   /**
    * Backs both getAvatarUrl and getIdentityIcon.
    */
   String getBadgeText();

   boolean isVipUser();

   String getSubText();

   String getDeepLink();

   String getLabel();

   /**
    * Read directly by isSigned and, negated, by hasSignTask.
    */
   boolean isSignedToday();

   /**
    * Reached by getMemberId and getExpireDate, and by getUserId through getMemberId.
    */
   String getExpireTime();

   String getIconUrl();

   /**
    * Target of five defaults, so changing its value changes the nickname, login text, VIP name,
    * login hint and headline together.
    */
   String getHint();

   void setExtraData(JSONObject data);

   String getTimeText();

   String getUserDesc();

   JSONObject getRightsInfo();

   JSONArray getTaskList();

   String getStatusText();

   JSONObject getItemInfo(String position);

   String getTag();

   String getNickName();

   String getUrl();

   String getUserAvatar();

   boolean isHighlight();

   boolean isFirstOpen();

   List<JSONObject> getRewardList();

   JSONObject getPayInfo();

   JSONObject getBannerInfo();

   VipSignModel getSignModel();
}
