/*
 * Claims scanned urls that start with a fixed QR prefix or contain "_ariver_appid", and opens them
 * through the "miniappinside" remote bundle. If the bundle is installed, the url opens at once. If
 * not, the handler either opens an upgrade prompt page through Nav or shows a toast and starts
 * installing the bundle, opening the url when the install completes. openMiniApp sends a broadcast
 * whose action depends on the url kind, then finishes the activity.
 */
package url.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.user.account.helper.LoginHelper;

import base.common.Logger;

import com.taobao.android.nav.Nav;
import com.youku.android.dynamicfeature.AppBundleHelper;

/**
 * 支付宝的二维码的处理
 */
public class AlipayQrHandler extends UrlHandler {
    @Override
    public boolean handle(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Every matching url returns true, even when the prompt opens instead or a later install
        // fails and nothing is opened.
        if (url.startsWith("https://qr.alipay.com/") || url.contains("_ariver_appid")) {

            final boolean miniAppInstalled = AppBundleHelper.isRemoteBundleInstalled("miniappinside");
            if (miniAppInstalled) {
                openMiniApp(activity, url);
            } else {
                // 小程序插件没有安装时候，判断当前是否需要旧版本的升级提示
                if (LoginHelper.needsOldVersionPrompt()) {
                    try {
                        // 启动弹窗
                        Nav nav = new Nav(activity);
                        nav.k("youku://old_ver_prompt?origUrl=miniapp");
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity, "正在远程下载安装小程序，请稍等1分钟...", Toast.LENGTH_LONG).show();
                    AppBundleHelper.startInstall("miniappinside", new AppBundleHelper.InstallListener() {
                        @Override
                        public void onComplete(String featureName) {
                            openMiniApp(activity, url);
                        }

                        @Override
                        public void onFailure(String featureName, int size, String msg) {
                        }

                        @Override
                        public void onStart(String featureName) {
                        }
                    });
                }
            }
            return true;
        }
        return false;
    }

    public void openMiniApp(Activity activity, String url) {
        try {
            // The prefix is checked first, so a url with both the prefix and "_ariver_appid" gets
            // this action.
            if (url.startsWith("https://qr.alipay.com/")) {
                Intent intent = new Intent();
                // 让后台的接收者也能收到广播
                intent.addFlags(0x01000000);
                intent.setAction("com.youku.saosao.intent.alipay");
                intent.putExtra("url", url);
                activity.sendBroadcast(intent);
                // The scanning activity is closed after the broadcast, unless it is already
                // finishing.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            } else if (!TextUtils.isEmpty(url) && url.contains("_ariver_appid")) {
                Logger.log("MiniAppScan", "taobao before");
                Intent intent = new Intent();
                // 让后台的接收者也能收到广播
                intent.addFlags(0x01000000);
                intent.setAction("com.youku.miniapp.saosao.intent.taobao");
                intent.putExtra("url", url);
                activity.sendBroadcast(intent);
                Logger.log("MiniAppScan", "taobao end");
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
        }
    }
}
