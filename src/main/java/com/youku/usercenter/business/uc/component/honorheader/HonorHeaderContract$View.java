/*
 * Declares the header view operations the presenter drives: avatar, nickname and level setters,
 * toggles for the logged-in and logged-out layouts, exposure tracking and height refresh, plus a
 * context for opening pages.
 */
package com.youku.usercenter.business.uc.component.honorheader;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$View;

public interface HonorHeaderContract$View<P extends HonorHeaderContract$Presenter> extends IContract$View<P> {
    Context getContext();

    void hideLoginInfo();

    void hideUnloginLayout();

    void setAvatar(JSONObject jSONObject, String str);

    void setAvatarUrl(String str);

    void setNickname(String str);

    void setVipLevel(String str, String str2);

    void showLoginInfo();

    void showUnloginLayout();

    void trackExposure();

    void updateHeight();
}
