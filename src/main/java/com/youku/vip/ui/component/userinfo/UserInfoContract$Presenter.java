package com.youku.vip.ui.component.userinfo;

import app.core.arch.item.ComponentItem;
import app.vip.userinfo.UserInfoPowersView;
import app.vip.userinfo.UserInfoPresenterHost;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * setHost and setPowersView attach collaborators. The remaining methods are click handlers and
 * state queries.
 */
public interface UserInfoContract$Presenter<M extends UserInfoContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
   boolean isSigned();

   void setPowersView(UserInfoPowersView powersView);

   void onSignClick();

   void onAvatarClick();

   void setHost(UserInfoPresenterHost host);

   boolean isVip();

   void onLoginClick();

   void onRenewClick();

   boolean isLoggedIn();

   void refreshUserInfo();

   void onPowersClick();

   void onItemClick(String str, String str2);
}
