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
 */
public interface UserInfoContract$View<P extends UserInfoContract$Presenter> extends IContract$View<P> {
   void bindVipInfo(JSONObject jSONObject, JSONObject jSONObject2);

   void setAvatar(String str);

   void setVipLevel(String str, int i);

   void showLoggedOut();

   void bindRenewInfo(String str, String str2, String str3, String str4);

   void hideSignEntry();

   void bindAssets(JSONObject jSONObject, List<JSONObject> list, JSONObject jSONObject2);

   void resetViews();

   void showSignSuccess();

   boolean isSignViewShown();

   boolean isPowersViewShown();

   void setNickname(String str);

   void setBackground(String str);

   void hidePowers();

   void setExpireText(String str);

   Context getContext();

   void setTitleIcon(String str);

   void setVipState(boolean z);

   void showPowers();

   void setSignText(String str);

   void bindButton(String str, String str2, boolean z);

   void bindTitle(String str, String str2, String str3, String str4);

   void bindAction(JSONObject jSONObject, Map<String, String> map);

   boolean hasSignAnimation();

   void showToast(String str);

   void setPowerList(JSONArray jSONArray);

   void showSignEntry();

   void setSigned(boolean z);

   void setLevelIcon(String str);

   void hideLoginEntry();

   void setSubtitle(String str);
}
