package com.youku.middlewareservice_impl.provider.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.core.service.ServiceLocator;
import app.core.service.web.WebLauncher;
import app.platform.service.api.provider.SearchNetUtilProvider;

/**
 * The search provider that cards load by class name: an outside site's title opens in the web
 * launcher with the extras the comment bar's out-site action passes (isExternal, id, url, title,
 * imgurl, subtitle, outSourceSiteId).
 */
public class SearchNetUtilProviderImpl implements SearchNetUtilProvider {
    @Override
    public void otherSiteGoToPlay(Context context, String title, String showId, String imgUrl, String desc, int siteId, String url) {
        Bundle bundle = MiscUtils.bundleOf("isExternal", true);
        if (!TextUtils.isEmpty(showId)) {
            bundle.putString("id", showId);
        }
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("url", url);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            bundle.putString("imgurl", imgUrl);
        }
        if (!TextUtils.isEmpty(desc)) {
            bundle.putString("subtitle", desc);
        }
        if (siteId > 0) {
            bundle.putString("outSourceSiteId", String.valueOf(siteId));
        }
        WebLauncher webLauncher = ServiceLocator.getService(WebLauncher.class);
        if (webLauncher != null) {
            webLauncher.launch(context, bundle);
        }
    }
}
