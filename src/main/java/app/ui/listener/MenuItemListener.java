/*
 * Acts on share-menu items by numeric index: 1012 reloads the page, 1013 opens the current URL in
 * another app, 1016 copies the URL to the clipboard and 1015 shares it. Reload and open-in-browser
 * need a network and otherwise show a no-network tip. Sharing tries the activity's configured
 * shareInfo first and falls back to a generic web share dialog, and both paths use
 * ShareClickGuard.lastClickTime as a 1.5-second debounce. Any other index does nothing.
 */
package app.ui.listener;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.youku.video.R;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.ui.activity.WVWebViewActivity;
import com.youku.widget.SimpleMenuDialog;

import app.core.net.util.NetworkUtils;
import app.core.common.share.util.ToastHelper;
import app.platform.service.api.ui.ToastUtil2;
import ad.weex.share.sdk.dialog.ShareDialog;
import ad.weex.share.sdk.action.ShareClickGuard;
import ad.weex.share.sdk.action.ShareListener;

/**
 * 分享菜单子项选择监听器
 *
 */
public class MenuItemListener implements SimpleMenuDialog.OnMenuItemClickListener {

    public final WVWebViewActivity activity;

    public MenuItemListener(WVWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int index) {
        switch (index) {
            case 1012:
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil2.showTip(R.string.tips_no_network);
                    // This break leaves the whole switch, so nothing reloads without a network.
                    break;
                }
                if (activity.webView != null) {
                    activity.webView.reload();
                }
                break;

            case 1013:
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil2.showTip(R.string.tips_no_network);
                    break;
                }
                if (activity.webView != null) {
                    String url = activity.webView.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            // NO_HISTORY keeps the launched screen out of the back stack once the
                            // user leaves it. Any Throwable, such as no app being able to open the
                            // URL, is swallowed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_FROM_BACKGROUND);
                            activity.startActivity(intent);
                        } catch (Throwable e) {
                        }
                    }
                }
                break;

            case 1016:
                if (activity.webView != null) {
                    ClipboardManager c = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setText(activity.webView.getUrl());
                }
                break;

            case 1015:
                if (null != activity.webView) {
                    boolean shareHandled = false;
                    if (activity.shareInfo != null) {
                        try {
                            // 1.5 秒内的重复点击不处理
                            long now = System.currentTimeMillis();
                            // Example: a tap 1200 ms after the last recorded one is skipped, so
                            // shareHandled stays false. The fallback then finds the same window
                            // unexpired and shows no dialog either.
                            if (now - ShareClickGuard.lastClickTime >= 1500L) {
                                shareHandled = ToastHelper.shareWithConfig(activity, activity.webView, activity.shareInfo);
                                if (shareHandled) {
                                    // The time is recorded only when the configured share reports
                                    // it handled the tap.
                                    ShareClickGuard.lastClickTime = now;
                                }
                            }
                        } catch (Throwable e) {
                        }
                    }
                    // The fallback runs when there is no shareInfo, the debounce window is still
                    // open, shareWithConfig returned false, or it threw.
                    if (!shareHandled) {
                        String url = activity.webView.getUrl();
                        String title = activity.webView.getTitle();
                        try {
                            final ShareInfo shareInfo = new ShareInfo();
                            shareInfo.sourceId = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_WEBVIEWMORE;
                            shareInfo.contentType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
                            shareInfo.url = url;
                            shareInfo.title = title;
                            if (!ToastHelper.canShare(activity, shareInfo)) {
                                // This break leaves the switch, so a refused share shows nothing.
                                break;
                            }
                            long now = System.currentTimeMillis();
                            if (now - ShareClickGuard.lastClickTime >= 1500L) {
                                // The time is recorded before the dialog shows, so a quick second
                                // tap is ignored.
                                ShareClickGuard.lastClickTime = now;
                                ShareDialog shareDialog = new ShareDialog((Context) activity, shareInfo, (IShareCallback) null, (ShareListener) null);
                                shareDialog.extraParams = null;
                                shareDialog.show();
                            }
                        } catch (Throwable e) {
                        }
                    }
                }
                break;

            default:
                break;
        }
    }
}
