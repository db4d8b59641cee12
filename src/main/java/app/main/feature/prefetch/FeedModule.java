package app.main.feature.prefetch;

import android.util.Log;

import app.common.helpers.MiscUtils;
import app.core.mtop.MtopProvider;

import com.alibaba.fastjson.JSON;
import com.youku.arch.preload.bean.MtopRequestBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lib.core.util.ClickEntry;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import net.request.callback.RequestCallback;
import net.request.callback.RequestResult;

/**
 * Sends a page's first gateway request while the navigation to it is still under way, and keeps
 * the answer under the page's key (its base url or api, and the request key) for the page to take.
 */
public class FeedModule {
    private static final String TAG = "PrefetchService";

    /** Answers of finished prefetches, by page key. */
    public static final Map<ClickEntry, MtopResponse> responses = new ConcurrentHashMap<>();
    /** Keys whose prefetch is on its way. */
    private static final Map<ClickEntry, Boolean> pending = new ConcurrentHashMap<>();

    /**
     * Sends the request once per key (a key already answered or on its way is not sent again);
     * the callback, when given, is told the result too.
     */
    public void prefetch(final ClickEntry entry, boolean needEcode, MtopRequestBean requestBean, final RequestCallback callback) {
        if (entry == null || requestBean == null || requestBean.getApiName() == null) {
            return;
        }
        if (responses.containsKey(entry) || pending.put(entry, Boolean.TRUE) != null) {
            return;
        }
        Mtop mtop = MtopProvider.getMtop();
        if (mtop == null) {
            pending.remove(entry);
            return;
        }
        MtopRequest request = MiscUtils.buildMtopRequest(requestBean.getApiName(), requestBean.getApiVersion(), needEcode);
        request.setData(JSON.toJSONString(requestBean.getParamsMap()));
        try {
            mtop.build(request, null).b(new RequestCallback() {
                @Override
                public void onFinished(RequestResult result, Object context) {
                    pending.remove(entry);
                    MtopResponse response = result == null ? null : result.response;
                    if (response != null) {
                        responses.put(entry, response);
                    }
                    if (callback != null) {
                        callback.onFinished(result, context);
                    }
                }
            }).e();
        } catch (Exception e) {
            pending.remove(entry);
            Log.e(TAG, "prefetch failed: " + e);
        }
    }

}
