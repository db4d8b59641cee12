/*
 * Opens a share dialog for web content built from the action's title, desc, url, thumbnailUrl and
 * sourceId. The dialog opens only when component.d is an Activity, ToastHelper.canShare approves,
 * and no dialog was opened in the last 1.5 seconds. Tracking and teardown do nothing.
 */
package app.alvenia.handler;

import android.app.Activity;
import android.view.View;

import ad.weex.service.share.check.ToastHelper;
import ad.weex.share.sdk.dialog.ShareDialog;
import ad.weex.share.sdk.action.ShareClickGuard;
import app.core.util.common.JsonHelper;

import com.alibaba.fastjson.JSONObject;
import com.youku.gaiax.GaiaX;
import com.youku.share.sdk.shareinterface.ShareInfo;

public class ShareEventHandler implements EventHandler {

    @Override
    public void onAction(GaiaX.m_2 component, JSONObject args) {
        ShareInfo sInfo;
        String title = JsonHelper.getStringValue(args, "title");
        String desc = JsonHelper.getStringValue(args, "desc");
        String url = JsonHelper.getStringValue(args, "url");
        String picurl = JsonHelper.getStringValue(args, "thumbnailUrl");
        final int sourceValue = JsonHelper.getInt(args, "sourceId");
        sInfo = new ShareInfo();
        sInfo.sourceId = ShareInfo.SHARE_SOURCE_ID.getFromValue(sourceValue);
        sInfo.outputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
        sInfo.title = title;
        sInfo.description = desc;
        sInfo.url = url;
        sInfo.imageUrl = picurl;
        Activity activity = component.d instanceof Activity ? (Activity) component.d :
            null;
        if (activity == null) {
            return;
        }
        if (ToastHelper.canShare(activity, sInfo)) {
            // ignore repeated clicks within 1.5 seconds
            long currentTimeMillis = System.currentTimeMillis();
            // lastClickTime is static, so every handler instance shares one window. It is updated
            // only when a dialog actually opens, so rejected clicks don't extend it.
            if (currentTimeMillis - ShareClickGuard.lastClickTime < 1500L) {
                return;
            }
            ShareClickGuard.lastClickTime = currentTimeMillis;
            ShareDialog shareDialog = new ShareDialog(activity, sInfo, null, null) ;
            shareDialog.shareListener = null;
            shareDialog.show();
        }
    }

    @Override
    public void bindTracking(GaiaX.m_2 component, View view, JSONObject args) {

    }

    @Override
    public void onDestroy() {

    }
}
