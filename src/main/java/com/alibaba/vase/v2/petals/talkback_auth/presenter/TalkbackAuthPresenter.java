/*
 * Drives an accessibility authentication entry on a page. init fills the title, subtitle and auth
 * status from the item's BasicItemValue, wires a click that routes the item's action unless the
 * item is already authenticated, and registers three broadcast receivers. When the page was
 * launched with zfbDspFrom=1 and a tokenId in the arouse uri, init sends the user to login or
 * calls requestAuthStatus. That method posts the token to an mtop API and, on the UI thread, opens
 * the authentication page with a state matching the returned binding status. Login, auth-success
 * and reload broadcasts reload the container or refresh the label, and all receivers are
 * unregistered when the fragment view is destroyed.
 */
package com.alibaba.vase.v2.petals.talkback_auth.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.action.ActionRouter2;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.mtop.MtopProvider;
import app.core.common.api.account.LoginHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.vase.v2.petals.talkback_auth.contract.TalkbackAuthContract$Model;
import com.alibaba.vase.v2.petals.talkback_auth.contract.TalkbackAuthContract$Presenter;
import com.alibaba.vase.v2.petals.talkback_auth.contract.TalkbackAuthContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;
import com.youku.phone.boot.LaunchStatus;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import t.d.b.e_2;
import t.d.b.i_2;

public class TalkbackAuthPresenter extends AbsPresenter<TalkbackAuthContract$Model, TalkbackAuthContract$View, ComponentItem> implements TalkbackAuthContract$Presenter<TalkbackAuthContract$Model, ComponentItem> {
    /**
     * The receivers are created lazily in init and kept in fields so onMessage can unregister
     * them.
     */
    public BroadcastReceiver authSuccessReceiver;
    public Context context;
    /**
     * This holds the property of the bound item, and updateAuthStatus reads its state, where "1"
     * means authenticated.
     */
    public BasicItemValue itemValue;
    public BroadcastReceiver loginReceiver;
    public BroadcastReceiver reloadReceiver;
    // Set once the auth status request has been sent; never reset
    public boolean requesting = false;
    /**
     * The token stays empty until it is read from the launch uri; while it is empty, login
     * broadcasts do not request status and external auth success does not reload.
     */
    public String tokenId = "";

    public TalkbackAuthPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        // The view's context is used both to register receivers and to open the authentication
        // url.
        this.context = view.getContext();
    }

    /**
     * Because the flag is only ever set, at most one request goes out per presenter, and later
     * calls from the login receiver do nothing.
     */
    public final void requestAuthStatus() {
        if (!this.requesting) {
            this.requesting = true;
            HashMap hashMap = new HashMap();
            hashMap.put("tokenId", this.tokenId);
            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName("mtop.youku.tp.alipay.user.get");
            mtopRequest.setVersion("1.0");
            // The body is a JSON object with the single key tokenId, e.g. {"tokenId":"abc"}.
            mtopRequest.setData(JSON.toJSONString(hashMap));
            MtopProvider.getMtop().build(mtopRequest, MtopProvider.getTtid()).reqMethod(MethodEnum.POST).b(new e_2() {
                @Override
                public void onFinished(final i_2 result, Object obj) {
                    // The response is handled through a post to the render view so that the status
                    // check and the url opening run on the UI thread.
                    TalkbackAuthPresenter.this.mView.getRenderView().post(new Runnable() {
                        @Override
                        public void run() {
                            MtopResponse mtopResponse = result.a;
                            // A failed API call is only logged, and no page is opened.
                            if (!mtopResponse.isApiSuccess()) {
                                Log.e("TalkbackAuthPresenter", "服务异常 res = " + mtopResponse);
                                return;
                            }
                            String bindingStatus = "";
                            try {
                                // If data or the field is missing, the exception is caught and bindingStatus
                                // stays empty, which falls to the default case.
                                bindingStatus = mtopResponse.getDataJsonObject().optJSONObject("data").optString("bindingStatus");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            StringBuilder builder = MiscUtils.newBuilder("youku://accessible/authenticationant?token=");
                            // The token sits between the fixed prefix and "&state=", so each case
                            // below only appends its state digit.
                            String url = MiscUtils.appendAndBuild(builder, TalkbackAuthPresenter.this.tokenId, "&state=");
                            Log.e("TalkbackAuthPresenter", "bindingStatus = " + bindingStatus + ", url = " + url);
                            // Open the authentication page with a state matching the binding status
                            switch (bindingStatus) {
                                // An already bound account needs no page, so nothing is opened.
                                case "binded":
                                    return;
                                case "unbindedFull":
                                    MiscUtils.openUrl(TalkbackAuthPresenter.this.context, MiscUtils.concat(url, "3"));
                                    return;
                                case "unbindedOccupied":
                                    MiscUtils.openUrl(TalkbackAuthPresenter.this.context, MiscUtils.concat(url, "2"));
                                    return;
                                case "unbindedUnoccupied":
                                    MiscUtils.openUrl(TalkbackAuthPresenter.this.context, MiscUtils.concat(url, "1"));
                                    return;
                                default:
                                    Log.e("TalkbackAuthPresenter", "请求成功但是状态无法识别 res = " + mtopResponse);
                                    return;
                            }
                        }
                    });
                }
            }).e();
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        BasicItemValue basicItemValue = (BasicItemValue) componentItem.getProperty();
        this.itemValue = basicItemValue;
        this.mView.updateLayout();
        this.mView.getTitleView().setText(basicItemValue.title);
        this.mView.getSubtitleView().setText(this.itemValue.subtitle);
        // updateAuthStatus reads itemValue, so it must run after the assignment above.
        updateAuthStatus();
        this.mView.getRenderView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!((LoginHelper) null).isLogin()) {
                    ((LoginHelper) null).login(componentItem.getPageContext().getActivity());
                    return;
                }
                TalkbackAuthPresenter talkbackAuthPresenter = TalkbackAuthPresenter.this;
                IContract$Model model = talkbackAuthPresenter.mModel;
                // The action is routed only when a model and action exist and the item is not yet
                // authenticated; once state is "1", a click does nothing.
                if (model != null && ((TalkbackAuthContract$Model) model).getAction() != null && talkbackAuthPresenter.itemValue != null && !"1".equals(talkbackAuthPresenter.itemValue.state)) {
                    ((ActionRouter2) null).doAction(talkbackAuthPresenter.mService, talkbackAuthPresenter.mModel.getAction());
                }
            }
        });
        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(componentItem), "all_tracker");
        // The null checks stop a second init on the same presenter from registering each receiver
        // twice; the receivers keep the componentItem from the first init call.
        if (this.loginReceiver == null) {
            this.loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Every login or logout broadcast reloads the container, but only a login with
                    // a known token also requests the auth status.
                    componentItem.getContainer().reload();
                    if ("com.youku.action.LOGIN".equals(intent.getAction()) && !TextUtils.isEmpty(TalkbackAuthPresenter.this.tokenId)) {
                        TalkbackAuthPresenter.this.requestAuthStatus();
                    }
                }
            };
            // From API 33 a runtime receiver must declare its export status, so it is registered
            // as not exported; older versions instead require senders to hold the app's internal
            // broadcast permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.context.registerReceiver(this.loginReceiver, MiscUtils.createIntentFilter("com.youku.action.LOGIN", "com.youku.action.LOGOUT"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.context.registerReceiver(this.loginReceiver, MiscUtils.createIntentFilter("com.youku.action.LOGIN", "com.youku.action.LOGOUT"), this.context.getPackageName() + ".permission.INTERNAL_BROADCAST", null);
            }
        }
        if (this.authSuccessReceiver == null) {
            this.authSuccessReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.e("TalkbackAuthPresenter", "onReceive 认证成功");
                    // Setting state to "1" both flips the label and makes later clicks skip the
                    // action.
                    TalkbackAuthPresenter.this.itemValue.state = "1";
                    TalkbackAuthPresenter.this.updateAuthStatus();
                }
            };
            // A local broadcast only reaches receivers inside this process.
            LocalBroadcastManager.getInstance(this.context).registerReceiver(this.authSuccessReceiver, MiscUtils.createIntentFilter("AccessbilityAuthSuccess"));
        }
        if (this.reloadReceiver == null) {
            this.reloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // The success action reaches both this receiver and authSuccessReceiver;
                        // here it reloads only when a token is known, while the two reload actions
                        // always reload.
                        if ("AccessbilityAuthSuccess".equals(intent.getAction())) {
                            if (!TextUtils.isEmpty(TalkbackAuthPresenter.this.tokenId)) {
                                Log.e("TalkbackAuthPresenter", "页面收到外部成功认证的通知，大刷新");
                                componentItem.getContainer().reload();
                            }
                        } else {
                            Log.e("TalkbackAuthPresenter", "页面收到reload通知，大刷新");
                            componentItem.getContainer().reload();
                        }
                    } catch (Exception e) {
                        Log.e("TalkbackAuthPresenter", MiscUtils.newBuilder("页面大刷新异常 e = ").append(e.getMessage()).toString());
                        e.printStackTrace();
                    }
                }
            };
            LocalBroadcastManager.getInstance(this.context).registerReceiver(this.reloadReceiver, MiscUtils.createIntentFilter("com.youku.action.RELOAD_ACCESSIBILITY_THEATER_PAGE", "RELOAD_ACCESSIBILITY_THEATER_PAGE", "AccessbilityAuthSuccess"));
        }
        // Read the token from the launch uri when the page was opened from outside
        if (TextUtils.isEmpty(this.tokenId)) {
            Activity activity = componentItem.getPageContext().getActivity();
            String arouseUri = LaunchStatus.instance.getArouseUri();
            Uri parse = Uri.parse(arouseUri == null ? "" : arouseUri);
            String dspFrom = "";
            // If parsing throws, dspFrom stays empty; a missing tokenId parameter makes tokenId
            // null, which TextUtils.isEmpty treats as empty.
            try {
                dspFrom = parse.getQueryParameter("zfbDspFrom");
                this.tokenId = parse.getQueryParameter("tokenId");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("TalkbackAuthPresenter", "dsp url = " + arouseUri + ", externalDspFrom = " + dspFrom + " ,tokenID = " + this.tokenId);
            // Only a launch marked zfbDspFrom=1 with a token starts the flow; a logged-out user is
            // sent to login, whose broadcast later requests status, and a logged-in user requests
            // it now.
            if ("1".equals(dspFrom) && !TextUtils.isEmpty(this.tokenId)) {
                if (!((LoginHelper) null).isLogin()) {
                    ((LoginHelper) null).login(activity);
                } else {
                    requestAuthStatus();
                }
            }
        }
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // Every other message goes straight to the superclass.
        if (!type.equals("kubus://fragment/notification/on_fragment_destroy_view")) {
            return super.onMessage(type, map);
        }
        // These calls pair with the registrations in init. The fields are not cleared, so a later
        // init on this presenter would not register the receivers again.
        this.context.unregisterReceiver(this.loginReceiver);
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.authSuccessReceiver);
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.reloadReceiver);
        return super.onMessage(type, map);
    }

    public void updateAuthStatus() {
        // Only state "1" counts as authenticated; null or any other value shows the
        // go-authenticate label in #999999.
        boolean isAuthed = "1".equals(this.itemValue.state);
        this.mView.getAuthStatusView().setText(isAuthed ? "已认证" : "去认证");
        this.mView.getAuthStatusView().setTextColor(Color.parseColor(isAuthed ? "#EAEAEA" : "#999999"));
    }
}
