package app.zalvevel;

import com.youku.virtualcoin.callback.ICallback;
import com.youku.virtualcoin.data.TradeData;
import com.youku.virtualcoin.result.ChargeResult;
import com.youku.virtualcoin.result.TradeResult;

/**
 * Stand-in for the virtual-coin payment service: this build has no payment channel, so every
 * charge and every trade ends unpaid, reported to the caller's callback as a failure with
 * RESULT_UNPAID.
 */
public class ChatActionListener {
    public static final int RESULT_UNPAID = -1;
    public static final String MSG_UNPAID = "支付不可用";

    /** Pays the created charge order; without a payment channel it fails unpaid. */
    public static void processCharge(ChatActionListener owner, ChargeResult chargeResult, ICallback callback) {
        if (callback == null) {
            return;
        }
        ChargeResult result = chargeResult != null ? chargeResult : new ChargeResult();
        result.setResultCode(RESULT_UNPAID);
        result.setResultMsg(MSG_UNPAID);
        callback.onFailure(result);
    }

    /** Spends coins on tradeData; without a payment channel it fails unpaid. */
    public void startTrade(TradeData tradeData, ICallback callback) {
        if (callback == null) {
            return;
        }
        TradeResult result = new TradeResult();
        result.setResultCode(RESULT_UNPAID);
        result.setResultMsg(MSG_UNPAID);
        callback.onFailure(result);
    }
}
