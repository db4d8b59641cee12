/*
 * Handles the result of a charge step. On success it passes it on to
 * ChatActionListener.processCharge with the holder's owner and callback. On failure it copies the
 * result code and message into the charge result and reports it at once on the calling thread.
 */
package app.zalvevel;

import com.youku.virtualcoin.callback.ICallback;
import com.youku.virtualcoin.result.ChargeResult;
import com.youku.virtualcoin.result.Result;

public class ChargeResultCallback implements ICallback<Result> {

    public final ChargeHolder owner;
    public final ChargeResult chargeResult;

    public ChargeResultCallback(ChargeHolder owner, ChargeResult chargeResult) {
        this.owner = owner;
        this.chargeResult = chargeResult;
    }

    @Override
    public void onSuccess(Result result) {
        ChatActionListener.processCharge(owner.owner, chargeResult, owner.callback);
    }

    @Override
    public void onFailure(Result result) {
        // A null callback on the holder means the failure is silently dropped.
        if (owner.callback != null) {
            chargeResult.setResultCode(result.getResultCode());
            chargeResult.setResultMsg(result.getResultMsg());
            owner.callback.onFailure(chargeResult);
        }
    }
}
