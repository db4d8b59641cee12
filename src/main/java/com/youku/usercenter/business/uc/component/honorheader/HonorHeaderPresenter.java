/*
 * Drives the header on binding. It shows either logged-in user data or the logged-out layout,
 * reports the chosen icon through ON_SET_ICON and sends a signed user-info request whose result
 * goes to a UserInfoCallback. It listens on the module for screen changes to refresh height. It
 * registers on the page event bus and unregisters when the fragment is destroyed. Each init call
 * reads login state afresh, so the branches taken can differ between bindings.
 */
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
    /**
     * Asks the view to recompute its height when the page screen changes. It returns false for
     * every message type.
     */
    public EventHandler kubusListener = new EventHandler() {

        @Override
        public boolean onMessage(String type, Map<String, Object> params) {
            if (type.equals("kubus://page_screen_changed")) {
                HonorHeaderPresenter.this.mView.updateHeight();
            }
            return false;
        }
    };

    public HonorHeaderPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    /**
     * Runs only when a different item is bound. Rebinding the same item skips UI refresh,
     * registration and the network request.
     */
    @Override
    public void init(ComponentItem item) {
        if (this.mData != item) {
            super.init(item);
            if (item.getModule() != null) {
                item.getModule().setEventHandler(this.kubusListener);
            }
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HonorHeaderPresenter", MiscUtils.newBuilder("Passport.isLogin() :").append(Passport.isLogin()).toString());
            }
            // Clearing the user JSON when logged out stops a previous user's avatar and nickname
            // from being read later.
            if (!Passport.isLogin()) {
                this.mModel.setModelJson(null);
            }
            // The isRegistered guard keeps repeated inits from double-registering. Any failure,
            // such as a missing page context, is swallowed so binding continues.
            try {
                EventBus eventBus = item.getPageContext().getEventBus();
                if (!eventBus.isRegistered(this)) {
                    eventBus.register(this);
                }
            } catch (Exception unused) {
            }
            if (Passport.isLogin()) {
                // The avatar comes from the user JSON, which may still be null here, in which case
                // setAvatar leaves the image unchanged.
                this.mView.setAvatar(this.mModel.getAvatarData(), this.mModel.getPendantIcon());
                HashMap iconParams = new HashMap();
                iconParams.put("login", Boolean.TRUE);
                // In this branch "icon" carries the user JSON object, while the logged-out branch
                // puts a URL string under the same key.
                iconParams.put("icon", this.mModel.getAvatarData());
                iconParams.put("pendantIcon", this.mModel.getPendantIcon());
                this.mService.invokeService("ON_SET_ICON", iconParams);
                this.mView.setNickname(this.mModel.getNickname());
                this.mView.setVipLevel(this.mModel.getLevelIcon(), this.mModel.getVipLevelText());
                this.mView.hideUnloginLayout();
                this.mView.showLoginInfo();
            } else {
                this.mView.setAvatarUrl(this.mModel.getDefaultAvatarUrl());
                HashMap iconParams = new HashMap();
                iconParams.put("login", Boolean.FALSE);
                iconParams.put("icon", this.mModel.getDefaultAvatarUrl());
                iconParams.put("pendantIcon", this.mModel.getPendantIcon());
                this.mService.invokeService("ON_SET_ICON", iconParams);
                this.mView.showUnloginLayout();
                this.mView.hideLoginInfo();
            }
            // The request is sent in both login states, after the initial UI has been filled.
            UserInfoRequestNew userInfoRequestNew = new UserInfoRequestNew();
            HashMap tokenParams = new HashMap();
            tokenParams.put("stoken", Passport.m());
            // addParams runs before serialization, so anything it adds to the map becomes part of
            // the encoded message.
            RequestManager.getInstance().addParams(tokenParams);
            HashMap requestParams = new HashMap();
            // The message is the map serialized to JSON, Base64-encoded and then URL-encoded. If
            // URL encoding throws, the plain Base64 text is used for both msg and the signature
            // input.
            String encodedParams = PassportHelper.base64Encode(JSON.toJSONString(tokenParams));
            try {
                encodedParams = URLEncoder.encode(encodedParams, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request is signed with the encoded message followed by the app secret
            StringBuilder signBuilder = MiscUtils.newBuilder(encodedParams);
            Objects.requireNonNull(RequestManager.getInstance());
            String md5Hex = PassportHelper.md5Hex(signBuilder.append("SIGN_SECRET_PLACEHOLDER").toString());
            // msg and sign must be built from the same encodedParams string for the signature to
            // correspond.
            requestParams.put("msg", encodedParams);
            requestParams.put("sign", md5Hex);
            RequestManager.getInstance().sendRequest(this.mView.getContext(), userInfoRequestNew, requestParams, new UserInfoCallback(this));
            // Exposure is reported once per new item, reflecting login state at bind time.
            this.mView.trackExposure();
        }
    }

    /**
     * Uses the bound item's page bus. Failures such as a null item or bus are ignored.
     */
    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy"})
    public void onPageDestroy(Event event) {
        try {
            this.mData.getPageContext().getEventBus().unregister(this);
        } catch (Exception unused) {
        }
    }
}
