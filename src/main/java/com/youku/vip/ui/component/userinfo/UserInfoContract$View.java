/*
 * Declares the rendering calls the user info card presenter can make on its view. Implementations
 * only have to supply the abstract methods. Each default either forwards to one of them, sometimes
 * dropping arguments or filling in fixed ones, runs two of them in a set order, or picks one by a
 * flag, so some public calls reach display methods their names do not suggest.
 */
package com.youku.vip.ui.component.userinfo;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;
import java.util.Map;

/**
 * Rendering calls for the user info card. The is…Shown methods let the presenter check what is
 * currently visible.
 * UserInfoView serves the card under the names after the marker at the end; the calls above that it
 * does not declare itself are defaults that hand over to the one doing the same work.
 */
public interface UserInfoContract$View<P extends UserInfoContract$Presenter> extends IContract$View<P> {
   default void bindVipInfo(JSONObject jSONObject, JSONObject jSONObject2) { showUserInfo(jSONObject, jSONObject2); }

   /**
    * Passes only the URL, with null for the nickname and false for the VIP flag, so showDialog
    * must handle a missing nick.
    */
   default void setAvatar(String str) { showDialog(str, null, false); }

   default void setVipLevel(String str, int i) { showVipLevel(str, i); }

   /**
    * onSignSuccess runs before showEmpty; hideSignEntry and showSignSuccess make that first call
    * alone.
    */
   default void showLoggedOut() { onSignSuccess(); showEmpty(); }

   default void bindRenewInfo(String str, String str2, String str3, String str4) { showSignInfo(str, str2, str3, str4); }

   default void hideSignEntry() { onSignSuccess(); }

   default void bindAssets(JSONObject jSONObject, List<JSONObject> list, JSONObject jSONObject2) { showCardData(jSONObject, list, jSONObject2); }

   /**
    * Here refreshView comes first and onSignSuccess second, the reverse of showLoggedOut, which
    * leads with the sign call.
    */
   default void resetViews() { refreshView(); onSignSuccess(); }

   default void showSignSuccess() { onSignSuccess(); }

   default boolean isSignViewShown() { return isViewVisible(); }

   /**
    * Reports isDialogShowing, while isSignViewShown reports isViewVisible.
    */
   default boolean isPowersViewShown() { return isDialogShowing(); }

   /**
    * The nickname goes in as the text, with Integer.MAX_VALUE filling the int argument.
    */
   default void setNickname(String str) { showVipLevel(str, Integer.MAX_VALUE); }

   default void setBackground(String str) { showBadge(str); }

   default void hidePowers() { refreshView(); }

   default void setExpireText(String str) { showHint(str); }

   Context getContext();

   default void setTitleIcon(String str) { showTip(str); }

   /**
    * Each branch makes exactly one call: true goes to hideTasks and false to hideLoading.
    */
   default void setVipState(boolean z) { if (z) { hideTasks(); } else { hideLoading(); } }

   default void showPowers() { showEmpty(); }

   default void setSignText(String str) { showButtonText(str); }

   /**
    * Only the first string reaches the view; str2 and the flag are dropped, so bindButton behaves
    * the same as setSignText.
    */
   default void bindButton(String str, String str2, boolean z) { showButtonText(str); }

   default void bindTitle(String str, String str2, String str3, String str4) { showRewardDialog(str, str2, str3, str4); }

   default void bindAction(JSONObject jSONObject, Map<String, String> map) { showParams(jSONObject, map); }

   default boolean hasSignAnimation() { return isSignEnabled(); }

   void showToast(String str);

   default void setPowerList(JSONArray jSONArray) { showTasks(jSONArray); }

   default void showSignEntry() { dismissDialog(); }

   default void setSigned(boolean z) { setSignedState(z); }

   /**
    * Like setTitleIcon, this ends in showTip, so the two share one display call.
    */
   default void setLevelIcon(String str) { showTip(str); }

   default void hideLoginEntry() { showTaskList(); }

   /**
    * Like setExpireText, this goes to showHint, so the two share one display call.
    */
   default void setSubtitle(String str) { showHint(str); }

   // Names UserInfoView and UserInfoPresenter use.
   void showTasks(JSONArray tasks);

   void showTaskList();

   void setLoadingState(boolean needTransition);

   void setSignedState(boolean needTransition);

   void refreshView();

   void dismissDialog();

   void showEmpty();

   boolean isViewVisible();

   boolean isDialogShowing();

   boolean isSignEnabled();

   void showSignButton();

   void onSignSuccess();

   void showSignInfo(String textColor, String timeColor, String buttonColor, String buttonTextColor);

   void showNickName(String url);

   void showAvatar(String url);

   void showSubtitle(String url);

   void showButtonText(String text);

   void showMessage(String highlightColor);

   void showVipLevel(String text, int color);

   void showHint(String hint);

   void showDialog(String avatar, String nick, boolean isVip);

   void showCardData(JSONObject awardInfo, List<JSONObject> awardItems, JSONObject buttonInfo);

   void showTip(String url);

   void showBadge(String url);

   void showParams(JSONObject params, Map<String, String> spmMap);

   void showRewardDialog(String highlightColor, String normalColor, String buttonActiveColor, String buttonTextColor);

   void hideLoading();

   void hideTasks();

   void showUserInfo(JSONObject avatarItem, JSONObject brandItem);
}
