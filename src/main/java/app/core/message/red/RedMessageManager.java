package app.core.message.red;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.debug.api.config.DebugConfig;
import app.network.mtop.call.MtopCallback;
import app.reddot.RedDotManager;
import app.task.util.AppUtils2;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Loads the unread count of the discover page's follow tab (the "new 4 tab" red message) once per
 * session (a failed load is not retried). The count is kept in {@link RedDotManager} for a tab that is not shown yet and sent to
 * the discover page as the "redcount_update" local broadcast.
 */
public class RedMessageManager {
    public static final String ACTION_RED_COUNT_UPDATE = "com.youku.action.yk_bottom_one_session_redcount_update";
    private static final String TAG = "RedMessageManager";
    private static final String API_NAME = "mtop.youku.discover.follow.redmessage.get";
    private static final RedMessageManager INSTANCE = new RedMessageManager();

    /** Set by the caller before {@link #startLoad()}, so the load starts only once. */
    public volatile boolean loadingStarted;

    public static RedMessageManager getInstance() {
        return INSTANCE;
    }

    public void startLoad() {
        AppUtils2.callMtop(API_NAME, "1.0", new HashMap<String, Object>(), DebugConfig.getAppContext(), new MtopCallback() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object context) {
                JSONObject data = response == null ? null : response.getDataJsonObject();
                int count = data == null ? 0 : data.optInt("redCount", data.optInt("count", 0));
                RedDotManager.getInstance().redDotCount = count;
                Intent intent = new Intent(ACTION_RED_COUNT_UPDATE);
                intent.putExtra("redDotCount", count);
                LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).sendBroadcast(intent);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                Log.w(TAG, "red message load failed: " + (response == null ? null : response.getRetCode()));
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                Log.w(TAG, "red message load failed (network)");
            }
        });
    }
}
