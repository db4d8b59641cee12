package com.youku.vip.ui.component.userinfo;

import app.core.arch.item.ComponentItem;
import app.vip.userinfo.UserInfoPowersView;
import app.vip.userinfo.UserInfoPresenterHost;

import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.usercenter.passport.api.Passport;

import app.core.context.holder.AppContextHolder;
import vip.action.VipActionHelper;

/**
 * setHost and setPowersView attach collaborators. The remaining methods are click handlers and
 * state queries.
 * UserInfoPresenter serves the card under the names after the marker at the end; the calls above
 * that it does not declare itself are defaults that hand over to the one doing the same work.
 */
public interface UserInfoContract$Presenter<M extends UserInfoContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
   default boolean isSigned() { return getModel() != null && getModel().isSignedToday(); }

   default void setPowersView(UserInfoPowersView powersView) { setOnSignClickListener(powersView); }

   default void onSignClick() { loadData(); }

   default void onAvatarClick() {
      if (getModel() != null) {
         VipActionHelper.doActionJson(AppContextHolder.getContext(), getModel().getExtInfo());
      }
   }

   default void setHost(UserInfoPresenterHost host) { setOnTaskListener(host); }

   default boolean isVip() { return getModel() != null && getModel().isFirstOpen(); }

   default void onLoginClick() { Passport.startLogin(AppContextHolder.getContext()); }

   default void onRenewClick() {
      if (getModel() != null) {
         VipActionHelper.doActionJson(AppContextHolder.getContext(), getModel().getSettings());
      }
   }

   boolean isLoggedIn();

   default void refreshUserInfo() { loadData(); }

   default void onPowersClick() { showRights(); }

   default void onItemClick(String str, String str2) { openUrl(str, str2); }

   // Names UserInfoPresenter, UserInfoView and the app.vip.userinfo tasks use.
   void onBind();

   void handleSignIn();

   boolean hasTask();

   void showRights();

   void loadData();

   void onResume();

   void refreshLayout();

   void openUrl(String key, String value);

   void setOnSignClickListener(UserInfoPowersView powersView);

   void setOnTaskListener(UserInfoPresenterHost host);

   boolean isSigning();
}
