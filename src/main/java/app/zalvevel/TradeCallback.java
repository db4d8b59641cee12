/*
 * Gates a trade on an earlier step. On success it starts the trade on its owner with the same data
 * and callback. On failure it passes the code and message on to the callback in a new TradeResult.
 */
package app.zalvevel;

import com.youku.virtualcoin.callback.ICallback;
import com.youku.virtualcoin.data.TradeData;
import com.youku.virtualcoin.result.Result;
import com.youku.virtualcoin.result.TradeResult;

public class TradeCallback implements ICallback<Result> {

    public final ChatActionListener owner;
    public final TradeData tradeData;
    public final ICallback callback;

    public TradeCallback(ChatActionListener owner, TradeData tradeData, ICallback callback) {
        this.owner = owner;
        this.tradeData = tradeData;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Result result) {
        owner.startTrade(tradeData, callback);
    }

    @Override
    public void onFailure(Result result) {
        // A new TradeResult is built so the caller gets a trade-typed result, not the raw one.
        Result tradeResult = new TradeResult();
        tradeResult.setResultCode(result.getResultCode());
        tradeResult.setResultMsg(result.getResultMsg());
        // A null callback means the failure goes unreported.
        if (null != callback) callback.onFailure(tradeResult);
    }
}
