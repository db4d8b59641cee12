/*
 * Exposes VIP calls to script pages. Each @JSMethod takes a JSON query string and a script
 * callback. The query's api_name picks a typed request model and a response callback class, and
 * its params object fills the model's fields. The model is sent through the shared VipApiClient
 * instance. Before each request, the module shows a loading view on its host context, but only
 * when that context is a LoadingHost that is not destroyed. Each response callback object is built
 * with this module and the script's success callback. A missing api_name is answered with an empty
 * string, and an unrecognised one sends nothing.
 */
package com.youku.kraken.extension.vip;

import android.app.Activity;
import android.text.TextUtils;

import app.core.context.holder.AppContextHolder;
import c.q0.f2.e.m.ChatActionListener;
import c.q0.f2.e.m.FeedModule;
import c.q0.f2.e.m.MaterialResult;
import c.q0.f2.e.m.MemberProfileCallback;
import c.q0.f2.e.m.NlsEngine;
import c.q0.f2.e.m.OrderDetailCallback;
import c.q0.f2.e.m.ReleaseCallback;
import c.q0.f2.e.m.RenewCloseCallback;
import vip.action.VipActionHelper;
import vip.http.api.VipApiClient;
import app.core.vip.util.json.JsonUtil;
import c.q0.x6.k.PayResultStore;
import app.vip.loading.api.LoadingHost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.unikraken.api.annotation.JSMethod;
import com.alibaba.unikraken.api.extension.AbsKrakenModule;
import com.alibaba.unikraken.api.inter.JSCallback;
import com.youku.vip.lib.http.request.IVipRequestModel;
import com.youku.vip.repository.model.VipCycleBuyQueryRequestModel;
import com.youku.vip.repository.model.VipCycleBuyRecommendRequestModel;
import com.youku.vip.repository.model.VipCycleBuySignRequestModel;
import com.youku.vip.repository.model.VipGuessUlikeRequestModel;
import com.youku.vip.repository.model.VipMemberGetVipInfoRequestModel;
import com.youku.vip.repository.model.VipMemberProfileGetRequestModel;
import com.youku.vip.repository.model.VipOrderDetailRequestModel;
import com.youku.vip.repository.model.VipRenewCloseRequestModel;

import java.util.LinkedList;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * The module is tied to one host context through getContext(). The loading helpers cast that
 * context to LoadingHost only after isActivityDestroyed has confirmed its type.
 */
public class VipStreamModule extends AbsKrakenModule {
    private static final String TAG = "VipStreamModule";

    // Treated as destroyed when the context is not a loading host
    public final boolean isActivityDestroyed() {
        // The instanceof test comes first, so the cast on the right of || is reached only for a
        // LoadingHost.
        return !(getContext() instanceof LoadingHost)
                || ((LoadingHost) getContext()).isDestroyed();
    }

    public final void showLoading() {
        // Exceptions from the host's showLoading are caught and logged. Callers such as
        // loadGuessUlike therefore go on to send their request even if the loading view fails.
        try {
            if (!isActivityDestroyed()) {
                ((LoadingHost) getContext()).showLoading();
            } else {
                VipActionHelper.logInfo(TAG, "[showLoadingView] already destroyed ");
            }
        } catch (Exception e) {
            VipActionHelper.logError(TAG, "[showLoadingView]" + e.getMessage());
        }
    }

    /**
     * Any exception thrown by the host's dismissLoading is not caught here and reaches the caller.
     */
    public final void dismissLoading() {
        if (!isActivityDestroyed()) {
            ((LoadingHost) getContext()).dismissLoading();
        } else {
            VipActionHelper.logInfo(TAG, "[dismissLoading] already destroyed ");
        }
    }

    @Override
    public void initModule() {

    }

    /**
     * Reads api_name from the JSON query. Only one api name starts a request; any other non-empty
     * name returns without invoking either callback.
     */
    @JSMethod
    public void fetch_cms(String query, final JSCallback success_callback, final JSCallback error_callback) {
        String api_name = "";
        // A malformed query is logged and leaves api_name empty, so it is answered like a query
        // with no api_name.
        try {
            JSONObject jsonObject = JSON.parseObject(query);
            if (jsonObject != null) {
                api_name = jsonObject.getString("api_name");
                jsonObject.getJSONObject("params");
            }
        } catch (JSONException e) {
            VipActionHelper.logError(TAG, "[fetch_cms][error] " + e.getMessage());
        }
        // An absent, null or empty api_name answers the script with an empty string, and any
        // exception from invoke is discarded.
        if (TextUtils.isEmpty(api_name)) {
            if (success_callback != null) {
                try {
                    success_callback.invoke("");
                } catch (Exception e) {
                }
            }
            return;
        }
        if ("mtop.youku.haibao.vip.filter.load".equals(api_name)) {
            loadGuessUlike(success_callback);
        }
    }

    /**
     * Every value in this request is a constant, so nothing from the script's query reaches it. It
     * is sent with requestNoUmid, while the fetch_xtop branches use requestPlain.
     */
    public final void loadGuessUlike(final JSCallback success_callback) {
        VipGuessUlikeRequestModel model = new VipGuessUlikeRequestModel();
        model.setChannel_key("OPENVIPVIPALLSEE");
        model.setShow_channel_list(true);
        model.setShow_modules(true);
        showLoading();
        VipApiClient.ClientHolder.instance.requestNoUmid(model, MethodEnum.POST, String.class, new ReleaseCallback(this, success_callback));
    }

    /**
     * Answers synchronously from PayResultStore by comparing the host Activity's title with two
     * fixed title strings. A title equal to the first gives getSuccessResult(), and one equal to
     * the second gives getFailResult(). A title matching neither leaves the callback uninvoked,
     * and a context that is not an Activity gets an empty string.
     */
    @JSMethod
    public void fetch_pay_result(JSCallback success_callback) {
        String result = "";
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if ("支付成功".equals(activity.getTitle())) {
                // If reading the store throws, result stays the empty string, and that empty
                // string is still logged and sent.
                try {
                    result = PayResultStore.getInstance().getSuccessResult();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VipActionHelper.logInfo(TAG, "[fetch_pay_result] suc_result: " + result);
                success_callback.invoke(result);
            } else if ("支付失败".equals(activity.getTitle())) {
                try {
                    result = PayResultStore.getInstance().getFailResult();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VipActionHelper.logInfo(TAG, "[fetch_pay_result] fail_result: " + result);
                success_callback.invoke(result);
            }
        } else {
            success_callback.invoke("");
        }
    }

    @JSMethod
    public void fetch_pay_guess_data(JSCallback xtop_get_product) {

    }

    @JSMethod
    public void fetch(String query, JSCallback success_callback, JSCallback error_callback) {
    }

    /**
     * Dispatches on api_name across seven branches. Six of them build a request model from params
     * and send it with requestPlain, each with its own callback class. The seventh delegates to
     * fetchVipInfo without reading params. An unknown non-empty name returns without invoking the
     * callback.
     */
    @JSMethod
    public void fetch_xtop(String query, JSCallback success_callback, JSCallback error_callback) {
        String api_name = "";
        JSONObject params = null;
        // A parse failure is logged, and api_name then stays empty unless it was already read.
        try {
            JSONObject jsonObject = JSON.parseObject(query);
            if (jsonObject != null) {
                api_name = jsonObject.getString("api_name");
                // Fall back to "req" when "params" is absent
                if ((params = jsonObject.getJSONObject("params")) == null) {
                    params = jsonObject.getJSONObject("req");
                }
            }
        } catch (JSONException e) {
            VipActionHelper.logError(TAG, "[fetch_xtop][error] " + e.getMessage());
        }
        // Same empty-name reply as fetch_cms.
        if (TextUtils.isEmpty(api_name)) {
            if (success_callback != null) {
                try {
                    success_callback.invoke("");
                } catch (Exception e) {
                }
            }
            return;
        }
        if ("mtop.youku.vip.xtop.renew.closeView".equals(api_name)) {
            // requestModel stays null when neither "params" nor "req" was present. That routes the
            // call to the empty-string reply below instead of sending a request.
            IVipRequestModel requestModel = null;
            if (params != null) {
                VipRenewCloseRequestModel.Req req = new VipRenewCloseRequestModel.Req();
                String product_id = params.getString("product_id");
                String sku_id = params.getString("sku_id");
                // Missing ids are sent as empty strings rather than null. The cyclebuy sign and
                // query branches instead pass getString results through unchanged.
                if (sku_id == null) {
                    sku_id = "";
                }
                if (product_id == null) {
                    product_id = "";
                }
                req.setProductId(product_id);
                req.setSkuId(sku_id);
                VipRenewCloseRequestModel renewCloseModel = new VipRenewCloseRequestModel();
                requestModel = renewCloseModel;
                renewCloseModel.setReq(req);
                // The request model is logged only when AppContextHolder.DEBUG is set.
                if (AppContextHolder.DEBUG) {
                    JsonUtil.logRequest(requestModel);
                }
            }
            if (requestModel != null) {
                // The loading view is shown only once a model exists, so the empty-string path
                // never shows it.
                showLoading();
                VipApiClient.ClientHolder.instance.requestPlain(requestModel, MethodEnum.POST, String.class, new RenewCloseCallback(this, success_callback));
            } else {
                if (success_callback != null) {
                    try {
                        success_callback.invoke("");
                    } catch (Exception e) {
                    }
                }
            }
        } else if ("mtop.youku.vip.xtop.member.profile.get".equals(api_name)) {
            IVipRequestModel requestModel = null;
            if (params != null) {
                VipMemberProfileGetRequestModel.Req req = new VipMemberProfileGetRequestModel.Req();
                // "show" must hold a decimal integer string. A missing or non-numeric value makes
                // Integer.valueOf throw NumberFormatException out of this method.
                req.setShow(Integer.valueOf(params.getString("show")));
                VipMemberProfileGetRequestModel profileModel = new VipMemberProfileGetRequestModel();
                requestModel = profileModel;
                profileModel.setReq(req);
                if (AppContextHolder.DEBUG) {
                    JsonUtil.logRequest(requestModel);
                }
            }
            if (requestModel != null) {
                showLoading();
                VipApiClient.ClientHolder.instance.requestPlain(requestModel, MethodEnum.POST, String.class, new MemberProfileCallback(this, success_callback));
            } else {
                if (success_callback != null) {
                    try {
                        success_callback.invoke("");
                    } catch (Exception e) {
                    }
                }
            }
        } else if ("mtop.alidme.xtop.trade.order.detail".equals(api_name)) {
            IVipRequestModel requestModel = null;
            if (params != null) {
                VipOrderDetailRequestModel.Req req = new VipOrderDetailRequestModel.Req();
                String order_id = params.getString("order_id");
                String show_page = params.getString("show_page");
                // The single order_id is wrapped in a one-element list, so order_id "A1" becomes
                // [A1]. A missing order_id becomes a list holding one null.
                LinkedList<String> order_ids = new LinkedList<>();
                order_ids.add(order_id);
                req.setOrderIds(order_ids);
                req.setShowPage(show_page);
                VipOrderDetailRequestModel orderDetailModel = new VipOrderDetailRequestModel();
                requestModel = orderDetailModel;
                orderDetailModel.setReq(req);
                if (AppContextHolder.DEBUG) {
                    JsonUtil.logRequest(requestModel);
                }
            }
            if (requestModel != null) {
                showLoading();
                VipApiClient.ClientHolder.instance.requestPlain(requestModel, MethodEnum.POST, String.class, new OrderDetailCallback(this, success_callback));
            } else {
                if (success_callback != null) {
                    try {
                        success_callback.invoke("");
                    } catch (Exception e) {
                    }
                }
            }
        } else if ("mtop.alidme.xtop.trade.cyclebuy.recommend".equals(api_name)) {
            IVipRequestModel requestModel = null;
            if (params != null) {
                VipCycleBuyRecommendRequestModel.Req req = new VipCycleBuyRecommendRequestModel.Req();
                // Only order_id is read from params here; other keys are ignored.
                req.setOrderId(params.getString("order_id"));
                VipCycleBuyRecommendRequestModel recommendModel = new VipCycleBuyRecommendRequestModel();
                requestModel = recommendModel;
                recommendModel.setReq(req);
                if (AppContextHolder.DEBUG) {
                    JsonUtil.logRequest(requestModel);
                }
            }
            if (requestModel != null) {
                showLoading();
                VipApiClient.ClientHolder.instance.requestPlain(requestModel, MethodEnum.POST, String.class, new MaterialResult(this, success_callback));
            } else {
                if (success_callback != null) {
                    try {
                        success_callback.invoke("");
                    } catch (Exception e) {
                    }
                }
            }
        } else if ("mtop.alidme.xtop.trade.cyclebuy.sign".equals(api_name)) {
            IVipRequestModel requestModel = null;
            if (params != null) {
                VipCycleBuySignRequestModel.Req req = new VipCycleBuySignRequestModel.Req();
                String product_id = params.getString("product_id");
                String sku_id = params.getString("sku_id");
                // product_id, sku_id and pay_channel are passed as read, so a missing key stays
                // null in the request.
                req.setPayChannel(params.getString("pay_channel"));
                req.setProductId(product_id);
                req.setSkuId(sku_id);
                VipCycleBuySignRequestModel signModel = new VipCycleBuySignRequestModel();
                requestModel = signModel;
                signModel.setReq(req);
                if (AppContextHolder.DEBUG) {
                    JsonUtil.logRequest(requestModel);
                }
            }
            if (requestModel != null) {
                showLoading();
                VipApiClient.ClientHolder.instance.requestPlain(requestModel, MethodEnum.POST, String.class, new ChatActionListener(this, success_callback));
            } else {
                if (success_callback != null) {
                    try {
                        success_callback.invoke("");
                    } catch (Exception e) {
                    }
                }
            }
        } else if ("mtop.alidme.xtop.trade.cyclebuy.query".equals(api_name)) {
            IVipRequestModel requestModel = null;
            if (params != null) {
                // Reads the same three fields as the sign branch but sends them in a different
                // request model with a FeedModule callback.
                VipCycleBuyQueryRequestModel.Req req = new VipCycleBuyQueryRequestModel.Req();
                String product_id = params.getString("product_id");
                String sku_id = params.getString("sku_id");
                req.setPayChannel(params.getString("pay_channel"));
                req.setProductId(product_id);
                req.setSkuId(sku_id);
                VipCycleBuyQueryRequestModel queryModel = new VipCycleBuyQueryRequestModel();
                requestModel = queryModel;
                queryModel.setReq(req);
                if (AppContextHolder.DEBUG) {
                    JsonUtil.logRequest(requestModel);
                }
            }
            if (requestModel != null) {
                showLoading();
                VipApiClient.ClientHolder.instance.requestPlain(requestModel, MethodEnum.POST, String.class, new FeedModule(this, success_callback));
            } else {
                if (success_callback != null) {
                    try {
                        success_callback.invoke("");
                    } catch (Exception e) {
                    }
                }
            }
        } else if ("mtop.youku.vip.xtop.vip.info".equals(api_name)) {
            // This branch ignores params, so it sends a request even when neither "params" nor
            // "req" is present.
            fetchVipInfo(success_callback);
        }
    }

    /**
     * Sends a VipMemberGetVipInfoRequestModel with no fields set here. The response goes to an
     * NlsEngine built with this module and the script callback.
     */
    public final void fetchVipInfo(final JSCallback success_callback) {
        VipMemberGetVipInfoRequestModel requestModel = new VipMemberGetVipInfoRequestModel();
        if (AppContextHolder.DEBUG) {
            JsonUtil.logRequest(requestModel);
        }
        showLoading();
        VipApiClient.ClientHolder.instance.requestPlain(requestModel, MethodEnum.POST, String.class, new NlsEngine(this, success_callback));
    }

    @Override
    public void destroy() {

    }

    @JSMethod
    public void hide_loading_progress() {
        // Lets a script page hide the same loading view that requests show. On a destroyed or
        // non-LoadingHost context this only logs.
        dismissLoading();
    }

    @JSMethod
    public void show_loading_progress() {
        // The script-side counterpart to hide_loading_progress, with the same destroyed check.
        showLoading();
    }

    /**
     * Delivers str to jsCallback when it is non-null and discards any exception thrown by invoke,
     * the same pattern the inline empty-string replies use.
     */
    public static void invokeCallback(VipStreamModule vipStreamModule, JSCallback jsCallback, String str) {
        if (jsCallback != null) {
            try {
                jsCallback.invoke(str);
            } catch (Exception e) {
            }
        }
    }
}
