package com.youku.usercenter.business.uc.component.honorheader;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.media.arch.event.EventHandler;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import passport.util.PassportHelper;
import app.login.uc.biz.comp.header.honor.UserInfoCallback;
import common.app.user.base.RequestManager;

import com.alibaba.fastjson.JSON;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.usercenter.business.uc.component.base.BasePresenter;
import com.youku.usercenter.common.request.UserInfoRequestNew;
import com.youku.usercenter.passport.api.Passport;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class HonorHeaderPresenter extends BasePresenter<HonorHeaderContract$Model, HonorHeaderContract$View, ComponentItem> implements HonorHeaderContract$Presenter<HonorHeaderContract$Model, ComponentItem> {
    public EventHandler kubusListener = new EventHandler() {

        @Override
        public boolean onMessage(String str, Map<String, Object> map) {
            if (str.equals("kubus://page_screen_changed")) {
                HonorHeaderPresenter.this.mView.updateHeight();
            }
            return false;
        }
    };

    public HonorHeaderPresenter(String str, String str2, View view, IService iService, String str3) {
        super(str, str2, view, iService, str3);
    }

    @Override
    public void init(ComponentItem d) {
        if (this.mData != d) {
            super.init(d);
            if (d.getModule() != null) {
                d.getModule().setEventHandler(this.kubusListener);
            }
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HonorHeaderPresenter", MiscUtils.newBuilder("Passport.isLogin() :").append(Passport.isLogin()).toString());
            }
            if (!Passport.isLogin()) {
                this.mModel.setModelJson(null);
            }
            try {
                EventBus eventBus = d.getPageContext().getEventBus();
                if (!eventBus.isRegistered(this)) {
                    eventBus.register(this);
                }
            } catch (Exception unused) {
            }
            if (Passport.isLogin()) {
                this.mView.setAvatar(this.mModel.getAvatarData(), this.mModel.getPendantIcon());
                HashMap hashMap = new HashMap();
                hashMap.put("login", Boolean.TRUE);
                hashMap.put("icon", this.mModel.getAvatarData());
                hashMap.put("pendantIcon", this.mModel.getPendantIcon());
                this.mService.invokeService("ON_SET_ICON", hashMap);
                this.mView.setNickname(this.mModel.getNickname());
                this.mView.setVipLevel(this.mModel.getLevelIcon(), this.mModel.getVipLevelText());
                this.mView.hideUnloginLayout();
                this.mView.showLoginInfo();
            } else {
                this.mView.setAvatarUrl(this.mModel.getDefaultAvatarUrl());
                HashMap hashMap2 = new HashMap();
                hashMap2.put("login", Boolean.FALSE);
                hashMap2.put("icon", this.mModel.getDefaultAvatarUrl());
                hashMap2.put("pendantIcon", this.mModel.getPendantIcon());
                this.mService.invokeService("ON_SET_ICON", hashMap2);
                this.mView.showUnloginLayout();
                this.mView.hideLoginInfo();
            }
            UserInfoRequestNew userInfoRequestNew = new UserInfoRequestNew();
            HashMap hashMap3 = new HashMap();
            hashMap3.put("stoken", Passport.m());
            RequestManager.getInstance().addParams(hashMap3);
            HashMap hashMap4 = new HashMap();
            String encodeToString = PassportHelper.base64Encode(JSON.toJSONString(hashMap3));
            try {
                encodeToString = URLEncoder.encode(encodeToString, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request is signed with the encoded message followed by the app secret
            StringBuilder newBuilder = MiscUtils.newBuilder(encodeToString);
            Objects.requireNonNull(RequestManager.getInstance());
            String md5Hex = PassportHelper.md5Hex(newBuilder.append("SIGN_SECRET_PLACEHOLDER").toString());
            hashMap4.put("msg", encodeToString);
            hashMap4.put("sign", md5Hex);
            RequestManager.getInstance().sendRequest(this.mView.getContext(), userInfoRequestNew, hashMap4, new UserInfoCallback(this));
            this.mView.trackExposure();
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"})
    public void onPageDestroy(Event event) {
        try {
            this.mData.getPageContext().getEventBus().unregister(this);
        } catch (Exception unused) {
        }
    }
}
