/*
 * Rendering contract that HeaderV2Presenter drives. Each method sets one piece of the user-center
 * header, such as the nickname, avatar, level, login prompts, channel entry, medal area, menu or
 * background. The presenter's init calls them in a fixed sequence and chooses either the logged-in
 * group or the logged-out group. The background image callback later calls setHeaderBackground and
 * then refreshSkin.
 */
package com.youku.usercenter.business.uc.component.headerv2;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$View;

/**
 * 组件渲染类
 */
public interface HeaderV2Contract$View<P extends HeaderV2Contract$Presenter> extends IContract$View<P> {
    Context getContext();

    void setNickName(String nickName);

    /**
     * The presenter passes the model info JSON as action and the widget image URL as pendant.
     */
    void setAvatar(JSONObject action, String pendant);

    void setDefaultAvatar(String img);

    void setLevelInfo(String levelIcon, String levelText);

    void setLoginTitle(String loginTitle);

    void setLoginSubtitle(String loginSubtitle);

    void setLoginSubtitleIcon(String subtitleIcon);

    void showChannelEntry();

    void hideChannelEntry();

    void setChannelImage(String img);

    /**
     * Called from the image-load callback. When the load succeeded, bgColor is null. When it
     * failed, bgColor holds the VIP or non-VIP fallback colour taken from the model.
     */
    void setHeaderBackground(boolean isSuccess, Bitmap bitmap, String bgColor);

    void setMedalText(String medalText);

    void setMedalIcon(String medalIcon);

    void setVerifyIcon(String verifyIcon);

    void showMedalArea();

    void hideMedalArea();

    void showMenu();

    void hideMenu();

    void setMenuItems(JSONObject menu1, JSONObject menu2, JSONObject menu3, JSONObject menu4);

    void setMedalInfo(JSONObject action, String text);

    void setGlobalAction(JSONObject globalInfo);

    void setGuideAction(JSONObject guideAction);

    void setChannelInfo(String title, JSONObject nodeData, boolean isRemote);

    void showMedalNewBadge();

    void hideMedalNewBadge();

    void setGlobalBackground(String globalImg);

    void setWidgetImage(String img);

    void setLoginHintVisible(boolean isVisible);

    void setVipLogoAction(JSONObject action);

    void showVipPanel();

    void hideLoginEntry();

    void showLoggedInExtras();

    void hideLoggedInMenu();

    void showExtraEntries();

    void refreshSkin();

    void onPageScreenChanged();

    void setUserPageVisible(boolean isVisible);
}
