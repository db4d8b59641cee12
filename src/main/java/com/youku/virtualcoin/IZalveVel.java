package com.youku.virtualcoin;

import android.app.Activity;
import android.content.Context;

import com.youku.virtualcoin.callback.ICallback;
import com.youku.virtualcoin.data.TradeData;
import com.youku.virtualcoin.result.AccountQueryResult;
import com.youku.virtualcoin.result.ProductQueryResult;
import com.youku.virtualcoin.result.Result;
import com.youku.virtualcoin.result.TradeResult;
import com.youku.virtualcoin.theme.ThemeConfig;

import java.util.ArrayList;
import java.util.HashMap;

/** The virtual coin SDK as the app uses it: init first, then charge, trade and query. */
public interface IZalveVel {
    void init(ZalveVelConfig config);

    void charge(Activity activity, String pid, String channel, String orderId, ICallback<Result> callback);

    void chargeAndTrade(Activity activity, String pid, String channel, String orderId, TradeData tradeData,
                        ICallback<TradeResult> callback);

    boolean isChargeCanceled(String channel, Result result);

    void startChargeActivity(Context context, String channel, String authcode, String orderId);

    void startChargeActivityWithTheme(Context context, String channel, String authcode, String orderId,
                                      boolean showTaobao, ThemeConfig theme);

    void startChargeAndTradeActivity(Context context, String channel, String authcode, String orderId,
                                     TradeData tradeData);

    void startChargeAndTradeActivityWithTheme(Context context, String channel, String authcode, String orderId,
                                              TradeData tradeData, boolean showTaobao, ThemeConfig theme);

    void trade(TradeData tradeData, ICallback<TradeResult> callback);

    void productQuery(String pid, String authcode, ICallback<ProductQueryResult> callback);

    void accountQuery(String pid, ArrayList<String> channelList, ICallback<AccountQueryResult> callback);

    void tradeQuery(Context context, String pid, HashMap<String, String> queryParams);
}
