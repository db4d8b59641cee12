/*
 * Gives script pages in the Kraken runtime access to native actions. Each @JSMethod takes a JSON
 * string or plain arguments, reads what it needs with fastjson, and turns it into navigation,
 * cashier launches, dialogs, toasts, analytics reports or device queries answered through
 * JSCallback. Every method works on getContext(), and many cast it to Activity, so they expect to
 * be hosted by an Activity. The only state shared across calls is the static payRedirecting flag:
 * jump_h5 sets it when it sends a cashier URL to the Weex cashier, and jump_h5 and jump_native
 * clear it when they finish the page. Most methods that parse JSON catch their failures and log
 * them instead of throwing back to the script.
 */
package com.youku.kraken.extension.vip;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.helpers.MiscUtils;
import pay.router.PayManager;
import core.app.pay.callback.PayResultCallback;
import core.app.pay.launcher.PayLauncher;
import app.core.base.api.util.ToastUtil2;
import vip.action.VipActionHelper;
import app.vip.center.ImageLoader;
import app.core.vip.center.PlaybackFlags;
import app.vip.center.VipNavigator;
import vip.http.api.EnvMode;
import lib.core.vip.base.report.ReportHelper;
import app.stats.StatsReporter;
import app.vip.loading.impl.LoadingManager;
import app.core.vip.order.OrderManager;
import app.core.cashier.web.util.VICUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.unikraken.api.annotation.JSMethod;
import com.alibaba.unikraken.api.extension.AbsKrakenModule;
import com.alibaba.unikraken.api.inter.JSCallback;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.youku.paysdk.entity.ExternalGoPayParamsEntity;
import com.youku.paysdk.entity.VipGoPayParamsEntity;
import com.youku.phone.cmsbase.dto.ActionDTO;
import com.youku.phone.cmsbase.dto.ReportExtendDTO;
import com.youku.phone.cmsbase.dto.extra.ExtraDTO;
import com.youku.utils.ToastUtil;
import com.youku.vip.lib.entity.BizData;
import com.youku.vip.lib.loading.LoadingView;
import com.youku.vip.view.dialog.VipConfirmDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class VipEventModule extends AbsKrakenModule {
    /**
     * Static, so one value is shared by every module instance and outlives destroy(). jump_h5 sets
     * it to true when it redirects a cashier URL and reads it to pick its branch; jump_h5 and
     * jump_native reset it to false when they close the page.
     */
    public static boolean payRedirecting;

    @Override
    public void initModule() {
    }

    /**
     * Left empty because the module holds no per-instance resources; payRedirecting is static and
     * is not reset here.
     */
    @Override
    public void destroy() {
    }

    // Opens the sign page inside the Alipay app.
    public final void jumpToAlipaySign(String url) {
        // The cast requires an Activity host; starting the intent from an Activity context means
        // no new-task flag is needed.
        Activity activity = (Activity) getContext();
        String str = url;
        try {
            str = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        VipActionHelper.logInfo("VipEventModule", "[jump_cycle_buy_sign_page] url = " + str);
        Uri uri = Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + str);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        // If no app handles the scheme, startActivity throws ActivityNotFoundException;
        // jump_cycle_buy_sign calls this only after checking that the package is installed, and
        // inside a try that logs any failure.
        activity.startActivity(intent);
    }

    /**
     * Expects JSON with "event", "spm", "page" and "controlName". "start_page" sends a page-appear
     * report with a vip_version dimension, "click" sends a click report with controlName as arg1,
     * and any other event is ignored.
     */
    @JSMethod
    public void collect_event_page_spm_extend(String params) {
        VipActionHelper.logInfo("VipEventModule", "collect_event_page_spm_extend");
        JSONObject obj = null;
        try {
            obj = JSON.parseObject(params);
        } catch (JSONException te) {
            Log.e("Krlog-", "", te);
        }
        // obj stays null when parsing throws, so this guard also drops malformed input after it
        // has been logged.
        if (obj == null) {
            return;
        }
        String eventType = obj.getString("event");
        String spm = obj.getString("spm");
        String page = obj.getString("page");
        String eventName = obj.getString("controlName");
        if ("start_page".equals(eventType)) {
            Activity activity = (Activity) getContext();
            HashMap<String, String> dimension = new HashMap<>();
            // The same literal that get_vip_sdk_ver returns; change both together.
            dimension.put("vip_version", "8.1.6");
            app.core.stats.StatsReporter.reportPageAppear(activity, page, spm, dimension);
        } else if ("click".equals(eventType)) {
            ReportExtendDTO dto = new ReportExtendDTO();
            dto.pageName = page;
            dto.arg1 = eventName;
            dto.spm = spm;
            ReportHelper.reportClick(dto, null);
        }
    }

    /**
     * Passes both strings to the OrderManager singleton unchanged; the host must be an Activity.
     */
    @JSMethod
    public void creatOrder(String importantInfo, String extParams) {
        OrderManager.getInstance().createOrder((Activity) getContext(), importantInfo, extParams);
    }

    /**
     * A "center" value of the string "1" selects the image toast; any other value, or none, shows
     * a plain toast. Every exception, including one from malformed JSON, is swallowed without a
     * log.
     */
    @JSMethod
    public void show_toast(String params) {
        final Activity activity = (Activity) getContext();
        VipActionHelper.logInfo("VipEventModule", "[show_toast] args = " + params);
        try {
            JSONObject args = JSON.parseObject(params);
            String msg = args.getString("msg");
            if ("1".equals(args.getString("center"))) {
                VipActionHelper.showImageToast(activity, msg, 0, 0);
            } else {
                ToastUtil.showToast(activity, msg);
            }
        } catch (Throwable tr) {
        }
    }

    /**
     * Returns Build.BRAND through the success callback; params and errorCallback are not used.
     */
    @JSMethod
    public void get_cur_phone_brand(String params, JSCallback callback, JSCallback errorCallback) {
        String cur_phone_brand = Build.BRAND;
        VipActionHelper.logInfo("VipEventModule", "[get_cur_phone_brand] cur_phone_brand = " + cur_phone_brand);
        if (callback != null) {
            callback.invoke(cur_phone_brand);
        }
    }

    /**
     * Returns Build.MODEL through the success callback; params and errorCallback are not used.
     */
    @JSMethod
    public void get_cur_phone_model(String params, JSCallback callback, JSCallback errorCallback) {
        String cur_phone_model = Build.MODEL;
        VipActionHelper.logInfo("VipEventModule", "[get_cur_phone_model] cur_phone_model = " + cur_phone_model);
        if (callback != null) {
            callback.invoke(cur_phone_model);
        }
    }

    /**
     * Everything happens only when a callback is given. refreshMode runs before envMode is read so
     * that the reply reflects the current mode, and the value is sent as a string through
     * concatenation.
     */
    @JSMethod
    public void get_cur_env(String params, JSCallback callback, JSCallback errorCallback) {
        if (callback != null) {
            EnvMode.refreshMode();
            ToastUtil2.checkDebug();
            callback.invoke("" + EnvMode.envMode);
        }
    }

    /**
     * The device-info JSON is built and logged even when no callback is given, and is sent
     * serialized as a string.
     */
    @JSMethod
    public void get_cur_phone_info(String params, JSCallback callback, JSCallback errorCallback) {
        JSONObject cur_phone_info = VipActionHelper.buildDeviceInfo(getContext());
        VipActionHelper.logInfo("VipEventModule", "[get_cur_phone_info] cur_phone_info = " + cur_phone_info);
        if (callback != null) {
            callback.invoke(cur_phone_info.toString());
        }
    }

    /**
     * Answers with the fixed SDK version string.
     */
    @JSMethod
    public void get_vip_sdk_ver(String params, JSCallback callback, JSCallback errorCallback) {
        VipActionHelper.logInfo("VipEventModule", "[get_vip_sdk_ver] vip_sdk_ver = 8.1.6");
        if (callback != null) {
            callback.invoke("8.1.6");
        }
    }

    @JSMethod
    public void get_cur_vip_name(String params, JSCallback callback, JSCallback errorCallback) {
        // Starts as "" and stays "" if the lookup throws, so the callback gets that value and not
        // an error.
        String curVipName = "";
        try {
            curVipName = PlaybackFlags.VipNameProvider.instance.getVipName();
        } catch (Exception tr) {
            tr.printStackTrace();
        }
        VipActionHelper.logInfo("VipEventModule", "[get_cur_vip_name] curVipName = " + curVipName);
        if (callback != null) {
            callback.invoke(curVipName);
        }
    }

    /**
     * Only a jump_type that starts with "weex_" opens anything; other types and malformed JSON do
     * nothing. For example, {"jump_type":"weex_a","title":"T","params":{"k":1}} opens the aliweex
     * route with title=T, jump_type=weex_a, file_name=null and jsonData={"k":1}.
     */
    @JSMethod
    public void load_page(String params) {
        VipActionHelper.logInfo("VipEventModule", "load_page");
        JSONObject obj = null;
        try {
            obj = JSON.parseObject(params);
        } catch (JSONException te) {
            Log.e("Krlog-", "", te);
        }
        if (obj == null) {
            return;
        }
        String title = obj.getString("title");
        String jumpType = obj.getString("jump_type");
        String file_name = obj.getString("file_name");
        // When "params" is missing, this is null and the jsonData key is left out of the map.
        JSON jsondata = obj.getJSONObject("params");
        if (jumpType != null && jumpType.startsWith("weex_")) {
            Context context = getContext();
            HashMap map = MiscUtils.newMap("title", title, "jump_type", jumpType);
            map.put("file_name", file_name);
            if (jsondata != null) {
                map.put("jsonData", jsondata.toString());
            }
            VipNavigator.openUrlWithParams(context, "youku://vipcenter/aliweex", null, map);
        }
    }

    /**
     * Every message is written at error level with a [weex_log] prefix, whatever its content.
     */
    @JSMethod
    public void log(String msg) {
        VipActionHelper.logError("VipEventModule", "[weex_log] " + msg);
    }

    /**
     * The six values go to two reports. First they are passed to StatsReporter as they are. Then a
     * "vippay" monitor event is sent whose last argument is the six values packed into BizData and
     * serialized to JSON; the blank and "false" arguments are fixed literals.
     */
    @JSMethod
    public void appMonitorStatCommit(String page, String arg, String args, String version, String mod, String point) {
        StatsReporter.commitStat(page, arg, args, version, mod, point);
        app.core.vip.stats.report.PayMonitorReporter.report("vippay", "", "", "", "", "", "", "", "", "", "false", JSON.toJSONString(new BizData(page, arg, args, version, mod, point)));
    }

    /**
     * Writes one info line "key: value" for each non-empty key of the JSON object, in the key
     * set's iteration order. Malformed input is logged once as an error and then ignored.
     */
    @JSMethod
    public void remote_debugger_log(String msg) {
        JSONObject obj;
        try {
            obj = JSON.parseObject(msg);
        } catch (JSONException te) {
            VipActionHelper.logError("VipEventModule", "remote_debugger_log error " + te.toString());
            return;
        }
        if (obj != null) {
            for (String key : obj.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    VipActionHelper.logInfo("VipEventModule", key + ": " + obj.getString(key));
                }
            }
        }
    }

    /**
     * Opens uri_str first and only then, when kill_self is "1", clears payRedirecting and finishes
     * the host. Any failure, including a missing field, is logged.
     */
    @JSMethod
    public void jump_native(String params) {
        try {
            JSONObject obj = JSON.parseObject(params);
            String uri_str = obj.getString("uri_str");
            String kill_self = obj.getString("kill_self");
            VipActionHelper.logInfo("VipEventModule", "[jump_native] uri_str = " + uri_str + ", kill_self = " + kill_self);
            new Nav(getContext()).k(uri_str);
            if ("1".equals(kill_self)) {
                // Clearing the flag here lets a later jump_h5 redirect a cashier URL again.
                payRedirecting = false;
                ((Activity) getContext()).finish();
            }
        } catch (Throwable tr) {
            VipActionHelper.logError("VipEventModule", "[jump_native] " + tr.getMessage());
        }
    }

    /**
     * Picks one of four paths. (a) Not redirecting, the "ToWeexCashier" value is "true" and the
     * URL contains a cashier prefix: the Weex cashier opens and the flag is set. (b) Not
     * redirecting, any other case: the URL opens if it is non-empty, and the page finishes if
     * kill_self is "1". (c) Redirecting and the URL contains a prefix: the flag is cleared and the
     * page finishes. (d) Redirecting and any other URL: it opens, and kill_self is ignored.
     */
    @JSMethod
    public void jump_h5(String params) {
        String renderCode;
        try {
            JSONObject obj = JSON.parseObject(params);
            String url = obj.getString("url");
            String kill_self = obj.getString("kill_self");
            ToastUtil2.checkDebug();
            String towecashier = OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "ToWeexCashier", "false");
            ToastUtil2.checkDebug();
            String cibnPrefix2 = OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "KumiaoCashierH5Url", "https://sky.vip.example/svip/tvvip");
            ToastUtil2.checkDebug();
            String vipPrefix = OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "VipCashierH5Url", "https://h5.vip.example/buy");
            if (!payRedirecting && towecashier.equals("true") && ((!TextUtils.isEmpty(cibnPrefix2) && url.contains(cibnPrefix2)) || (!TextUtils.isEmpty(vipPrefix) && url.contains(vipPrefix)))) {
                // activityCode and channel are fixed; biz starts as "default" and is overwritten
                // below.
                VipGoPayParamsEntity params2 = new VipGoPayParamsEntity();
                params2.setActivityCode("youku_app_android");
                params2.setChannel("android@yk");
                params2.setBiz("default");
                // The cibn prefix is checked first, so a URL that contains both prefixes is
                // rendered with the cibn render code.
                if (url.contains(cibnPrefix2)) {
                    params2.setBiz("cibn");
                    renderCode = "vip.trade.order.render.cibn";
                } else {
                    if (url.contains(vipPrefix)) {
                        params2.setBiz("default");
                    }
                    renderCode = "vip.trade.order.render.default";
                }
                // The flag is set before the cashier opens, so a jump_h5 call made from the
                // cashier page takes path (c) or (d) instead of redirecting again. Calling again
                // with the same buy URL clears the flag and finishes the page.
                payRedirecting = true;
                // The serialized params2 JSON and the chosen renderCode are built into the cashier
                // URL passed here.
                VipNavigator.openWeexPage(getContext(), "", VICUtils.buildCashierUrl(JSON.toJSONString(params2), renderCode, "cibn"), "", "", "kumiaoweexcashier", "https://h5.vip.example/buy?spm=a2h07.11382425.paysdk.weextoh5", "YouKuPaySDK", "YoukuPayCashierToH5");
            } else if (!payRedirecting) {
                if (!TextUtils.isEmpty(url)) {
                    VipNavigator.openNavUrl(getContext(), url);
                }
                if (!TextUtils.isEmpty(kill_self) && "1".equals(kill_self)) {
                    ((Activity) getContext()).finish();
                }
            } else if (url.contains(cibnPrefix2) || url.contains(vipPrefix)) {
                payRedirecting = false;
                ((Activity) getContext()).finish();
            } else {
                // kill_self is ignored on this path, so the host stays open.
                VipNavigator.openNavUrl(getContext(), url);
            }
        } catch (Throwable tr) {
            VipActionHelper.logError("VipEventModule", "[jump_h5] " + tr.getMessage());
        }
    }

    /**
     * An empty params string gives two default entities. Otherwise the same JSON is bound to both
     * entity types, so any field name the two share fills both. The pay result is sent to callback
     * as {"state":result,"message":"message"}, for example {"state":0,"message":"message"} for
     * result 0. errorCallback is not used.
     */
    @JSMethod
    public void goHalfScreenCashier(String params, JSCallback callback, JSCallback errorCallback) {
        ExternalGoPayParamsEntity extParams;
        VipGoPayParamsEntity vipParams;
        if (TextUtils.isEmpty(params)) {
            extParams = new ExternalGoPayParamsEntity();
            vipParams = new VipGoPayParamsEntity();
        } else {
            extParams = JSON.parseObject(params, ExternalGoPayParamsEntity.class);
            vipParams = JSON.parseObject(params, VipGoPayParamsEntity.class);
            JSONObject jsonObject = JSON.parseObject(params);
            if (jsonObject != null) {
                if (jsonObject.containsKey("width")) {
                    jsonObject.getInteger("width").intValue();
                }
                if (jsonObject.containsKey("height")) {
                    jsonObject.getInteger("height").intValue();
                }
            }
        }
        PayLauncher.launchCashier(getContext(), vipParams, extParams, new PayResultCallback() {
            @Override
            public void onPayResult(int result) {
                JSONObject object = new JSONObject();
                object.put("state", Integer.valueOf(result));
                object.put("message", "message");
                JSCallback jSCallback = callback;
                if (jSCallback != null) {
                    jSCallback.invoke(object.toString());
                }
            }
        });
    }

    /**
     * Opens the payment page with no extra parameters.
     */
    @JSMethod
    public void buy_vip() {
        VipActionHelper.logInfo("VipEventModule", "buy_vip");
        VipNavigator.openPaymentPage(getContext(), null);
    }

    /**
     * finish() only schedules the host to close, and the cashier is closed even when the context
     * is not an Activity instance that is present.
     */
    @JSMethod
    public void continue_pay() {
        Activity activity = (Activity) getContext();
        if (activity != null) {
            activity.finish();
        }
        app.core.pay.CashierHelper.getInstance().close();
    }

    @JSMethod
    public void jump_back() {
        Activity activity = (Activity) getContext();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The callback gets {"result":1} after confirm and {"result":0} after cancel, each after the
     * dialog is dismissed. It is invoked without a null check, so callers must pass one.
     */
    @JSMethod
    public void confirm_lianxu_baoyue_cancel(String date, final JSCallback callback) {
        VipConfirmDialog.Builder builder = new VipConfirmDialog.Builder(getContext());
        String expireDate = date;
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VipActionHelper.logInfo("VipEventModule", "自动续费解约 - 确认");
                dialog.dismiss();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", Integer.valueOf(1));
                callback.invoke(jsonObject.toString());
            }
        };
        builder.positiveText = "确认";
        builder.positiveListener = onClickListener;
        DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VipActionHelper.logInfo("VipEventModule", "自动续费解约 - 取消");
                dialog.dismiss();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", Integer.valueOf(0));
                callback.invoke(jsonObject.toString());
            }
        };
        builder.negativeText = "取消";
        builder.negativeListener = onClickListener2;
        builder.title = "自动续费解约";
        // With a date, the date is placed after the fixed 14-character prefix and colored; for a
        // 10-character date the span covers indexes 14 to 24. Without a date, a plain message with
        // no date is used.
        if (!TextUtils.isEmpty(expireDate)) {
            String message = MiscUtils.concat("您的星河VIP会员有效期将于", expireDate, "日停止，到期后不再自动扣费。");
            int startIndex = message.indexOf(expireDate);
            SpannableString spannableString = new SpannableString(message);
            // The flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), startIndex, expireDate.length() + startIndex, 18);
            builder.spannableMessage = spannableString;
        } else {
            builder.content = "您的星河VIP会员到期后不再自动扣费。";
        }
        builder.create().show();
    }

    /**
     * Opens the same payment page as buy_vip.
     */
    @JSMethod
    public void lianxu_baoyue_open() {
        VipActionHelper.logInfo("VipEventModule", "lianxu_baoyue_open");
        VipNavigator.openPaymentPage(getContext(), null);
    }

    /**
     * The phone number comes from a string resource; the host must be an Activity for the cast.
     */
    @JSMethod
    public void call_service() {
        String service_phone = getContext().getString(R.string.vip_select_pay_channel_service_phone_num);
        VipNavigator.callPhone((Activity) getContext(), service_phone);
    }

    /**
     * Maps jump_type "show" to JUMP_TO_SHOW and "playlist" to JUMP_TO_PLAY_LIST; anything else
     * falls back to JUMP_TO_VIDEO. For example, {"jump_info":{"jump_type":"show","value":"v1"}}
     * builds a JUMP_TO_SHOW action with extra.value "v1".
     */
    @JSMethod
    public void jump_detail(String args) {
        try {
            JSONObject argsJson = JSON.parseObject(args);
            JSONObject jumpInfo = argsJson.getJSONObject("jump_info");
            ActionDTO action = new ActionDTO();
            String jumpType = jumpInfo.getString("jump_type");
            String actionType = "JUMP_TO_VIDEO";
            // A switch on a null String throws NullPointerException, so a missing jump_type ends
            // in the catch below, which logs the raw args.
            switch (jumpType) {
                case "show":
                    actionType = "JUMP_TO_SHOW";
                    break;
                case "playlist":
                    actionType = "JUMP_TO_PLAY_LIST";
                    break;
                default:
                    break;
            }
            action.setType(actionType);
            ExtraDTO extraDTO = new ExtraDTO();
            extraDTO.value = jumpInfo.getString("value");
            action.setExtra(extraDTO);
            VipActionHelper.doAction2(getContext(), action, null);
        } catch (Throwable tr) {
            VipActionHelper.logError("VipEventModule", MiscUtils.traceBuilder(tr, "[jump_detail] ").append(tr.getMessage()).append("\nargs:").append(args).toString());
        }
    }

    /**
     * JUMP_TO_URL and JUMP_TO_VIP_KM_PAY both open extra.value; JUMP_TO_VIP_PAY opens the payment
     * page and ignores the value, and any other type does nothing. "extra" is read before the type
     * check, so it must be present even for JUMP_TO_VIP_PAY, or the call is logged as an error.
     */
    @JSMethod
    public void jump_action(String args) {
        VipActionHelper.logInfo("VipEventModule", "jump_action");
        try {
            JSONObject argsJson = JSON.parseObject(args);
            String type = argsJson.getString("type");
            JSONObject extraJson = argsJson.getJSONObject("extra");
            String value = extraJson.getString("value");
            if ("JUMP_TO_URL".equals(type)) {
                VipNavigator.openNavUrl(getContext(), value);
            } else if ("JUMP_TO_VIP_KM_PAY".equals(type)) {
                VipNavigator.openNavUrl(getContext(), value);
            } else if ("JUMP_TO_VIP_PAY".equals(type)) {
                VipNavigator.openPaymentPage(getContext(), null);
            }
        } catch (Exception tr) {
            VipActionHelper.logError("VipEventModule", "[jump_action][error] " + tr.getMessage());
        }
    }

    /**
     * The raw string is passed under the single key "h5params" to the payment route without being
     * parsed.
     */
    @JSMethod
    public void goCashier(String h5Params) {
        VipActionHelper.logInfo("VipEventModule", "goCashier");
        HashMap<String, String> params = new HashMap<>();
        params.put("h5params", h5Params);
        VipNavigator.openUrlWithParams(getContext(), "youku://vipcenter/payment", null, params);
    }

    /**
     * The separators differ: the vid is added with "&videoid=" to the first URL and with
     * "?videoid=" to the second. With vid "abc", the first becomes base + "&videoid=abc". An empty
     * vid leaves both URLs unchanged.
     */
    @JSMethod
    public void goFullScreenVideoForPaySuccess(String vid) {
        String playerUrl = VICUtils.getPaySuccessUrl();
        if (!TextUtils.isEmpty(vid)) {
            playerUrl = MiscUtils.concat(playerUrl, "&videoid=", vid);
        }
        String youkuUrl = VICUtils.getPaySuccessFallbackUrl();
        if (!TextUtils.isEmpty(vid)) {
            youkuUrl = MiscUtils.concat(youkuUrl, "?videoid=", vid);
        }
        VipNavigator.openWeexPage(getContext(), "", playerUrl, "", "", "", youkuUrl, "YouKuPaySDK", "YoukuPayFullSuccessToH5");
    }

    /**
     * Sends one fixed click report; the page name, arg1 and spm are constants.
     */
    @JSMethod
    public void identity_pay_statistic() {
        VipActionHelper.logInfo("VipEventModule", "identity_pay_statistic");
        ReportExtendDTO dto = new ReportExtendDTO();
        dto.pageName = "page_Myidentity";
        dto.arg1 = "VipMyidentityPay";
        dto.spm = "a2h07.8278275.vippay.gold";
        ReportHelper.reportClick(dto, null);
    }

    @JSMethod
    public void jump_identity_detail() {
        VipNavigator.openIdentityDetails(getContext());
    }

    /**
     * An empty url is replaced by the fixed default before either channel is handled. pay_channel
     * "1" checks for one payment app and opens the sign page in it, or shows an install toast.
     * pay_channel "2" checks for another package and shows a toast when it is missing. Other
     * channels do nothing.
     */
    @JSMethod
    public void jump_cycle_buy_sign(String params) {
        boolean payAlipay;
        boolean payWechat;
        Activity activity = (Activity) getContext();
        VipActionHelper.logInfo("VipEventModule", "[jump_cycle_buy_sign] args = " + params);
        try {
            JSONObject args = JSON.parseObject(params);
            String url = args.getString("url");
            String payChannel = args.getString("pay_channel");
            if (TextUtils.isEmpty(url)) {
                url = "https://m.alipay.com/kxIDsYc";
            }
            VipActionHelper.logInfo("VipEventModule", "[jump_cycle_buy_sign] url = " + url + ", payChannel = " + payChannel);
            if ("1".equals(payChannel)) {
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, so the catch is the real "not installed" path.
                    payAlipay = activity.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    payAlipay = false;
                }
                if (payAlipay) {
                    jumpToAlipaySign(url);
                } else {
                    VipActionHelper.showImageToast(activity, "请安装支付宝后再开通", 0, 0);
                }
            } else if ("2".equals(payChannel)) {
                try {
                    payWechat = activity.getPackageManager().getPackageInfo("com.tencent.mm", 0) != null;
                } catch (PackageManager.NameNotFoundException e2) {
                    payWechat = false;
                }
                if (payWechat) {
                    OpenWebview.Req req = new OpenWebview.Req();
                    req.url = url;
                    return;
                }
                VipActionHelper.showImageToast(activity, "请安装微信后再开通", 0, 0);
            }
        } catch (Throwable tr) {
            VipActionHelper.logError("VipEventModule", "[jump_cycle_buy_sign] " + tr.getMessage());
        }
    }

    @JSMethod
    public void jump_pay_result_pop_ad(String ad) {
        // These defaults hold only for fields not reached because parsing threw; after a good
        // parse, a missing key gives null from getString.
        String bgUrl = "";
        String btnAction = "";
        String btnTxt = "";
        String desc1 = "";
        String desc2 = "";
        try {
            JSONObject args = JSON.parseObject(ad);
            bgUrl = args.getString("bg_url");
            btnAction = args.getString("btn_action");
            btnTxt = args.getString("btn_txt");
            desc1 = args.getString("desc1");
            desc2 = args.getString("desc2");
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        final Context context = getContext();
        VipConfirmDialog.Builder builder = new VipConfirmDialog.Builder(context);
        View rtv = LayoutInflater.from(context).inflate(R.layout.vip_pay_suc_dialog_content_view, (ViewGroup) null);
        TUrlImageView imageView = (TUrlImageView) rtv.findViewById(R.id.pay_suc_dialog_bg);
        ImageLoader.loadImage(imageView, bgUrl, 20, 0);
        ImageView imageView2 = (ImageView) rtv.findViewById(R.id.pay_suc_dialog_close);
        TextView tv1 = (TextView) rtv.findViewById(R.id.pay_suc_dialog_txt1);
        TextView tv2 = (TextView) rtv.findViewById(R.id.pay_suc_dialog_txt2);
        tv1.setText(desc1);
        tv2.setText(desc2);
        // A final copy is needed because btnAction is reassigned above, so the anonymous listener
        // cannot capture it directly.
        final String btnActionUrl = btnAction;
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VipNavigator.openNavUrl(context, btnActionUrl);
                dialog.dismiss();
            }
        };
        builder.positiveText = btnTxt;
        builder.positiveListener = onClickListener;
        builder.customView = rtv;
        builder.cancelable = true;
        // Gravity value 17 is Gravity.CENTER.
        builder.gravity = 17;
        final VipConfirmDialog dialog = builder.create();
        // The close icon only dismisses the dialog without navigating. It needs the created
        // dialog, so it is wired after create().
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        // The background height follows two-thirds of the dialog's screen width divided by the
        // fixed width-to-height ratio. For a 1080 width, tw is 720 and the height is (int)(720 /
        // 1.5607) = 461.
        int ow = dialog.screenWidth;
        int tw = (ow * 2) / 3;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = (int) (tw / 1.560693641618497);
        imageView.setLayoutParams(params);
        // The layout params are set before show() so the first layout already uses the new height.
        dialog.show();
    }

    /**
     * Only an AppCompatActivity host gets a loading view; type 1 is set here and dismissLoading
     * sets 0. Other contexts do nothing.
     */
    @JSMethod
    public void showLoading() {
        try {
            Context mContext = getContext();
            if (mContext instanceof AppCompatActivity) {
                LoadingView loadingView = LoadingManager.LoadingManagerHolder.instance.getLoadingView((AppCompatActivity) mContext);
                if (loadingView != null) {
                    loadingView.setCurrentType(1);
                }
            }
        } catch (Exception exception) {
            // loading state is best effort
        }
    }

    /**
     * Undoes showLoading by setting type 0 on the same view looked up for this activity.
     */
    @JSMethod
    public void dismissLoading() {
        try {
            Context mContext = getContext();
            if (mContext instanceof AppCompatActivity) {
                LoadingView loadingView = LoadingManager.LoadingManagerHolder.instance.getLoadingView((AppCompatActivity) mContext);
                if (loadingView != null) {
                    loadingView.setCurrentType(0);
                }
            }
        } catch (Exception exception) {
            // loading state is best effort
        }
    }
}
