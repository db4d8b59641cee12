/*
 * Serves passport actions by name. execute finds a method of this class whose name equals the
 * action and whose parameters are (String, h_2), then calls it with the raw parameter string and
 * the caller's callback. Each action answers through that callback, either by passing a u_2 to i
 * or through setErrorCallback, which passes a u_2 marked HY_PARAM_ERR to d. simLogin chains
 * LoginTokenCallback and LoginResultCallback to carry a number-token login back to the caller.
 * register adds this bridge, the optional auth modules and PassportThirdJSBridge to t_2 under
 * their names.
 */
package com.youku.usercenter.passport.jsbridge;

import android.os.Process;

import c.c.g.a.d.a_2;
import c.c.g.a.m.b_2;
import app.main.passport.base.PassportPreference;
import passport.sns.config.ConfigHelper;

import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.service.NumberAuthService;
import com.alibaba.fastjson.JSON;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.push.AccsLoginMessageModel;
import com.youku.usercenter.passport.util.MiscUtil;

import d.c.b.p.e_2;
import d.c.b.p.h_2;
import d.c.b.p.t_2;
import d.c.b.p.u_2;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class PassportJSBridge extends e_2 {

    private static final String TAG = "aluPassportJSBridge";
    public static final String JS_BRIDGE_ACCOUNT = "aluPassportJSBridge";

    /**
     * Answers with key type set to Phone, Pad or FoldExpand. The pad check wins when both checks
     * would match, and param is ignored.
     */
    private void getDeviceType(String param, h_2 callback) {
        try {
            String curDeviceType = "Phone";
            if (MiscUtil.isPad()) {
                curDeviceType = "Pad";
            } else if (MiscUtil.isFoldExpand()) {
                curDeviceType = "FoldExpand";
            }
            u_2 result = new u_2();
            result.b("type", curDeviceType);
            callback.i(result);
        } catch (Exception e) {
            setErrorCallback(callback);
        }
    }


    /**
     * The token arrives later on LoginTokenCallback, not here. This catch only covers failing to
     * get the service or to start the request, and param is ignored.
     */
    private void simLogin(String param, final h_2 callback) {
        try {
            NumberAuthService numberAuthService = ServiceFactory.getService(NumberAuthService.class);
            numberAuthService.getLoginToken("openLoginView",
                    new LoginTokenCallback(PassportJSBridge.this, callback));
        } catch (Exception e) {
            b_2.c(TAG, "simLogin error", e);
            setErrorCallback(callback);
        }
    }

    private void getLoginMaskPhone(String param, final h_2 callback) {
        try {
            // A param that is not a JSON object throws here and ends in the outer catch, which
            // sends the error callback.
            JSONObject jsonObject = new JSONObject(param);
            // optInt gives 0 when timeout_ms is missing or not numeric, and that 0 is passed on as
            // is.
            int timeout = jsonObject.optInt("timeout_ms");
            NumberAuthService numberAuthService = ServiceFactory.getService(NumberAuthService.class);
            // Answered asynchronously. A null map counts as an error; otherwise the number entry,
            // which may itself be null, is returned under key number.
            numberAuthService.getLoginMaskPhone(timeout, new a_2() {
                @Override
                public void onSuccess(Map<String, String> result) {
                    try {
                        AdapterForTLog.loge(TAG, "getLoginMaskPhone success");
                        if (result != null) {
                            String number = result.get("number");
                            u_2 jsResult = new u_2();
                            jsResult.b("number", number);
                            callback.i(jsResult);
                        } else {
                            setErrorCallback(callback);
                        }
                    } catch (Throwable t) {
                        b_2.c(TAG, "getLoginMaskPhone error1 dump:", t);
                        setErrorCallback(callback);
                    }
                }

                @Override
                public void onFail(int errCode, String reason) {
                    setErrorCallback(callback);
                }
            });
        } catch (Exception e) {
            b_2.c(TAG, "getLoginMaskPhone error2 dump:", e);
            setErrorCallback(callback);
        }

    }

    private void setPushMessage(String param, final h_2 callback) {
        try {
            AccsLoginMessageModel model = new AccsLoginMessageModel();
            model.title = "我就是个标题";
            model.content = "我就是第一行内容";
            model.subContent = "我就是第二行内容";
            model.buttonText = "购买汇演";
            model.url = "https://www.baidu.com";
            PassportPreference.getInstance(callback.a.getContext()).savePushMessage(JSON.toJSONString(model));

            callback.i(new u_2());
        } catch (Throwable t) {
            setErrorCallback(callback);
        }

    }

    /**
     * An unknown action such as "foo" raises NoSuchMethodException and returns false, marking the
     * action unhandled. A known one such as "getDeviceType" resolves to getDeviceType(String,
     * h_2). An exception thrown by the invoked method surfaces through invoke, is caught by the
     * Throwable branch, and still returns true after an empty u_2 goes to callback.d when a
     * callback exists.
     */
    @Override
    public boolean execute(String action, String param, h_2 callback) {
        boolean ret = false;
        Method method = null;
        try {
            method = PassportJSBridge.class.getDeclaredMethod(action, String.class, h_2.class);
            method.invoke(this, param, callback);
            ret = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            u_2 jsResult = new u_2();
            if (callback != null) {
                callback.d(jsResult);
            }
            t.printStackTrace();
            ret = true;
        }
        return ret;
    }

    /**
     * The two try blocks are separate, so a failure registering this bridge still lets the others
     * register. With the config default "false", the aluAuth and aluAccount modules are added
     * unless the rollback flag is set, while PassportThirdJSBridge is added in both branches.
     */
    public static void register() {
        try {
            b_2.a(TAG, "initJSBridge in " + Process.myPid());
            t_2.b(JS_BRIDGE_ACCOUNT, PassportJSBridge.class, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            boolean rollbackSso = ConfigHelper.getBoolean("rollback_register_auth_jsbridge", "false");
            if (!rollbackSso) {
                b_2.b(TAG, "initAuthJSbridge");
                // jsbridge初始化,注册WVIntentModule
                t_2.b("aluAuth", WVIntentModule.class, true);
                // jsbridge初始化,注册WVUserModule
                t_2.b("aluAccount", WVUserModule.class, true);
            } else {
                b_2.b(TAG, "rollback register auth jsbridge");
            }
            t_2.b(PassportThirdJSBridge.NAME, PassportThirdJSBridge.class, true);
        } catch (Throwable t) {
            b_2.c(TAG, "PassportJSBridge error dump:", t);
        }
    }

    /**
     * 记录手机号
     */
    private void setBoundMobile(String param, h_2 jsCallback) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            // Missing keys yield empty strings, and these are still written into the user info.
            String mobile = jsonObject.optString("mobile");
            String maskMobile = jsonObject.optString("maskMobile");
            PassportManager manager = PassportManager.getInstance();
            manager.checkInit();
            // A null mUserManager throws here, which ends in the catch and the error callback
            // before any field is changed.
            Objects.requireNonNull(manager.mUserManager);
            // The mobile fields are only written when user info exists, but the mobile-bound flag
            // below is set either way.
            if (PassportManager.getInstance().getUserInfo() != null) {
                PassportManager.getInstance().getUserInfo().mobile = mobile;
                PassportManager.getInstance().getUserInfo().maskMobile = maskMobile;
            }
            PassportManager boundManager = PassportManager.getInstance();
            boundManager.checkInit();
            boundManager.mUserManager.setMobileBound(true);
            jsCallback.i(new u_2());
        } catch (Throwable t) {
            setErrorCallback(jsCallback);
        }
    }

    /**
     * Package-private so that LoginTokenCallback and LoginResultCallback in the same package can
     * report through it.
     */
    final void setErrorCallback(h_2 jsCallback) {
        u_2 jsResult = new u_2();
        jsResult.f("HY_PARAM_ERR");
        jsCallback.d(jsResult);
    }
}
