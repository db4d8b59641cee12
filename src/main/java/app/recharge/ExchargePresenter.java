package app.recharge;

import android.text.TextUtils;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.CoinConfig;
import com.youku.live.dsl.config.CoinConfigUtil;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IRequestModelCallback;
import com.youku.live.dsl.network.IResponseModel;
import com.youku.live.recharge.model.ExchargeResultModel;
import com.youku.live.recharge.model.UjewelExchangeResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Exchanges U-jewels for star coins (or U coins) on the server and asks for the exchange's result;
 * each outcome goes to the page in viewRef while it is still there. The server alone decides.
 */
public class ExchargePresenter {
    public static final String API_EXCHANGE = "mtop.youku.live.cashier.balance.ujewel.exchangeV2";
    public static final String API_EXCHANGE_RESULT = "mtop.youku.live.cashier.exchangeResult.ujewel.get";

    public String traceId;
    public String pageKey;
    public boolean isAutoExcharge;
    public WeakReference<ExchargeCallback> viewRef;

    public ExchargePresenter(String traceId, String pageKey, boolean isAutoExcharge) {
        this.traceId = traceId;
        this.pageKey = pageKey;
        this.isAutoExcharge = isAutoExcharge;
    }

    public ExchargeCallback getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /** The app id the cashier knows the coin kind by (the same as the balance request). */
    public static String appId(CoinConfig coinConfig) {
        return CoinConfigUtil.useUCoin(coinConfig) ? "YOUR_UCOIN_APP_ID" : "YOUR_STAR_COIN_APP_ID";
    }

    public final HashMap<String, String> baseParams(CoinConfig coinConfig) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", appId(coinConfig));
        if (!TextUtils.isEmpty(traceId)) {
            params.put("traceId", traceId);
        }
        if (!TextUtils.isEmpty(pageKey)) {
            params.put("pageKey", pageKey);
        }
        params.put("isAutoExcharge", isAutoExcharge ? "1" : "0");
        return params;
    }

    /** Starts exchanging ujewel U-jewels; ext is extra information for the cashier, sent when not empty. */
    public void startExcharge(long ujewel, String ext, CoinConfig coinConfig) {
        HashMap<String, String> params = baseParams(coinConfig);
        params.put("ujewel", String.valueOf(ujewel));
        if (!TextUtils.isEmpty(ext)) {
            params.put("ext", ext);
        }
        Dsl.getService(IRequestFactory.class).createRequestWithMtop(API_EXCHANGE, "1.0", params, true, true)
                .postCallbackOn("MAIN_SCHEDULER")
                .async(new IRequestModelCallback<ExchargeResultModel>() {
                    @Override
                    public void onModelCallback(IResponseModel<ExchargeResultModel> response) {
                        ExchargeCallback view = getView();
                        if (view == null) {
                            return;
                        }
                        if (response != null && response.isResponseSuccess() && response.getModel() != null) {
                            view.onStartExchargeResult(response.getModel());
                        } else {
                            view.onStartExchargeResultFailed(response == null ? "兑换失败" : response.getRetMessage());
                        }
                    }
                }, new IRequestModelCallback<ExchargeResultModel>() {
                    @Override
                    public void onModelCallback(IResponseModel<ExchargeResultModel> response) {
                        ExchargeCallback view = getView();
                        if (view != null) {
                            view.onStartExchargeResultFailed(response == null ? "兑换失败" : response.getRetMessage());
                        }
                    }
                });
    }

    /** Asks for the result of the exchange requestNo; retry counts the earlier asks. */
    public void queryExchargeResult(String requestNo, CoinConfig coinConfig, int retry) {
        HashMap<String, String> params = baseParams(coinConfig);
        params.put("requestNo", requestNo == null ? "" : requestNo);
        params.put("retry", String.valueOf(retry));
        Dsl.getService(IRequestFactory.class).createRequestWithMtop(API_EXCHANGE_RESULT, "1.0", params, true, true)
                .postCallbackOn("MAIN_SCHEDULER")
                .async(new IRequestModelCallback<UjewelExchangeResult>() {
                    @Override
                    public void onModelCallback(IResponseModel<UjewelExchangeResult> response) {
                        ExchargeCallback view = getView();
                        if (view == null) {
                            return;
                        }
                        if (response != null && response.isResponseSuccess()) {
                            view.onQueryExchargeResult(response.getModel(), response.getRetMessage());
                        } else {
                            view.onQueryExchargeResultFailed("兑换结果查询失败", response == null ? "" : response.getRetMessage());
                        }
                    }
                }, new IRequestModelCallback<UjewelExchangeResult>() {
                    @Override
                    public void onModelCallback(IResponseModel<UjewelExchangeResult> response) {
                        ExchargeCallback view = getView();
                        if (view != null) {
                            view.onQueryExchargeResultFailed("兑换结果查询失败", response == null ? "" : response.getRetMessage());
                        }
                    }
                });
    }
}
