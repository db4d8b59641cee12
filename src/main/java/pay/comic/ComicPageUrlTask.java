/*
 * Builds the comic purchase page URL and renders it in a ComicPayView, and is run by
 * ComicPayView.loadComicPage through view.post. The base URL comes from pay config, with a
 * built-in default, and a non-empty extra is appended together with the VIP version.
 */
package pay.comic;

import android.net.Uri;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;

import app.login.modules.pay.util.OrderBroadcastHelper;
import lib.core.pay.sdk.manager.PayConfigCenter;

import pay.util.PayUtils;

public class ComicPageUrlTask implements Runnable {

    public final ComicPayView view;
    public final String extra;

    public ComicPageUrlTask(ComicPayView view, String extra) {
        this.view = view;
        this.extra = extra;
    }

    @Override
    public void run() {
        String url = PayConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "payComicPageUrl", "https://market.m.taobao.com/app/yk-vip-client/yk_pay_cartoon_page/pages/index?wh_weex=true");
        // The separator depends on whether the base already has a query. A base containing "?"
        // gets "&extr=<encoded>&vipVersion=<v>", and one without gets
        // "?extr=<encoded>&vipVersion=<v>". An empty extra leaves the URL unchanged with no
        // vipVersion, and a null URL is passed to renderPage as is.
        if (url != null) {
            if (url.contains("?")) {
                if (!TextUtils.isEmpty(extra)) {
                    url = MiscUtils.builderOf(url, "&extr=").append(Uri.encode(extra, "utf-8")).append("&vipVersion=").append(OrderBroadcastHelper.getVipVersion()).toString();
                }
            } else {
                if (!TextUtils.isEmpty(extra)) {
                    url = MiscUtils.builderOf(url, "?extr=").append(Uri.encode(extra, "utf-8")).append("&vipVersion=").append(OrderBroadcastHelper.getVipVersion()).toString();
                }
            }
        }
        PayUtils.logInfoSdk("hwp", "comic url " + url);
        view.renderPage(url, null, null);
    }
}
