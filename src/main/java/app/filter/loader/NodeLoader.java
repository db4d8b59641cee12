/*
 * Page loader that, on each response, sets the loading state to 0, forwards the response to the
 * callback and posts an "on_api_response" event with message "success" or "failure" on the
 * activity event bus. Success handling is scheduled on the DOM thread, with the same work as a
 * fallback on the calling thread. refreshData starts a refresh of page 1.
 */
package app.filter.loader;

import android.util.Pair;

import app.arch.loader.BasePageLoader;

import com.youku.arch.io.IResponse;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.Map;

/**
 * 节点数据加载器
 */
public class NodeLoader extends BasePageLoader {
    /**
     * Pairs a stat name with a code; this class never reads it.
     */
    public static final Pair<String, String> firstLoadStat = new Pair<>("nodepage-first-load", "1113");

    public NodeLoader(GenericActivity activity) {
        super(activity);
    }

    /**
     * 处理加载数据失败
     */
    @Override
    public void handleLoadFailure(IResponse response) {
        // On failure the state is reset right away on the calling thread, and the event carries no
        // data.
        mLoadingState = 0;
        if (mCallback != null)
            mCallback.onResponse(response);

        Event event = new Event("kubus://refresh/notification/on_api_response");
        event.message = "failure";
        mActivity.getActivityContext().getEventBus().post(event);
    }

    /**
     * 处理加载数据成功
     */
    @Override
    public void handleLoadSuccess(final IResponse response, int pageNo) {
        try {
            // Success work runs on the DOM thread. If scheduling throws, the same work runs on
            // the calling thread.
            mActivity.getActivityContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingState = 0;
                    if (mCallback != null) {
                        mCallback.onResponse(response);
                    }
                    Event event = new Event("kubus://refresh/notification/on_api_response");
                    event.data = response;
                    event.message = "success";
                    mActivity.getActivityContext().getEventBus().post(event);
                }
            });
        } catch (Exception e) {
            // The fallback repeats the task body exactly, so listeners get the same callback and
            // event whichever thread runs it.
            mLoadingState = 0;
            if (mCallback != null) {
                mCallback.onResponse(response);
            }
            Event event = new Event("kubus://refresh/notification/on_api_response");
            event.data = response;
            event.message = "success";
            mActivity.getActivityContext().getEventBus().post(event);
        }
    }

    public void refreshData() {
        // Skips while a load is running; otherwise sets state 1 before calling load.
        if (this.isLoading()) {
            return;
        }
        mLoadingState = 1;
        Map<String, Object> params = new HashMap<String, Object>();
        // Unlike FilterModuleLoader.reload, this asks for page 1 with the cache allowed and a
        // refresh flag.
        params.put("cache", true);
        params.put("index", 1);
        params.put("refresh", true);
        load(params);
    }
}
