package app.playhistory.net;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import app.evnelor.util.EvneLorUtils;
import app.playhistory.local.PlayHistoryItem;
import app.playhistory.network.ResponseCallback;

/**
 * Pushes local play-history entries to the user's history on the server.
 */
public class PlayHistoryUploader {

    public static final String API_PUSH = "mtop.youku.playlog.open.push";

    /** The kind of media whose play log the requests handle. */
    public static String mediaType = "video";

    /** The application context the uploads work with; set by {@link #prepare}. */
    public static Context appContext;

    /** Keeps the application context for the requests that follow. */
    public static void prepare(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    /** Hears how a push ended: the server's data as JSON text, or the error. */
    public interface UploadCallback {
        void onSuccess(Object data);

        void onFailure(String errorCode, String errorMessage);
    }

    public static void upload(Context context, List<PlayHistoryItem> items, final UploadCallback callback) {
        JSONArray records = new JSONArray();
        for (PlayHistoryItem item : items) {
            JSONObject record = new JSONObject();
            record.put("videoId", item.videoId);
            record.put("showId", item.showId);
            record.put("albumId", item.albumId);
            record.put("folderId", item.folderId);
            record.put("title", item.title);
            record.put("point", item.point);
            record.put("duration", item.duration);
            record.put("stage", item.stage);
            record.put("tp", item.tp);
            record.put("lang", item.lang);
            record.put("lastUpdate", item.lastUpdate);
            records.add(record);
        }
        JSONObject params = new JSONObject();
        params.put("records", records.toJSONString());
        EvneLorUtils.sendMtopRequest(API_PUSH, params.toJSONString(), new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }
}
