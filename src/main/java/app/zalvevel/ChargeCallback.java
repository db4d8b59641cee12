/*
 * Handles the result of a charge step. On success it passes the holder's owner, the charge result
 * and the holder's callback to ChatActionListener.processCharge. On failure it copies the code and
 * message into the charge result and reports it on AsyncTask's thread pool.
 */
package app.zalvevel;

import android.os.AsyncTask;

import com.youku.virtualcoin.callback.ICallback;
import com.youku.virtualcoin.result.ChargeResult;
import com.youku.virtualcoin.result.Result;

public class ChargeCallback implements ICallback<Result> {

    public final ChargeHolder owner;
    public final ChargeResult chargeResult;

    public ChargeCallback(ChargeHolder owner, ChargeResult chargeResult) {
        this.owner = owner;
        this.chargeResult = chargeResult;
    }

    @Override
    public void onSuccess(Result result) {
        ChatActionListener.processCharge(owner.owner, chargeResult, owner.callback);
    }

    @Override
    public void onFailure(final Result result) {
        // The failure report runs on a pool thread, so the holder's callback may be called on a
        // thread other than the one reporting the failure.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // With no callback on the holder, the failure is dropped.
                if (owner.callback != null) {
                    chargeResult.setResultCode(result.getResultCode());
                    chargeResult.setResultMsg(result.getResultMsg());
                    owner.callback.onFailure(chargeResult);
                }
            }
        });
    }
}
