package app.playhistory.task;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The parameters every play-history gateway request carries besides its own. */
public class PlayHistoryParams {

    /** Adds the device id ("utdid"), the app version ("appVersion") and the platform ("os"). */
    public static void addCommonParams(JSONObject params, Context context) throws JSONException {
        params.put("utdid", app.context.AppContext.getUtdid());
        String version = "";
        if (context != null) {
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                version = "";
            }
        }
        params.put("appVersion", version == null ? "" : version);
        params.put("os", "android");
    }
}
