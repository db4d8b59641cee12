package app.core.common.share.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import ad.weex.share.sdk.dialog.ShareDialog;

import com.uc.webview.export.WebView;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;

import org.json.JSONObject;

/**
 * Sharing a web page from its more menu: with the share info the page set (title, description,
 * url, image), or with just the page's own title and address.
 */
public class ToastHelper {

    /** Opens the share panel with the page's share info; false when it names nothing to share. */
    public static boolean shareWithConfig(Activity activity, WebView webView, JSONObject config) {
        if (activity == null || config == null) {
            return false;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.sourceId = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_WEBVIEWMORE;
        shareInfo.contentType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
        shareInfo.title = config.optString("title", webView == null ? null : webView.getTitle());
        shareInfo.description = config.optString("description", null);
        shareInfo.url = config.optString("url", webView == null ? null : webView.getUrl());
        shareInfo.imageUrl = config.optString("image", null);
        if (!canShare(activity, shareInfo)) {
            return false;
        }
        new ShareDialog(activity, shareInfo, (IShareCallback) null, null).show();
        return true;
    }

    /** A share needs a page address. */
    public static boolean canShare(Context context, ShareInfo shareInfo) {
        return context != null && shareInfo != null && !TextUtils.isEmpty(shareInfo.url);
    }
}
