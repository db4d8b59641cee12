/*
 * Loads a pay banner for a touch point code and keeps it for later use. show reads bannerType and
 * touchPointCode from the caller's map and stores the context and map. For types 1 and 2 it
 * creates a ProjectionScreenBanner, posts a CRM request and passes the filled view, or null, to
 * the load listener; a view is kept, with its jump URL in bannerLink, only when banner info was
 * built. loadBanner re-requests data into that kept view for type 2. getView shows bannerLink in a
 * CommonPayView, and openContainer navigates to it unless a payment activity is in front, so show
 * must succeed before the other methods have state to use.
 */
package vip.pay.banner;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.player.plugin.screen.controlpanel.BannerHost;
import vip.http.api.ApiResponse;
import vip.http.api.VipApiClient;
import app.vip.pay.analytics.report.AdUtils2;
import app.vip.pay.sdk.autopay.banner.model.PayBannerInfo;
import pay.util.PayUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.android.paysdk.PayApplication;
import com.youku.android.paysdk.cashier.VipPaymentActivity;
import com.youku.android.paysdk.cashier.unic.UnicVipPaymentActivity;
import com.youku.android.paysdk.payManager.trad.entity.MtopCrmRequest;
import com.youku.android.paysdk.ui.CommonPayView;
import com.youku.android.paysdk.ui.banner.ProjectionScreenBanner;
import com.youku.android.paysdk.ui.banner.VipPayBanner;
import mtopsdk.mtop.domain.MethodEnum;

import java.util.HashMap;

public class BannerChoreographer implements PayBanner {

    /**
     * Stays 0 until show parses the map; show requests data only for 1 or 2, and loadBanner
     * refreshes only for 2.
     */
    public int bannerType;
    /**
     * Empty until a show callback builds banner info; getView loads it as it is, and openContainer
     * skips it while it is empty.
     */
    public String bannerLink = "";

    /**
     * show sets this field and the two below together, and only once touchPointCode is non-empty.
     */
    public Context context;
    public HashMap<String, String> params;
    public String touchPointCode;
    /**
     * Set only by show's callbacks, and only when banner info was built; loadBanner does nothing
     * while it is null.
     */
    public VipPayBanner<? extends PayBannerInfo> banner;

    public BannerChoreographer() {
        this.bannerType = 0;
    }

    // Appends en_sid, en_vid and the touch point code as "from" to the given url.
    public static String appendTrackParams(BannerChoreographer bannerChoreographer, String url, HashMap params) {
        // A null or empty url, or a null map, returns url unchanged. Each value is added only when
        // non-empty, with "?" before the first parameter and "&" after it. For example, "page"
        // with en_sid "s1", en_vid "v2" and code "tp" becomes "page?en_sid=s1&en_vid=v2&from=tp",
        // and "page?a=1" becomes "page?a=1&en_sid=s1&en_vid=v2&from=tp".
        String result = url;
        if (!TextUtils.isEmpty(result) && params != null) {
            String sid = (String) params.get("en_sid");
            String vid = (String) params.get("en_vid");
            StringBuilder sb = new StringBuilder(result);
            if (!TextUtils.isEmpty(sid)) {
                if (url.contains("?")) {
                    sb.append("&en_sid=");
                    sb.append(sid);
                } else {
                    sb.append("?en_sid=");
                    sb.append(sid);
                }
            }
            if (!TextUtils.isEmpty(vid)) {
                if (sb.indexOf("?") >= 0) {
                    sb.append("&en_vid=");
                    sb.append(vid);
                } else {
                    sb.append("?en_vid=");
                    sb.append(vid);
                }
            }
            // from is skipped when the original url already contains "&from=", so
            // "page?a=1&from=x" keeps its own value.
            if (!TextUtils.isEmpty(bannerChoreographer.touchPointCode) && !result.contains("&from=")) {
                if (sb.indexOf("?") >= 0) {
                    sb.append("&from=");
                    sb.append(bannerChoreographer.touchPointCode);
                } else {
                    sb.append("?from=");
                    sb.append(bannerChoreographer.touchPointCode);
                }
            }
            result = sb.toString();
        }
        return result;
    }

    @Override
    public View getView() {
        // Returns null until show has stored a context; each call builds a new view and records
        // one tracking event.
        if (this.context != null) {
            CommonPayView commonPayView = new CommonPayView(this.context);
            commonPayView.loadUrl(this.bannerLink);
            AdUtils2.trackEvent("vip-pay-sdk", "6410", "view cashier");
            return commonPayView;
        }
        return null;
    }

    @Override
    public void loadBanner(final String str) {
        // Needs the banner kept by an earlier successful show, which also means context is already
        // set.
        if (this.banner == null) {
            return;
        }
        if (2 == this.bannerType) {
            MtopCrmRequest mtopCrmRequest = new MtopCrmRequest();
            mtopCrmRequest.touch_point_code = this.touchPointCode;
            VipApiClient.ApiListener<JSONObject> listener = new VipApiClient.ApiListener<JSONObject>() {

                @Override
                public void onSuccess(ApiResponse<JSONObject> apiResponse) {
                    if (apiResponse != null) {
                        JSONObject parseObject = JSON.parseObject(apiResponse.dataJson);
                        BannerChoreographer bannerChoreographer = BannerChoreographer.this;
                        // str is the scene argument here, where show passes "projectPlaying"; the
                        // touch point code is the one show stored.
                        final PayBannerInfo info = PayUtils.buildBannerInfo(bannerChoreographer.context, bannerChoreographer.bannerType, str, parseObject);
                        if (info != null) {
                            info.jumpUrl = BannerChoreographer.appendTrackParams(BannerChoreographer.this, info.jumpUrl, BannerChoreographer.this.params);
                            Runnable task = new Runnable() {

                                @Override
                                public void run() {
                                    BannerChoreographer.this.banner.setData(info);
                                }
                            };
                            BannerChoreographer bannerChoreographer2 = BannerChoreographer.this;
                            // Banner updates have to run on the main thread.
                            if (Thread.currentThread() != bannerChoreographer2.context.getMainLooper().getThread()) {
                                new Handler(bannerChoreographer2.context.getMainLooper()).post(task);
                            } else {
                                task.run();
                            }
                        }
                    }
                }

                // Failures are ignored, so the banner keeps the data it already shows.
                @Override
                public void onFailure(ApiResponse<JSONObject> apiResponse) {
                }
            };
            VipApiClient.ClientHolder.instance.requestNoUmid(mtopCrmRequest, MethodEnum.POST, JSONObject.class, listener);
        }
    }

    @Override
    public void show(final HashMap<String, String> hashMap, final Context ctx, final VipPayBanner.OnBannerLoadListener loadListener, final VipPayBanner.OnBtnClickListener clickListener) {
        ProjectionScreenBanner projectionScreenBanner;
        // With a null context or map the call does nothing, and neither listener is called.
        if (ctx != null && hashMap != null) {
            if (hashMap.get("bannerType") != null) {
                // Set before touchPointCode is checked, so an early return still changes
                // bannerType; a non-numeric value makes parseInt throw NumberFormatException.
                this.bannerType = Integer.parseInt(hashMap.get("bannerType"));
            }
            String code = hashMap.get("touchPointCode");
            // An empty code stops here and leaves context, params and touchPointCode as an earlier
            // call set them.
            if (TextUtils.isEmpty(code)) {
                PayUtils.logWarn("BannerChoreographerImpl", "Request params touchPointCode empty.");
                return;
            }
            this.touchPointCode = code;
            this.context = ctx;
            this.params = hashMap;
            PayUtils.logInfoSdk("BannerChoreographerImpl", "Banner type: " + this.bannerType + " touchPointCode:" + this.touchPointCode);
            int type = this.bannerType;
            // For any other type no request is sent and loadListener is never called.
            if (type == 1 || type == 2) {
                projectionScreenBanner = new ProjectionScreenBanner(ctx);
            } else {
                projectionScreenBanner = null;
            }
            if (projectionScreenBanner != null) {
                MtopCrmRequest mtopCrmRequest = new MtopCrmRequest();
                mtopCrmRequest.touch_point_code = code;
                // Captured now, so the callback builds info for this call's type even if
                // bannerType changes before the response arrives.
                final int requestType = this.bannerType;
                final VipPayBanner<PayBannerInfo> bannerView = projectionScreenBanner;
                VipApiClient.ApiListener<JSONObject> listener = new VipApiClient.ApiListener<JSONObject>() {

                    @Override
                    public void onSuccess(ApiResponse<JSONObject> apiResponse) {
                        // A null response, or data from which no info can be built, reports a null
                        // view with an empty map.
                        if (apiResponse != null) {
                            JSONObject parseObject = JSON.parseObject(apiResponse.dataJson);
                            PayBannerInfo info = PayUtils.buildBannerInfo(BannerChoreographer.this.context, requestType, "projectPlaying", parseObject);
                            if (info != null) {
                                info.jumpUrl = BannerChoreographer.appendTrackParams(BannerChoreographer.this, info.jumpUrl, hashMap);
                                bannerView.setData(info);
                                bannerView.setBtnClickListener(clickListener);
                                // loadListener must be a BannerHost.BannerViewCallback because the
                                // cast throws otherwise; it receives the view and the info's
                                // parameter map.
                                HashMap<String, String> paramMap = info.toParamMap();
                                ((BannerHost.BannerViewCallback) loadListener).onBannerLoaded(bannerView, paramMap);
                                // These are set after the listener returns, so inside
                                // onBannerLoaded getView and openContainer still see the previous
                                // link.
                                BannerChoreographer.this.bannerLink = info.jumpUrl;
                                BannerChoreographer.this.banner = bannerView;
                                return;
                            }
                        }
                        ((BannerHost.BannerViewCallback) loadListener).onBannerLoaded(null, new HashMap<String, String>());
                    }

                    @Override
                    public void onFailure(ApiResponse<JSONObject> apiResponse) {
                        // errMsg is added only when a response object arrived.
                        HashMap<String, String> errorInfo = new HashMap<>();
                        if (apiResponse != null) {
                            PayUtils.logWarn("BannerChoreographerImpl", apiResponse.errorMessage);
                            errorInfo.put("errMsg", apiResponse.errorMessage);
                        }
                        // Null data is passed here. If info is still built, the listener gets a
                        // working view on failure too, and the info's map is put over errMsg, so a
                        // key they share takes the info's value.
                        PayBannerInfo info = PayUtils.buildBannerInfo(BannerChoreographer.this.context, requestType, "projectPlaying", null);
                        if (info != null) {
                            info.jumpUrl = BannerChoreographer.appendTrackParams(BannerChoreographer.this, info.jumpUrl, hashMap);
                            bannerView.setData(info);
                            bannerView.setBtnClickListener(clickListener);
                            errorInfo.putAll(info.toParamMap());
                            ((BannerHost.BannerViewCallback) loadListener).onBannerLoaded(bannerView, errorInfo);
                            BannerChoreographer.this.bannerLink = info.jumpUrl;
                            BannerChoreographer.this.banner = bannerView;
                            return;
                        }
                        ((BannerHost.BannerViewCallback) loadListener).onBannerLoaded(null, errorInfo);
                    }
                };
                VipApiClient.ClientHolder.instance.requestNoUmid(mtopCrmRequest, MethodEnum.POST, JSONObject.class, listener);
            }
        }
    }

    @Override
    public boolean isInCashier() {
        // True only when the current activity is an instance of one of the two payment activity
        // classes; a null current activity gives false.
        if ((PayApplication.getInstance().currentActivity instanceof VipPaymentActivity) || (PayApplication.getInstance().currentActivity instanceof UnicVipPaymentActivity)) {
            return true;
        }
        return false;
    }

    @Override
    public void openContainer() {
        // Needs a non-empty link from a loaded banner and no payment activity in front; the
        // tracking event is recorded only when it navigates.
        if (!TextUtils.isEmpty(this.bannerLink) && !isInCashier()) {
            new Nav(this.context).k(this.bannerLink);
            AdUtils2.trackEvent("vip-pay-sdk", "6410", "container cashier");
        }
    }
}
