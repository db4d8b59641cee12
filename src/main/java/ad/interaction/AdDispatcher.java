/*
 * Routes an ad interaction request either to a direct Mtop call or to a login-checked send, based
 * on requestMode. dispatch wraps the caller's callback in InteractionResultHandler, refreshes
 * loggedIn from authConfig, then calls dispatchMtop or dispatchWithLogin. Outcomes come back as
 * MtopResult objects through MtopCallback, MtopSender's listener or LoginCallbackImpl.
 * Configuration lives in public fields of the shared instance plus the static enabled flag, and
 * must be set before dispatching, since dispatchMtop reads mtop from getInstance() rather than
 * from the object it runs on.
 */
package ad.interaction;

import android.content.Context;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.login.LoginService;
import com.alimm.xadsdk.base.model.BidInfo;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONObject;

import app.interaction.callback.InteractionCallback;
import app.interaction.callback.InteractionResultHandler;
import app.interaction.log.InteractionLog;
import app.ad.log.AdLog;
import app.common.helpers.MiscUtils;
import app.stats.AdStatsReporter;

import c.i0.h0.e.f_2;

/**
 * 对外暴露的接口类
 */
public class AdDispatcher {

    public static AdDispatcher instance;

    /**
     * Creates the shared instance on first call and returns that same one afterwards.
     */
    public static AdDispatcher getInstance() {
        if (instance == null) {
            instance = new AdDispatcher();
        }
        return instance;
    }

    /**
     * AdDispatcher需要用到的参数
     */
    public static boolean enabled;
    /**
     * Refreshed on each dispatch only when authConfig is set; otherwise it keeps its last value,
     * false at start, and mode 2 then always takes the login path.
     */
    public boolean loggedIn=false;
    public Context context;
    public Mtop mtop;
    public AuthConfig authConfig;
    /**
     * 0 sends straight through Mtop, 1 goes through the login path, and 2 picks between them by
     * loggedIn; any other value makes dispatch return without calling the callback.
     */
    public int requestMode;

    public final void dispatch(AdRequest request, BidInfo bidInfo, InteractionCallback callback) {
        // Every result below goes to this wrapper, not straight to the caller's callback.
        InteractionCallback interactionCallback = new InteractionResultHandler(bidInfo, request, callback);
        if(authConfig!=null){
            loggedIn = authConfig.isLoggedIn();
        }
        switch (this.requestMode){
            case 0:
                //走mtop
                dispatchMtop(request, interactionCallback);
                break;
            case 1:
                //走登录，有登陆态就使用穿透请求，没有就登录
                dispatchWithLogin(request, interactionCallback);
                break;
            case 2:
                //走动态，根据loginChecker动态检测请求方式
                if (loggedIn) {
                    dispatchMtop(request, interactionCallback);
                } else {
                    dispatchWithLogin(request, interactionCallback);
                }
                break;
            default:
        }

    }

    /**
     * 使用登录鉴权，走百川穿透流程
     */
    public final void dispatchWithLogin(AdRequest adRequest, final InteractionCallback callback) {
        AdStatsReporter.reportRequest(1, adRequest);
        MtopSender sender = new MtopSender();
        // Requests that need no login skip the enabled flag and the session check entirely.
        if (!adRequest.needLogin) {
            sender.sendWithBaichuan(adRequest, callback);
            return;
        }
        
        
        if (!enabled) {
            MtopResult mtopResult = new MtopResult(adRequest.apiType,-1);
            callback.onFail(mtopResult);
            return;
        }

        LoginService loginService = MemberSDK.getService(LoginService.class);
        if (loginService == null) {
            MtopResult mtopResult = new MtopResult(0,-4);
            callback.onFail(mtopResult);
            return;
        }
        // With a valid session the callback first gets a type-0 success marked fromSession,
        // reporting login state, and then the request's own result, also marked fromSession
        // because fromLogin is set before sending.
        if (loginService.checkSessionValid()) {
            MtopResult mtopResult = new MtopResult(0,0);
            mtopResult.fromSession = true;
            callback.onSuccess(mtopResult);
            sender.fromLogin = true;
            sender.sendWithBaichuan(adRequest, callback);
        } else {
            try{
                // Without a session the request waits for authentication; LoginCallbackImpl sends
                // it only on success, and an exception thrown by auth itself becomes a type-0
                // failure with code -3.
                loginService.auth(new LoginCallbackImpl(this, callback, sender, adRequest));
            }catch (Exception e){
                MtopResult mtopResult = new MtopResult(0,-3);
                mtopResult.fromSession = false;
                mtopResult.message = "unknown error";
                callback.onFail(mtopResult);
            }
        }

    }
    //使用mtop请求，要求登陆态存在
    public final void dispatchMtop(AdRequest adRequest, final InteractionCallback callback) {
        AdStatsReporter.reportRequest(0, adRequest);
        MtopSender sender = new MtopSender();
        // Stats copy of the headers, which already hold every request param, plus the interaction
        // type; MtopCallback later writes status keys into this same map.
        HashMap<String, String> newParams = new HashMap<>(16);
        newParams.putAll(adRequest.headers);
        newParams.put("interaction_type",String.valueOf(adRequest.apiType));
        AdStatsReporter.report("send_mtop", newParams);

        Map<String, String> data = adRequest.params;

        MtopRequest request = new MtopRequest();
        if(adRequest.needLogin) {
            request.setNeedEcode(true);
            request.setNeedSession(true);
        }
        request.setApiName(adRequest.apiName);
        request.setVersion(adRequest.apiVersion);
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (Exception e) {

            }
        }
        if (AdLog.enabled) {
            MiscUtils.concat("sendMtopByUcc: params = ", data);
        }
        request.setData(json.toString());

        // With no Mtop instance the request is only logged and the callback is never called.
        if (AdDispatcher.getInstance().mtop == null) {
            InteractionLog.log("AdInteractionMtop", "mtop instance is null");
        } else {
            f_2 mtopCall = f_2.x(AdDispatcher.getInstance().mtop, request);
            if(adRequest.params.containsKey("asac")) {
                mtopCall = mtopCall.s();
            }
            mtopCall.j = new MtopCallback(sender, callback,newParams,adRequest);
            mtopCall.U();
        }

    }

}
