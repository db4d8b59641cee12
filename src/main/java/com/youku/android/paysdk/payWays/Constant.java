package com.youku.android.paysdk.payWays;

import android.content.Context;
import android.text.TextUtils;

/**
 * Texts for the Alipay result codes: the message shown when a payment did not go through.
 */
public class Constant {

    /**
     * The message for an Alipay result status (the app's own memo when it gave one for an unlisted
     * status); null for a finished payment or an unknown status without memo.
     */
    public static String getAliPayErrorMsg(Context context, String resultStatus, String memo) {
        if (resultStatus == null) {
            return memo;
        }
        switch (resultStatus) {
            case "9000":
                return null;
            case "8000":
                return "支付结果确认中";
            case "4000":
                return "支付宝支付失败,请用其他支付方式";
            case "5000":
                return "请勿重复支付";
            case "6001":
                return "支付宝支付取消";
            case "6002":
                return "网络连接出错";
            case "6004":
                return "支付结果未知,请查询订单";
            default:
                return TextUtils.isEmpty(memo) ? null : memo;
        }
    }
}
