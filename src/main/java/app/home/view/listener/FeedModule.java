package app.home.view.listener;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import app.login.live.base.core.network.MtopCallback;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Outcome of a FeedPageLoader page request sent to its primaryUrl through the Laifeng gateway.
 * Like the fallbackUrl path (FeedPageLoader.PageCallback), success hands the response data (as a
 * JSON string) to the listener with hasNextPage true, and an error hands over the response
 * message; results are delivered on the UI thread.
 */
public class FeedModule extends MtopCallback {
    public final FeedPageLoader loader;
    public final FeedPageLoader.LoadListener listener;

    public FeedModule(FeedPageLoader loader, FeedPageLoader.LoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object context) {
        super.onSuccess(requestType, response, output, context);
        JSONObject data = response != null ? response.getDataJsonObject() : null;
        final String responseData = data != null ? data.toString() : null;
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(responseData, true);
            }
        });
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        super.onError(requestType, response, context);
        fail(response);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        super.onSystemError(requestType, response, context);
        fail(response);
    }

    private void fail(MtopResponse response) {
        final String message = response != null ? response.getRetMsg() : null;
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(message);
            }
        });
    }

    private void deliver(Runnable task) {
        if (listener == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
