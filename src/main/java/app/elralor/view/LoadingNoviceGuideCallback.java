/*
 * Handles the novice guide request result for the loading page. On success it parses the JSON into
 * the page's noviceGuideData. A new user starts the guide and has the anti-addiction agreement
 * copied to the page; any other user gets the resource utility initialized and page resources
 * loaded. A request error is only logged.
 */
package app.elralor.view;

import android.util.Log;

import com.youku.virtuallover.LoadingActivity;
import com.youku.virtuallover.mvp.model.data.NoviceGuideData;

import org.json.JSONObject;

import elralor.request.collect.callback.CollectCallback;
import app.virtualspace.util.ResourceUtil;

public final class LoadingNoviceGuideCallback implements CollectCallback {

    /** LoadingActivity */
    public final LoadingActivity activity;

    /** LoadingNoviceGuideCallback */
    public LoadingNoviceGuideCallback(LoadingActivity activity) {this.activity = activity;}

    /**
     * Nothing happens here beyond the log entry, so on this path the page neither starts the guide
     * nor loads resources.
     */
    @Override
    public void onError(String msg) {
        Log.e("YKVL.LoadingActivity", msg);
    }

    @Override
    public void onSuccess(Object data) {
        // Expects an org.json JSONObject; the cast sits before the try block, so a failed cast is
        // not caught below.
        JSONObject resData = (JSONObject)data;
        String message = "onSuccess() called with: data = " + resData;
        try {
            activity.noviceGuideData = activity.guideDataParser.parseNoviceGuide(resData);
            NoviceGuideData guideData = activity.noviceGuideData;
            // Only the exact string "true" counts as a new user; null guide data, or a null or
            // different value, takes the resource-loading branch.
            if("true".equals(guideData == null ? null : guideData.getNewUser())) {
                LoadingActivity.startNoviceGuide(activity);
                NoviceGuideData currentData = activity.noviceGuideData;
                // Read after startNoviceGuide, so it reflects noviceGuideData as it stands then;
                // null data gives null.
                activity.agreePreventAddiction = currentData != null ? currentData.getAgreePreventAddiction() : null;
            } else {
                ResourceUtil.initialize( activity.getPageContext() );
                activity.loadResources(); // 加载资源
            }
        } catch (Exception e) {
            // Parse or startup failures are printed, then page resources are loaded as with null guide data.
            e.printStackTrace();
            try {
                ResourceUtil.initialize( activity.getPageContext() );
                activity.loadResources(); // 加载资源
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
