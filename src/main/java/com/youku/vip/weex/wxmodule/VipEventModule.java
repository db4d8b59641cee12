/*
 * Exposes native actions to the VIP area's Weex pages. Script calls each annotated method with a
 * JSON string or with no arguments; the method parses the string with fastjson, then navigates,
 * reports statistics, shows a dialog or toast, or answers through a JSCallback. Most methods take
 * their Context from the owning Weex instance and cast it to Activity when they must finish or
 * start one. The static flag VIPToKumiao links jump_h5, jump_native and an appear listener that
 * getCurContext registers: jump_h5 sets it when it sends a cashier URL to the Weex cashier, and
 * later calls or the page showing again clear it. Most methods catch and log parse and navigation
 * errors, so bad script input does not crash the page.
 */
package com.youku.vip.weex.wxmodule;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.cashier.web.util.VICUtils;
import app.core.base.api.util.ToastUtil2;
import app.core.pay.CashierHelper;
import core.app.pay.callback.PayResultCallback;
import core.app.pay.launcher.PayLauncher;
import vip.http.api.EnvMode;
import lib.core.vip.base.report.ReportHelper;
import app.stats.StatsReporter;
import app.vip.center.ImageLoader;
import app.core.vip.center.PlaybackFlags;
import app.vip.center.VipNavigator;
import vip.action.VipActionHelper;
import app.vip.loading.impl.LoadingManager;
import app.core.vip.order.OrderManager;
import app.weex.core.WeexInstance;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;
import com.taobao.weex.utils.WXLogUtils;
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

import mtopsdk.mtop.common.ApiID;

public class VipEventModule extends WXModule {

    private final String TAG = "VipEventModule";
    private String mAlipayUserAccount = null;
    private ApiID mAlipayUserInfoRequestID = null;
    /**
     * Static, so every module instance in the process shares it. While it is true, jump_h5 treats
     * a second cashier URL as a return: it finishes the page instead of opening the cashier again.
     * jump_h5, jump_native and the listener added in getCurContext reset it.
     */
    private static boolean VIPToKumiao = false;
    /**
     * Per-instance guard so getCurContext adds its appear listener to the Weex instance once,
     * however many times it is called.
     */
    private boolean mAppearListenerAdded = false;

    @WXModuleAnno
    public void collect_event_page_spm_extend(String args) {
        VipActionHelper.logInfo(TAG,"collect_event_page_spm_extend");
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(args);
        } catch (JSONException e) {
            WXLogUtils.e("", e);
        }
        // A parse error, or a parse that yields null, ends the call here, so the getString calls
        // below never run on a missing object.
        if (jsonObject == null) {
            return;
        }
        String event = jsonObject.getString("event");
        String spm = jsonObject.getString("spm");
        String page = jsonObject.getString("page");
        String controlName = jsonObject.getString("controlName");
        if ("start_page".equals(event)) {
            // The page-appear report needs an Activity, so this cast assumes the Weex instance is
            // hosted in one.
            Activity activity = (Activity) this.mWXSDKInstance.context;
            HashMap<String, String> attrs = new HashMap<>();
            attrs.put("vip_version", "8.1.6");
            app.core.stats.StatsReporter.reportPageAppear(activity, page, spm, attrs);
        } else if ("click".equals(event)) {
            ReportExtendDTO reportExtend = new ReportExtendDTO();
            reportExtend.pageName = page;
            reportExtend.arg1 = controlName;
            reportExtend.spm = spm;
            ReportHelper.reportClick(reportExtend, null);
        }
    }

    @WXModuleAnno
    public void buy_vip() {
        VipActionHelper.logInfo(TAG,"buy_vip");
        VipNavigator.openPaymentPage(this.mWXSDKInstance.context, null);
    }

    @WXModuleAnno
    public void jump_action(String args) {
        VipActionHelper.logInfo(TAG,"jump_action");
        try {
            JSONObject json = JSON.parseObject(args);
            String type = json.getString("type");
            JSONObject extra = json.getJSONObject("extra");
            String value = extra.getString("value");
            if ("JUMP_TO_URL".equals(type)) {
                VipNavigator.openNavUrl(this.mWXSDKInstance.context, value);
            } else if ("JUMP_TO_VIP_KM_PAY".equals(type)) {
                VipNavigator.openNavUrl(this.mWXSDKInstance.context, value);
            } else if ("JUMP_TO_VIP_PAY".equals(type)) {
                VipNavigator.openPaymentPage(this.mWXSDKInstance.context, null);
            }
        } catch (Exception e) {
            VipActionHelper.logError(TAG,"[jump_action][error] " + e.getMessage());
        }
    }

    @WXModuleAnno
    public void jump_detail(String args) {
        try {
            JSONObject objParent = JSON.parseObject(args);
            JSONObject objChild = objParent.getJSONObject("jump_info");
            ActionDTO actionDTO = new ActionDTO();
            String jump_type = objChild.getString("jump_type");
            ExtraDTO extra = new ExtraDTO();
            String type = "JUMP_TO_VIDEO";
            // Stays -1 when jump_type matches none of the three strings.
            int typeIndex = -1;
            // The switch narrows by String hash code, and each case confirms with equals, so a
            // colliding string still leaves typeIndex at -1.
            switch(jump_type.hashCode()) {
                case 3529469:
                    if (jump_type.equals("show")) {
                        typeIndex = 0;
                        break;
                    }
                    break;
                case 112202875:
                    if (jump_type.equals("video")) {
                        typeIndex = 1;
                        break;
                    }
                    break;
                case 1879474642:
                    if (jump_type.equals("playlist")) {
                        typeIndex = 2;
                        break;
                    }
                    break;
            }
            // Maps the index to an action type. For example, "playlist" gives index 2 and
            // JUMP_TO_PLAY_LIST; an unknown string like "movie" keeps -1 and falls back to the
            // initial JUMP_TO_VIDEO.
            if (typeIndex != 0) {
                if (typeIndex == 1) {
                    type = "JUMP_TO_VIDEO";
                } else if (typeIndex == 2) {
                    type = "JUMP_TO_PLAY_LIST";
                }
            } else {
                type = "JUMP_TO_SHOW";
            }
            actionDTO.setType(type);
            extra.value = objChild.getString("value");
            actionDTO.setExtra(extra);
            VipActionHelper.doAction(this.mWXSDKInstance.context, actionDTO, null);
        } catch (Throwable e) {
            e.printStackTrace();
            VipActionHelper.logError(TAG,"[jump_detail] " + e.getMessage() + "\nargs:" + args);
        }
    }

    @WXModuleAnno
    public void creatOrder(String args, String cont) {
        // Passes the raw args and cont strings straight to OrderManager. The cast requires the
        // hosting context to be an Activity.
        OrderManager.getInstance().createOrder((Activity) this.mWXSDKInstance.context, args, cont);
    }

    @WXModuleAnno
    public void goCashier(String args) {
        VipActionHelper.logInfo(TAG,"goCashier");
        HashMap<String, String> extraMap = new HashMap<>();
        // The whole args string travels unparsed as the h5params extra of the payment page URL.
        extraMap.put("h5params", args);
        VipNavigator.openUrlWithParams(this.mWXSDKInstance.context, "youku://vipcenter/payment", null, extraMap);
    }

    @WXModuleAnno
    public void load_page(String args) {
        VipActionHelper.logInfo(TAG, "load_page");
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(args);
        } catch (JSONException e) {
            WXLogUtils.e("", e);
        }
        if (jsonObject == null) {
            return;
        }
        String title = jsonObject.getString("title");
        String jump_type = jsonObject.getString("jump_type");
        String file_name = jsonObject.getString("file_name");
        JSONObject data = jsonObject.getJSONObject("params");
        if (jump_type != null && jump_type.startsWith("weex_")) {
            Context context = this.mWXSDKInstance.context;
            HashMap<String, String> extraMap = new HashMap<>();
            extraMap.put("title", title);
            extraMap.put("jump_type", jump_type);
            extraMap.put("file_name", file_name);
            // params is optional; when present it is passed on re-serialized as the jsonData
            // extra.
            if (data != null) {
                extraMap.put("jsonData", data.toString());
            }
            VipNavigator.openUrlWithParams(context, "youku://vipcenter/aliweex", null, extraMap);
        }
    }

    @WXModuleAnno
    public void jump_h5(String args) {
        try {
            JSONObject jsonObject = JSON.parseObject(args);
            String url = jsonObject.getString("url");
            String kill_self = jsonObject.getString("kill_self");
            ToastUtil2.checkDebug();
            String is_weex_cashier_enable = OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "ToWeexCashier", "false");
            ToastUtil2.checkDebug();
            String kumiaoUrl = OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "KumiaoCashierH5Url", "https://sky.vip.youku.com/svip/tvvip");
            ToastUtil2.checkDebug();
            String vipUrl = OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "VipCashierH5Url", "https://h5.vip.youku.com/buy");
            if (VIPToKumiao || !is_weex_cashier_enable.equals("true") || ((TextUtils.isEmpty(kumiaoUrl) || !url.contains(kumiaoUrl)) && (TextUtils.isEmpty(vipUrl) || !url.contains(vipUrl)))) {
                // First visit with the Weex route off or no cashier match: open url if it is
                // non-empty, and close the current page when kill_self is "1".
                if (!VIPToKumiao) {
                    if (!TextUtils.isEmpty(url)) {
                        VipNavigator.openNavUrl(this.mWXSDKInstance.context, url);
                    }
                    if (!TextUtils.isEmpty(kill_self) && "1".equals(kill_self)) {
                        Activity activity = (Activity) this.mWXSDKInstance.context;
                        activity.finish();
                    }
                } else if (url.contains(kumiaoUrl) || url.contains(vipUrl)) {
                    VIPToKumiao = false;
                    Activity activity = (Activity) this.mWXSDKInstance.context;
                    activity.finish();
                } else {
                    VipNavigator.openNavUrl(this.mWXSDKInstance.context, url);
                }
            } else {
                VipGoPayParamsEntity payParams = new VipGoPayParamsEntity();
                payParams.setActivityCode("youku_app_android");
                payParams.setChannel("android@yk");
                payParams.setBiz("default");
                String tempUrl = "vip.trade.order.render.default";
                // The kumiao URL is tested first, so a URL containing both configured values is
                // billed as "cibn" with the cibn render path. A URL matching only the VIP URL
                // keeps biz "default".
                if (url.contains(kumiaoUrl)) {
                    payParams.setBiz("cibn");
                    tempUrl = "vip.trade.order.render.cibn";
                } else if (url.contains(vipUrl)) {
                    payParams.setBiz("default");
                }
                // Set before opening the Weex cashier, so that a repeated cashier jump from this
                // page takes the finish branch above until the flag is cleared.
                VIPToKumiao = true;
                tempUrl = VICUtils.buildCashierUrl(JSON.toJSONString(payParams), tempUrl, "cibn");
                // getCurContext also registers the appear listener that resets VIPToKumiao when
                // this page shows again. The fixed buy URL passed here is the H5 fallback for the
                // Weex cashier.
                VipNavigator.openWeexPage(getCurContext(), "", tempUrl, "", "", "kumiaoweexcashier", "https://h5.vip.youku.com/buy?spm=a2h07.11382425.youkupaysdk.weextoh5", "YouKuPaySDK", "YoukuPayCashierToH5");
            }
        } catch (Throwable e) {
            VipActionHelper.logError(TAG,"[jump_h5] " + e.getMessage());
        }
    }

    @WXModuleAnno
    public void jump_native(String args) {
        try {
            JSONObject jsonObject = JSON.parseObject(args);
            String uri_str = jsonObject.getString("uri_str");
            String kill_self = jsonObject.getString("kill_self");
            VipActionHelper.logInfo(TAG,"[jump_native] uri_str = " + uri_str + ", kill_self = " + kill_self);
            // Opens uri_str through the Nav router before finishing, so the new page is started
            // while this Activity still exists.
            new Nav(this.mWXSDKInstance.context).k(uri_str);
            if ("1".equals(kill_self)) {
                // Finishing the page also clears the shared cashier flag, so the next jump_h5 does
                // not take the return branch.
                VIPToKumiao = false;
                Activity activity = (Activity) this.mWXSDKInstance.context;
                activity.finish();
            }
        } catch (Throwable e) {
            VipActionHelper.logError(TAG,"[jump_native] " + e.getMessage());
        }
    }

    @WXModuleAnno
    public void show_toast(String args) {
        Activity activity = (Activity) this.mWXSDKInstance.context;
        VipActionHelper.logInfo(TAG,"[show_toast] args = " + args);
        try {
            JSONObject jsonObject = JSON.parseObject(args);
            String msg = jsonObject.getString("msg");
            // Only the string "1" selects the centered image toast; a missing or other value uses
            // the plain toast.
            boolean center = "1".equals(jsonObject.getString("center"));
            if (center) {
                VipActionHelper.showImageToast(activity, msg, 0, 0);
            } else {
                ToastUtil.showToast(activity, msg);
            }
        } catch (Throwable e) {
        }
    }

    @WXModuleAnno
    public void jump_cycle_buy_sign(String args) {
        Activity activity = (Activity) this.mWXSDKInstance.context;
        VipActionHelper.logInfo(TAG,"[jump_cycle_buy_sign] args = " + args);
        try {
            JSONObject jsonObject = JSON.parseObject(args);
            String url = jsonObject.getString("url");
            String payChannel = jsonObject.getString("pay_channel");
            // An empty or missing url falls back to a fixed Alipay link.
            if (TextUtils.isEmpty(url)) {
                url = "https://m.alipay.com/kxIDsYc";
            }
            VipActionHelper.logInfo(TAG,"[jump_cycle_buy_sign] url = " + url + ", payChannel = " + payChannel);
            // Only pay_channel "1" (Alipay) and "2" (WeChat) are handled, and each is gated on its
            // app being installed. A missing app shows a toast asking the user to install it.
            // Other values only log.
            if ("1".equals(payChannel)) {
                // 支付宝
                boolean isAlipayInstalled = true;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent; the
                    // null check covers a null return as well.
                    PackageInfo alipayPackageInfo = activity.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
                    if (alipayPackageInfo == null) {
                        isAlipayInstalled = false;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    isAlipayInstalled = false;
                }
                if (isAlipayInstalled) {
                    this.jump_cycle_buy_sign_page(url);
                } else {
                    VipActionHelper.showImageToast(activity, "请安装支付宝后再开通", 0, 0);
                }
            }

            if ("2".equals(payChannel)) {
                // 微信
                boolean isWxInstalled = true;
                try {
                    PackageInfo pgInfo = activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    if (pgInfo == null) {
                        isWxInstalled = false;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    isWxInstalled = false;
                }
                if (isWxInstalled) {
                    OpenWebview.Req req = new OpenWebview.Req();
                    req.url = url;
                } else {
                    VipActionHelper.showImageToast(activity, "请安装微信后再开通", 0, 0);
                }
            }
        } catch (Throwable e) {
            VipActionHelper.logError(TAG,"[jump_cycle_buy_sign] " + e.getMessage());
        }
    }

    @WXModuleAnno
    public void identity_pay_statistic() {
        VipActionHelper.logInfo(TAG,"identity_pay_statistic");
        ReportExtendDTO reportExtend = new ReportExtendDTO();
        reportExtend.pageName = "page_Myidentity";
        reportExtend.arg1 = "VipMyidentityPay";
        reportExtend.spm = "a2h07.8278275.vippay.gold";
        ReportHelper.reportClick(reportExtend, null);
    }

    /**
     * Opens the Alipay app through its alipays scheme, with the sign-up URL as the url query
     * value.
     */
    private void jump_cycle_buy_sign_page(String url) {
        Activity activity = (Activity) this.mWXSDKInstance.context;
        try {
            url = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        VipActionHelper.logInfo(TAG,"[jump_cycle_buy_sign_page] url = " + url);
        Uri uri = Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + url);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        activity.startActivity(intent);
    }

    @WXModuleAnno
    public void call_service() {
        Context context = this.mWXSDKInstance.context;
        // The service number comes from a string resource, not from script.
        String phone = context.getString(R.string.vip_select_pay_channel_service_phone_num);
        VipNavigator.callPhone((Activity) this.mWXSDKInstance.context, phone);
    }

    @WXModuleAnno
    public void jump_identity_detail() {
        VipNavigator.openIdentityDetails(this.mWXSDKInstance.context);
    }

    @WXModuleAnno
    public void confirm_lianxu_baoyue_cancel(String param, final JSCallback callback) {
        VipConfirmDialog.Builder builder = new VipConfirmDialog.Builder(this.mWXSDKInstance.context);

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                VipActionHelper.logInfo(TAG,"自动续费解约 - 确认");
                dialog.dismiss();
                // 确认:1， 取消:0
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("result", (Object) 1);
                callback.invoke(jSONObject.toString());
            }
        };
        builder.positiveText = "确认";
        builder.positiveListener = positiveListener;
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                VipActionHelper.logInfo(TAG,"自动续费解约 - 取消");
                dialog.dismiss();
                // 确认:1， 取消:0
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("result", (Object) 0);
                callback.invoke(jSONObject.toString());
            }
        };
        builder.negativeText = "取消";
        builder.negativeListener = negativeListener;
        builder.title = "自动续费解约";
        // With a non-empty param the message highlights it in orange. An empty param uses a fixed
        // message without a date.
        if (!TextUtils.isEmpty(param)) {
            String str = "您的优酷VIP会员有效期将于" + param + "日停止，到期后不再自动扣费。";
            // indexOf returns the first occurrence, so the span covers param's first appearance in
            // the sentence, from that index to index plus param's length.
            int importantIndex = str.indexOf(param);
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), importantIndex, param.length() + importantIndex, 18);
            builder.spannableMessage = spannableString;
        } else {
            builder.content = "您的优酷VIP会员到期后不再自动扣费。";
        }
        VipConfirmDialog confirmDialog = builder.create();
        confirmDialog.show();
    }

    @WXModuleAnno
    public void lianxu_baoyue_open() {
        VipActionHelper.logInfo(TAG,"lianxu_baoyue_open");
        VipNavigator.openPaymentPage(this.mWXSDKInstance.context, null);
    }

    @WXModuleAnno
    public void get_cur_vip_name(String type, JSCallback onSuccess, JSCallback onFailed) {
        // Starts as an empty string, so if the provider throws, script still receives "" through
        // onSuccess.
        String curVipName = "";
        try {
            curVipName = PlaybackFlags.VipNameProvider.instance.getVipName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        VipActionHelper.logInfo(TAG,"[get_cur_vip_name] curVipName = " + curVipName);
        if (onSuccess != null) {
            onSuccess.invoke(curVipName);
        }
    }

    @WXModuleAnno
    public void get_cur_phone_brand(String type, JSCallback onSuccess, JSCallback onFailed) {
        String cur_phone_brand = Build.BRAND;
        VipActionHelper.logInfo(TAG,"[get_cur_phone_brand] cur_phone_brand = " + cur_phone_brand);
        if (onSuccess != null) {
            onSuccess.invoke(cur_phone_brand);
        }
    }

    @WXModuleAnno
    public void get_cur_phone_model(String type, JSCallback onSuccess, JSCallback onFailed) {
        String cur_phone_model = Build.MODEL;
        VipActionHelper.logInfo(TAG,"[get_cur_phone_model] cur_phone_model = " + cur_phone_model);
        if (onSuccess != null) {
            onSuccess.invoke(cur_phone_model);
        }
    }

    @WXModuleAnno
    public void get_cur_phone_info(String type, JSCallback onSuccess, JSCallback onFailed) {
        Context context = getCurContext();
        JSONObject jsonObject = VipActionHelper.buildDeviceInfo(context);
        VipActionHelper.logInfo(TAG,"[get_cur_phone_info] cur_phone_info = " + jsonObject);
        if (onSuccess != null) {
            onSuccess.invoke(jsonObject.toString());
        }
    }

    @WXModuleAnno
    public void get_vip_sdk_ver(String type, JSCallback onSuccess, JSCallback onFailed) {
        String vip_sdk_ver = "8.1.6";
        VipActionHelper.logInfo(TAG,"[get_vip_sdk_ver] vip_sdk_ver = " + vip_sdk_ver);
        if (onSuccess != null) {
            onSuccess.invoke(vip_sdk_ver);
        }
    }

    @WXModuleAnno
    public void get_cur_env(String type, JSCallback onSuccess, JSCallback onFailed) {
        if (onSuccess != null) {
            // Refreshes the mode before reading it, so script gets the current environment.
            // Nothing is computed when onSuccess is null.
            EnvMode.refreshMode();
            ToastUtil2.checkDebug();
            String cur_env = "" + EnvMode.envMode;
            onSuccess.invoke(cur_env);
        }
    }

    @WXModuleAnno
    public void appMonitorStatCommit(String type, String page, String eventId, String eventName, String param1, String param2) {
        StatsReporter.commitStat(type, page, eventId, eventName, param1, param2);
        app.core.vip.stats.report.PayMonitorReporter.report("vippay", "", "", "", "", "", "", "", "", "", "false", JSON.toJSONString(new BizData(type, page, eventId, eventName, param1, param2)));
    }

    @WXModuleAnno
    public void continue_pay() {
        Activity activity = (Activity) this.mWXSDKInstance.context;
        if (activity != null) {
            activity.finish();
        }
        CashierHelper.getInstance().close();
    }

    @WXModuleAnno
    public void jump_back() {
        Activity activity = (Activity) this.mWXSDKInstance.context;
        if (activity != null) {
            activity.finish();
        }
    }

    @WXModuleAnno
    public void jump_pay_result_pop_ad(String args) {
        String bg_url = "";
        String desc1 = "";
        String btn_action = "";
        String btn_txt = "";
        String desc2 = "";
        String url = "";
        try {
            JSONObject jSONObject = JSON.parseObject(args);
            bg_url = jSONObject.getString("bg_url");
            btn_action = jSONObject.getString("btn_action");
            btn_txt = jSONObject.getString("btn_txt");
            desc1 = jSONObject.getString("desc1");
            desc2 = jSONObject.getString("desc2");
            url = btn_action;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Context context = this.mWXSDKInstance.context;
        VipConfirmDialog.Builder builder = new VipConfirmDialog.Builder(context);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.vip_pay_suc_dialog_content_view, null);

        // 图片
        TUrlImageView view = dialogView.findViewById(R.id.pay_suc_dialog_bg);
        // Loads bg_url into the image with arguments 20 and 0; an empty bg_url gives the loader an
        // empty address.
        ImageLoader.loadImage(view, bg_url, 20, 0);
        // 关闭
        ImageView closeView = dialogView.findViewById(R.id.pay_suc_dialog_close);
        // 文案
        TextView txt1 = dialogView.findViewById(R.id.pay_suc_dialog_txt1);
        txt1.setText(desc1);
        TextView txt2 = dialogView.findViewById(R.id.pay_suc_dialog_txt2);
        txt2.setText(desc2);

        final String jumpUrl = url;
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The button opens the btn_action URL and then dismisses the dialog.
                VipNavigator.openNavUrl(context, jumpUrl);
                dialog.dismiss();
            }
        };
        builder.positiveText = btn_txt;
        builder.positiveListener = positiveListener;

        builder.customView = dialogView;
        builder.cancelable = true;
        builder.gravity = Gravity.CENTER;
        final VipConfirmDialog dialog = builder.create();
        // The close icon lives inside the custom view, so it gets its own listener that dismisses
        // the built dialog.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);

        // The image height follows a fixed ratio to two-thirds of the screen width. For example, a
        // screenWidth of 1080 gives w = 720 and h = (int) (720 / 1.5606936...) = 461.
        int w = dialog.screenWidth * 2 / 3;
        int h = (int) (w / 1.560693641618497);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = h;
        view.setLayoutParams(params);

        dialog.show();
    }

    @WXModuleAnno
    public void dismissLoading() {
        try {
            Context context = getCurContext();
            if (context instanceof AppCompatActivity) {
                LoadingView loadingView = LoadingManager.LoadingManagerHolder.instance.getLoadingView((AppCompatActivity) context);
                if (loadingView != null) {
                    loadingView.setCurrentType(0);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @WXModuleAnno
    public void showLoading() {
        try {
            Context context = getCurContext();
            if (context instanceof AppCompatActivity) {
                LoadingView loadingView = LoadingManager.LoadingManagerHolder.instance.getLoadingView((AppCompatActivity) context);
                if (loadingView != null) {
                    loadingView.setCurrentType(1);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns the Weex instance's context, or null when there is no instance. As a side effect it
     * registers, once per module instance, an appear listener that clears the shared VIPToKumiao
     * flag.
     */
    private Context getCurContext() {
        Context context;
        WeexInstance weexInstance = this.mWXSDKInstance;
        if (weexInstance != null) {
            // Clears the cashier redirect flag when the page shows again
            if (!mAppearListenerAdded) {
                mAppearListenerAdded = true;
                weexInstance.appearListeners.add(new WeexInstance.AppearListener() {

                    @Override
                    public void onAppear() {
                        VIPToKumiao = false;
                    }

                    @Override
                    public void onDisappear() {
                    }
                });
            }
            context = this.mWXSDKInstance.context;
        } else {
            context = null;
        }
        return context;
    }

    @JSMethod
    public void goFullScreenVideoForPaySuccess(String videoID) {
        String url = VICUtils.getPaySuccessUrl();
        String videoSuc = !TextUtils.isEmpty(videoID) ? url + "&videoid=" + videoID : url;
        String fallbackUrl = VICUtils.getPaySuccessFallbackUrl();
        String url2 = !TextUtils.isEmpty(videoID) ? fallbackUrl + "?videoid=" + videoID : fallbackUrl;
        VipNavigator.openWeexPage(getCurContext(), "", videoSuc, "", "", "", url2, "YouKuPaySDK", "YoukuPayFullSuccessToH5");
    }

    @WXModuleAnno
    public void goHalfScreenCashier(String args, final JSCallback onSuccess, JSCallback onFailed) {
        ExternalGoPayParamsEntity externalParams;
        VipGoPayParamsEntity payParams;
        if (TextUtils.isEmpty(args)) {
            externalParams = new ExternalGoPayParamsEntity();
            payParams = new VipGoPayParamsEntity();
        } else {
            // The same JSON is parsed into both parameter entities, so each picks up the keys it
            // declares.
            externalParams = JSON.parseObject(args, ExternalGoPayParamsEntity.class);
            payParams = JSON.parseObject(args, VipGoPayParamsEntity.class);
            JSONObject jsonObject = JSON.parseObject(args);
            if (jsonObject != null) {
                // width and height are read but not passed on
                if (jsonObject.containsKey("width")) {
                    jsonObject.getInteger("width").intValue();
                }
                if (jsonObject.containsKey("height")) {
                    jsonObject.getInteger("height").intValue();
                }
            }
        }
        PayLauncher.launchCashier(getCurContext(), payParams, externalParams, new PayResultCallback() {
            @Override
            public void onPayResult(int state) {
                JSONObject result = new JSONObject();
                result.put("state", Integer.valueOf(state));
                result.put("message", "message");
                JSCallback callback = onSuccess;
                if (callback != null) {
                    callback.invoke(result.toString());
                }
            }
        });
    }

    @WXModuleAnno
    public void remote_debugger_log(String args) {
        try {
            JSONObject jsonObject = JSON.parseObject(args);
            if (jsonObject != null) {
                for (String key : jsonObject.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        VipActionHelper.logInfo(TAG,key + ": " + jsonObject.getString(key));
                    }
                }
            }
        } catch (JSONException e) {
            VipActionHelper.logError(TAG,"remote_debugger_log error " + e.toString());
        }
    }

    @WXModuleAnno
    public void log(String args) {
        // Script messages are written through the error-level logger under a "[weex_log]" prefix.
        VipActionHelper.logError(TAG,"[weex_log] " + args);
    }
}
