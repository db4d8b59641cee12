/*
 * Exposes the virtual-coin SDK through a lazily created singleton that wraps one
 * VirtualCoinService. init must run first: it stores the config and builds the service, then
 * either passes the zalvevel_config namespace with an OrangeListener to OrangeConfigImpl or calls
 * VirtualCoinApi.initConfig(null). Each charge, trade, query and activity-launch method calls
 * checkInitialized and throws IllegalStateException before init. charge and chargeAndTrade wrap
 * the caller's callback so that each outcome is reported through VipActionHelper, with
 * isChargeCanceled deciding whether a failure counts as "interrupt", before the result is
 * forwarded. The remaining methods hand off to the service, VirtualCoinApi or a web page shown in
 * ContainerActivity.
 */
package com.youku.virtualcoin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import vip.action.VipActionHelper;
import app.zalvevel.TradeCallback;
import app.core.virtualcoin.VirtualCoinService;
import app.core.virtualcoin.api.VirtualCoinApi;
import app.core.virtualcoin.orange.OrangeListener;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.virtualcoin.activity.ContainerActivity;
import com.youku.virtualcoin.callback.ICallback;
import com.youku.virtualcoin.data.TradeData;
import com.youku.virtualcoin.result.AccountQueryResult;
import com.youku.virtualcoin.result.ChargeQueryResult;
import com.youku.virtualcoin.result.ChargeResult;
import com.youku.virtualcoin.result.ProductQueryResult;
import com.youku.virtualcoin.result.Result;
import com.youku.virtualcoin.result.TradeResult;
import com.youku.virtualcoin.theme.ThemeConfig;
import com.youku.virtualcoin.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * 虚拟币SDK
 * 对外使用 的单例类
 * <p>
 * 使用前需先调用 init
 */
public class ZalveVelManager implements IZalveVel {

    /**
     * 单例
     * 获取方式 ZalveVelManager.getInstance();
     */
    public static volatile ZalveVelManager instance;

    /**
     * 初始化配置类
     * 传入方式 使用 IZalveVel init(ZalveVelConfig config)
     */
    public ZalveVelConfig config;

    /**
     * 服务类
     * 由 init 操作进行建立
     */
    public VirtualCoinService service;

    /**
     * Set only at the end of a completed init, after which any further init returns early without
     * replacing config or service. If init throws before this line, the flag stays false and init
     * can run again.
     */
    public static volatile boolean initialized = false;

    /**
     * 单例获取方法
     *
     */
    public static ZalveVelManager getInstance() {
        // Double-checked locking. The volatile field publishes a fully built instance to other
        // threads, and the second null check under the class lock stops two threads from both
        // creating one.
        if (instance == null) {
            synchronized (ZalveVelManager.class) {
                if (instance == null) {
                    instance = new ZalveVelManager();
                }
            }
        }
        return instance;
    }

    public final synchronized void checkInitialized() {
        // Checks service rather than the initialized flag; only init assigns it, so calls made
        // before init fail fast with an exception naming this class.
        if (service == null) {
            throw new IllegalStateException(this.getClass().getName() + " have not been initialized!");
        }
    }

    @Override
    public synchronized void init(ZalveVelConfig config) {
        if (initialized) {
            return;
        }

        // A null config is rejected before any field changes, so the manager stays uninitialized.
        if (null == config) {
            throw new IllegalArgumentException("ZalveVelManager.init input params is invalid");
        }
        this.config = config;
        service = new VirtualCoinService(config);

        // When mUseOrange is set, the namespace and an OrangeListener built with the config's
        // context go to OrangeConfigImpl. Any Throwable there falls back to
        // VirtualCoinApi.initConfig(null) and logs the message, so init still completes.
        if (this.config.mUseOrange) {
            try {
                // 监听 Orange 配置 zalvevel_config
                Context context = this.config.mContext;
                OrangeConfigImpl.a.h("zalvevel_config");
                OrangeConfigImpl.a.k(new String[]{"zalvevel_config"}, new OrangeListener(context), true);
            } catch (Throwable e) {
                VirtualCoinApi.initConfig(null);
                Logger.log(e.getMessage());
            }
        } else {
            VirtualCoinApi.initConfig(null);
        }
        initialized = true;
    }

    /**
     * 充值
     */
    @Override
    public void charge(Activity activity, String pid,
                       final String channel, final String orderId,
                       final ICallback<Result> callback) {
        checkInitialized();
        service.startCharge(activity, pid, channel, orderId, new ICallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                // Only a ChargeQueryResult success is reported, with its amount; other success
                // results are passed on without a report.
                if (result instanceof ChargeQueryResult) {
                    VipActionHelper.reportRechargeCompleted(orderId, ((ChargeQueryResult) result).mAmount, channel, false, false, "Success");
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Result result) {

                String errorMsg = "fail";
                // Cancellations are labelled "interrupt" and other failures "fail". A
                // ChargeQueryResult failure is always reported as "fail" with its amount, a
                // ChargeResult uses its amount with the computed label, and any other type reports
                // an amount of -1.
                if (isChargeCanceled(channel, result)) {
                    errorMsg = "interrupt";
                }

                if (result instanceof ChargeQueryResult) {
                    VipActionHelper.reportRechargeCompleted(orderId, ((ChargeQueryResult) result).mAmount, channel, false, false, "fail");
                } else if (result instanceof ChargeResult) {
                    VipActionHelper.reportRechargeCompleted(orderId, ((ChargeResult) result).mAmount, channel, false, false, errorMsg);
                } else {
                    VipActionHelper.reportRechargeCompleted(orderId, -1, channel, false, false, errorMsg);
                }

                if (callback != null) {
                    callback.onFailure(result);
                }
            }
        });
    }

    /**
     * 充值并进行交易
     */
    @Override
    public void chargeAndTrade(Activity activity, String pid,
                               final String channel, final String orderId,
                               final TradeData tradeData,
                               final ICallback<TradeResult> callback) {
        checkInitialized();

        ICallback<TradeResult> internalCallback = new ICallback<TradeResult>() {
            @Override
            public void onSuccess(TradeResult tradeResult) {
                // Trade outcomes are reported with the fourth argument true and an amount of -1,
                // for both success and failure.
                VipActionHelper.reportRechargeCompleted(orderId, -1, channel, true, false, "Success");
                if (null != callback) {
                    callback.onSuccess(tradeResult);
                }
            }

            @Override
            public void onFailure(TradeResult tradeResult) {

                String errorMsg = "fail";
                if (isChargeCanceled(channel, tradeResult)) {
                    errorMsg = "interrupt";
                }

                VipActionHelper.reportRechargeCompleted(orderId, -1, channel, true, false, errorMsg);

                if (null != callback) {
                    callback.onFailure(tradeResult);
                }
            }
        };

        // When the service is unavailable for pid, nothing is charged. A TradeResult with code
        // -109 and a maintenance message goes straight to the failure path, which labels it
        // "fail", since that code and message meet neither cancel rule.
        if (service.isServiceAvailable(pid)) {
            // TradeCallback, built from the service, tradeData and internalCallback, is the
            // callback given to the charge.
            TradeCallback tradeCallback = new TradeCallback(service, tradeData, internalCallback);
            service.startCharge(activity, pid, channel, orderId, tradeCallback);
        } else {
            TradeResult tradeResult = new TradeResult();
            tradeResult.setResultCode(-109);
            tradeResult.setResultMsg("付费维护升级中，请稍后重试！");
            internalCallback.onFailure(tradeResult);
        }
    }

    @Override
    public boolean isChargeCanceled(String channel, Result result) {
        // For channel "00700231", the result code decides: -4, -2, -5 or -108 count as canceled,
        // so -2 gives true and -109 false. Any other channel counts as canceled only when the
        // message contains "resultStatus={6001}", and a null or empty message gives false. A null
        // result throws NullPointerException.
        if ("00700231".equals(channel)) {
            return result.getResultCode() == -4
                    || result.getResultCode() == -2
                    || result.getResultCode() == -5
                    || result.getResultCode() == -108
                    ;
        } else
            return !TextUtils.isEmpty(result.getResultMsg()) && result.getResultMsg().contains("resultStatus={6001}");
    }

    @Override
    public void startChargeActivity(Context context, String channel, String authcode, final String orderId) {
        checkInitialized();
        // Opens the charge screen with showTaobao false and no theme; the WithTheme variant passes
        // both through.
        service.openChargeActivity(context, channel, authcode, orderId, false, null);
    }

    @Override
    public void startChargeActivityWithTheme(Context context, String channel, String authcode,
                                             final String orderId, boolean showTaobao,
                                             ThemeConfig theme) {
        checkInitialized();
        service.openChargeActivity(context, channel, authcode, orderId, showTaobao, theme);
    }

    @Override
    public void startChargeAndTradeActivity(Context context, String channel, String authcode,
                                            String orderId, TradeData tradeData) {
        checkInitialized();
        // Same as the themed variant below, but with showTaobao false and a null theme.
        service.openChargeAndTradeActivity(context, channel, authcode, orderId, tradeData, false, null);
    }

    @Override
    public void startChargeAndTradeActivityWithTheme(Context context, String channel, String authcode,
                                                     String orderId, TradeData tradeData,
                                                     boolean showTaobao, ThemeConfig theme) {
        checkInitialized();
        service.openChargeAndTradeActivity(context, channel, authcode, orderId, tradeData, showTaobao, theme);
    }

    @Override
    public void trade(TradeData tradeData, ICallback<TradeResult> callback) {
        checkInitialized();
        service.trade(tradeData, callback);
    }

    @Override
    public void productQuery(String pid, String authcode, ICallback<ProductQueryResult> callback) {
        checkInitialized();
        Objects.requireNonNull(service);
        // The query runs statically through VirtualCoinApi; the service only has to exist.
        VirtualCoinApi.queryProduct(pid, authcode, callback);
    }

    @Override
    public void accountQuery(String pid, ArrayList<String> channelList, ICallback<AccountQueryResult> callback) {
        checkInitialized();
        Objects.requireNonNull(service);
        VirtualCoinApi.queryAccount(pid, channelList, callback);
    }

    @Override
    public void tradeQuery(final Context context, String pid, HashMap<String, String> queryParams) {
        checkInitialized();
        Objects.requireNonNull(service);
        // The base URL is the string OrangeConfigImpl returns for key zalveVelDetailList, with
        // default "", and queryParams are appended to it.
        String url = VirtualCoinService.appendParams(
                OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "zalveVelDetailList", ""), queryParams);

        // Only a query whose tradeType is "PAY" and merchant is "COMIC", with a non-empty
        // resulting URL, opens that URL. A null map, any other query or an empty URL falls through
        // to the built-in trade list page.
        if (null != queryParams
                && null != queryParams.get("tradeType")
                && queryParams.get("tradeType").equals("PAY")
                && null != queryParams.get("merchant")
                && queryParams.get("merchant").equals("COMIC")
                && !url.equals("")) {
            MiscUtils.openUrl(context, url);
        } else {
            // 预发环境
            String preUrl = "https://pre-pay.example/zalvevel/wap/tradeList.htm";
            // 线上环境
            String onlineUrl = "https://pay.example/zalvevel/wap/tradeList.htm";

            // The config's mDebug flag selects the pre-release address, otherwise the production
            // one; queryParams are then appended to the chosen URL.
            if (getInstance() != null && getInstance().config != null && getInstance().config.mDebug) {
                url = preUrl;
            } else {
                url = onlineUrl;
            }

            url = VirtualCoinService.appendParams(url, queryParams);

            String title = context.getString(R.string.zalvevel_trade_query_h5_title);
            int launchMode = ContainerActivity.launchMode;
            if (!TextUtils.isEmpty(url)) {
                // ContainerActivity receives the type "webview", the URL and a localized title as
                // extras.
                Intent intent = new Intent(context, ContainerActivity.class);
                intent.putExtra("type", "webview");
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                // SINGLE_TOP reuses a ContainerActivity already at the top of the stack, and
                // setPackage restricts the intent to this app's package.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setPackage(context.getPackageName());
                context.startActivity(intent);
            }
        }
    }
}
