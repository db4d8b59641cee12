package interact.map.data;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.interact.core.model.dto.MapProperty;

import java.util.HashMap;

import app.interact.engine.EngineContext;
import app.interact.log.EngineLog;
import homebottomnav.util.AppMonitor2;
import interact.EngineState2;
import interact.map.MapPageContract;
import mtopsdk.mtop.domain.MtopResponse;
import net.request.callback.RequestCallback;
import net.request.callback.RequestResult;

/**
 * Fetches the story map of a chapter for the user (the map request, like the node choice, goes to
 * the "hudong" mtop service) and parses the answer's data into a MapProperty.
 */
public class ChapterDataSource implements MapPageContract {
    public static final String TAG = "IE>>>MapData";
    public static final String API_MAP = "mtop.youku.hudong.map.get";

    public final EngineState2 engineState;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChapterDataSource(EngineState2 engineState) {
        this.engineState = engineState;
    }

    @Override
    public void fetchMapData(final String chapterId, final Callback callback) {
        EngineContext context = engineState.engineContext;
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", context.getUserId());
        params.put("chapterId", chapterId);
        if (context.scriptManager != null && context.scriptManager.getScript(chapterId) != null) {
            params.put("scriptId", context.scriptManager.getScript(chapterId).getScriptId());
            params.put("scriptVersion", context.scriptManager.getScript(chapterId).getScriptVersion());
        }
        params.put("isPreview", context.preview);
        AppMonitor2.send(AppMonitor2.buildRequest(API_MAP, "1.0", params, null), new RequestCallback() {
            @Override
            public void onFinished(RequestResult result, Object pilot) {
                MtopResponse response = result == null ? null : result.response;
                MapProperty map = null;
                String error = null;
                if (response != null && response.isApiSuccess()) {
                    byte[] bytes = response.getBytedata();
                    JSONObject body = bytes == null || bytes.length == 0 ? null : JSON.parseObject(new String(bytes));
                    map = parse(body == null ? null : body.getJSONObject("data"), chapterId);
                    if (map == null) {
                        error = "map data parse error";
                    }
                } else {
                    error = response == null ? "no response" : response.getRetMsg();
                }
                EngineLog.debug(TAG, "fetchMapData() - chapterId:" + chapterId + " error:" + error);
                final MapProperty finalMap = map;
                final String finalError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalMap != null) {
                            callback.onMapData(finalMap);
                        } else {
                            callback.onError(finalError);
                        }
                    }
                });
            }
        });
    }

    /**
     * The map in the answer's data (or in its "data" member, as the script answer nests it); the
     * chapter is the one asked for when it names none.
     */
    public static MapProperty parse(JSONObject data, String chapterId) {
        if (data == null) {
            return null;
        }
        JSONObject json = data.containsKey("data") && data.get("data") instanceof JSONObject ? data.getJSONObject("data") : data;
        try {
            MapProperty map = JSON.toJavaObject(json, MapProperty.class);
            if (map != null && map.chapterId == null) {
                map.chapterId = chapterId;
            }
            return map;
        } catch (Exception e) {
            EngineLog.error(TAG, "parse() - " + e);
            return null;
        }
    }
}
