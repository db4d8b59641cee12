/*
 * Bridges the network layer's MtopCallback to a simpler onResult(success, dataJson) that each
 * subclass implements. It also gives subclasses helpers that read the result code and timestamp
 * and post work to the Android main thread.
 */
package c.q0.l7.l.a0.callback;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public abstract class BaseCallback implements MtopCallback {

    public void runOnMainThread(Runnable runnable) {
        // Builds a Handler on the main Looper for each call. Runnables run later on the UI thread
        // in posting order, never inline, even when called from the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public abstract void onResult(boolean result, JSONObject resultObject);

    public String getResultCode(JSONObject obj) {
        try {
            // Returns null when "resultCode" is missing or obj is null; the exception is only
            // printed.
            return obj.getString("resultCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getTimeStamp(JSONObject obj) {
        try {
            // Returns 0 when "timeStamp" is missing or not a number.
            return obj.getLong("timeStamp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onFinished(MtopResult mtopResult, Object param) {
        // A null result or response produces no onResult call, so the subclass's listener is not
        // notified for that request.
        if (mtopResult != null && mtopResult.response != null) {
            if(mtopResult.response.isApiSuccess()) {
                // Both branches pass the same data JSON and differ only in the flag, so subclasses
                // see error payloads too.
                onResult(true,mtopResult.response.getDataJsonObject());
            }else {
                onResult(false,mtopResult.response.getDataJsonObject());
            }
        }

    }
}
