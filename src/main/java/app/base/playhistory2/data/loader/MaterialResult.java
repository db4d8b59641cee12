package app.base.playhistory2.data.loader;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ut.device.UTDevice;
import com.youku.appwidget.honor.service.HonorWidgetService;
import com.youku.osfeature.net.base.BaseMtopRequest;
import com.youku.osfeature.net.base.MtopRequestImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.base.api.config.LoginHelper;
import app.core.net.util.NetworkUtils;
import app.playhistory.query.HonourQueryRequest;
import lib.common.widget.data.model.NativeBridge;
import mtopsdk.mtop.domain.MtopResponse;
import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

/**
 * The card data of each request param: kept in memory for the process, read back from the last
 * shown data (KV_ID_VIEW_DATA) after a restart, and asked anew from the card query when the last
 * update is older than REFRESH_INTERVAL.
 */
public class MaterialResult {
    public static final String TAG = "HonorCard.MaterialResult";
    public static final long REFRESH_INTERVAL = 30 * 60 * 1000L;

    public static final Map<String, NativeBridge> cache = new ConcurrentHashMap<>();

    public static void setLastUpdate(String requestParam, long time) {
        LoginHelper.putLong("KV_HONOR_WIDGET_LAST_UPDATE", requestParam, time);
    }

    public static long getLastUpdate(String requestParam) {
        return LoginHelper.getLong("KV_HONOR_WIDGET_LAST_UPDATE", requestParam, 0L);
    }

    /**
     * The data known now (null when there is none yet); when it is due, a new request is sent and
     * its answer reaches the provider through engine.
     */
    public static NativeBridge loadData(Context context, String requestParam, Engine engine) {
        NativeBridge data = cache.get(requestParam);
        if (data == null) {
            String json = HonorWidgetService.getViewData(requestParam);
            if (json != null) {
                try {
                    data = new NativeBridge(JSON.parseObject(json));
                    cache.put(requestParam, data);
                } catch (Exception e) {
                    Log.e(TAG, "loadData: bad cached data of " + requestParam);
                }
            }
        }
        if (System.currentTimeMillis() - getLastUpdate(requestParam) > REFRESH_INTERVAL) {
            request(context, requestParam, engine);
        }
        return data;
    }

    /** Asks the card query for requestParam's data; engine may be null. Needs a connection. */
    public static void request(Context context, final String requestParam, final Engine engine) {
        if (!NetworkUtils.isConnected(context)) {
            return;
        }
        HonourQueryRequest query = new HonourQueryRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("nodeKey", requestParam);
        params.put("bizContext", query.getExtraBizContext());
        params.put("utdid", UTDevice.getUtdid(context));
        HashMap<String, Object> body = new HashMap<>();
        body.put("ms_codes", query.getMsCode());
        body.put("params", BaseMtopRequest.convertMapToDataStr(params));

        final String msCode = query.getMsCode();
        MtopRequestImpl mtopRequest = new MtopRequestImpl(null);
        mtopRequest.mParams = body;
        mtopRequest.API_NAME = query.getApiName();
        mtopRequest.VERSION = "1.0";
        mtopRequest.NEED_ECODE = false;
        mtopRequest.mMtopListener = new MtopCallback() {
            @Override
            public void onFinished(MtopResult mtopResult, Object o) {
                MtopResponse response = mtopResult.mtopResponse;
                if (response == null || !response.isApiSuccess() || response.getDataJsonObject() == null) {
                    Log.e(TAG, "request failed: " + requestParam);
                    return;
                }
                JSONObject root = JSON.parseObject(response.getDataJsonObject().toString());
                // The answer is keyed by the ms code; its data holds the card's list.
                JSONObject section = root.getJSONObject(msCode);
                JSONObject json = section != null && section.getJSONObject("data") != null ? section.getJSONObject("data") : root;
                NativeBridge data = new NativeBridge(json);
                cache.put(requestParam, data);
                setLastUpdate(requestParam, System.currentTimeMillis());
                if (engine != null) {
                    engine.onDataLoaded(data);
                }
            }
        };
        mtopRequest.doRequet();
    }
}
