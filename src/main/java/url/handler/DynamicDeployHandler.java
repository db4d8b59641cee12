/*
 * Reads the scanned text as a JSON object. When it has a "dynamicdeploy" object with a "url"
 * field, that value is passed to UpdateDataSource.addUpdateInfo.
 */
package url.handler;

import android.app.Activity;

import com.taobao.update.datasource.UpdateDataSource;

import org.json.JSONObject;

/**
 * 动态下发
 */
public class DynamicDeployHandler extends UrlHandler {
    @Override
    public boolean handle(Activity activity, String url) {
        try {
            // Text that is not a JSON object, such as a plain url, throws here and ends in false.
            JSONObject json = new JSONObject(url);
            if (json.has("dynamicdeploy")) {
                JSONObject data = json.getJSONObject("dynamicdeploy");
                if (data != null && data.has("url")) {
                    String patchUrl = data.optString("url");
                    UpdateDataSource.getInstance().addUpdateInfo(patchUrl);
                }
                // The handler returns true whenever the "dynamicdeploy" key exists, even without a
                // url. A non-object value makes getJSONObject throw instead.
                return true;
            }
        }catch (Exception ex) {
            // ignore it
        }
        return false;
    }
}
