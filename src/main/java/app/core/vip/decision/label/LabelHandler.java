package app.core.vip.decision.label;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.context.AppContext;

import com.alibaba.fastjson.JSONObject;

/**
 * Handles one kind of result of the on-device decision model (its show type). The receiver fills
 * in the result's data and AI info, then calls handle, which hands the result to the pages of this
 * kind through a local broadcast.
 */
public abstract class LabelHandler {

    public static final String TAG = "LabelHandler";

    /** Carries the result to the pages: the show type, the data and the AI info as extras. */
    public static final String ACTION_SHOW = "com.youku.vip.intelligentdecision.action.SHOW";

    public int showType;

    public JSONObject showData;

    public String clientAiInfo;

    protected LabelHandler(int showType) {
        this.showType = showType;
    }

    /** The label of this kind, sent as the "label" extra. */
    protected abstract String getLabel();

    public void handle() {
        if (showData == null || AppContext.getAppContext() == null) {
            return;
        }
        Log.d(TAG, "handle " + getLabel() + " showType:" + showType);
        Intent intent = new Intent(ACTION_SHOW);
        intent.putExtra("label", getLabel());
        intent.putExtra("show_type", showType);
        intent.putExtra("show_data", showData.toJSONString());
        intent.putExtra("clientAiInfo", clientAiInfo);
        LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(intent);
    }
}
