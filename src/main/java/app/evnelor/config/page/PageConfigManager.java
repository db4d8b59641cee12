/*
 * Page-type config manager: turns JSON config strings and event URIs into PageConfigItem objects
 * and picks the items that apply to an event. parseConfig upgrades configs that have neither type
 * nor params to a default type, builds their params from url and the hardware-acceleration flag,
 * and tracks each such use. Every parsed item gets its timestamps parsed and its pageInfo built
 * from the raw string. parseEventUriConfig builds an item from the event URI only when the URI
 * asks to be opened directly.
 */
package app.evnelor.config.page;

import android.net.Uri;
import android.text.TextUtils;

import app.evnelor.config.defaults.PageConfigDefaults;
import app.util.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IConfigAdapter;
import com.alibaba.poplayer.track.UserTrackManager;
import com.alibaba.poplayer.trigger.AConfigManager;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.Event;
import com.alibaba.poplayer.trigger.ValidConfigs;
import com.alibaba.poplayer.trigger.page.PageConfigItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PageConfigManager extends AConfigManager {
    public PageConfigManager(final IConfigAdapter configAdapter) {
        super(configAdapter, "evnelor_config", "evnelor_black_list", 2, "page");
        LogUtils.logError("PageConfigMgr use " + PageConfigItem.LOG);
    }

    @Override
    public BaseConfigItem parseConfig(final String str) {
        final BaseConfigItem parseObject = JSON.parseObject(str, PageConfigItem.class);
        // An item with neither type nor params is treated as the older format. Its type falls back
        // to the configured default or "webview", and params becomes a JSON object with the keys
        // url and enableHardwareAcceleration.
        if (parseObject != null && TextUtils.isEmpty((CharSequence)((PageConfigItem)parseObject).type) && TextUtils.isEmpty((CharSequence)((PageConfigItem)parseObject).params)) {
            final String tag = PageConfigDefaults.TAG;
            if (!TextUtils.isEmpty((CharSequence)PageConfigDefaults.Holder.instance.defaultType)) {
                ((PageConfigItem)parseObject).type = PageConfigDefaults.Holder.instance.defaultType;
            }
            else {
                ((PageConfigItem)parseObject).type = "webview";
            }
            final HashMap hashMap = new HashMap();
            hashMap.put("url", ((PageConfigItem)parseObject).url);
            hashMap.put("enableHardwareAcceleration", ((PageConfigItem)parseObject).enableHardwareAcceleration);
            ((PageConfigItem)parseObject).params = JSON.toJSONString((Object)hashMap);
            // The usingOldConfig event carries the raw JSON. A tracking failure is only logged, so
            // the upgraded item is still returned.
            try {
                final HashMap<String, String> hashMap2 = new HashMap<String, String>();
                hashMap2.put("error", "usingOldConfig");
                hashMap2.put("jsonConfig", str);
                UserTrackManager.instance().trackAction("other", PopLayer.a.d(), null, hashMap2);
            }
            catch (Throwable t) {
                LogUtils.logException(false, "PageConfigMgr.parseConfig.trackAction.error.", t);
            }
        }
        // Runs for every parsed item, upgraded or not; a null parse result is returned as null.
        if (parseObject != null) {
            ((PageConfigItem)parseObject).parseTimeStamps();
            ((PageConfigItem)parseObject).pageInfo = this.parsePageInfo(str, ((PageConfigItem)parseObject).uuid);
        }
        return parseObject;
    }

    @Override
    public BaseConfigItem parseEventUriConfig(final Event event) {
        final Uri parse = Uri.parse(event.q);
        // Only URIs whose openType query value is "directly" produce an item; every other event
        // URI returns null.
        if ("directly".equals(parse.getQueryParameter("openType"))) {
            final String string = this.parseUri(parse).toString();
            try {
                final String d = PopLayer.a.d();
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("uri", parse.getHost());
                hashMap.put("error", "usingOpenTypeDirectly");
                hashMap.put("page", d);
                final String tag = AppEnvironment.TAG;
                final android.app.Activity front = PopLayer.a.c();
                // The page URL is the intent data string of the front activity, or null when no
                // activity or intent is available.
                hashMap.put("pageUrl", front != null && front.getIntent() != null ? front.getIntent().getDataString() : null);
                hashMap.put("type", "directly");
                UserTrackManager.instance().trackAction("other", d, null, hashMap);
            }
            catch (Throwable t) {
                LogUtils.logException(false, "PageConfigMgr.parseEventUriConfig.trackAction.error.", t);
            }
            // Both the item and its pageInfo are parsed from the string that parseUri builds, not
            // from the original URI.
            final PageConfigItem pageConfigItem = JSON.parseObject(string, PageConfigItem.class);
            pageConfigItem.pageInfo = this.parsePageInfo(string, pageConfigItem.uuid);
            return pageConfigItem;
        }
        return null;
    }

    @Override
    public void onCachedConfigChanged() {
        final String tag = AppEnvironment.TAG;
        // The shown page's layer configuration came from the old configs: drop it so it is
        // looked up again.
        AppEnvironment.PageConfigHolder.pageConfig = null;
    }

    @Override
    public ValidConfigs<PageConfigItem> findValidConfigs(final Event event) {
        try {
            final ArrayList<PageConfigItem> list = new ArrayList<PageConfigItem>();
            // Candidates are the list the current config map returns for event.m. Only non-null
            // items whose pageInfo passes checkParamContains go on to filterValidConfigsFromArray.
            final List<PageConfigItem> list2 = this.getAllCurrentConfigMap().a(event.m);
            if (list2 != null) {
                final Iterator<PageConfigItem> iterator = list2.iterator();
                while (iterator.hasNext()) {
                    final PageConfigItem pageConfigItem = iterator.next();
                    if (pageConfigItem != null && checkParamContains(event, pageConfigItem.pageInfo)) {
                        list.add(pageConfigItem);
                    }
                }
            }
            return this.filterValidConfigsFromArray(event, list);
        }
        catch (Throwable t) {
            // Any error gives callers null rather than an empty result.
            LogUtils.logException(false, "PageConfigMgr.findValidConfigs.error.", t);
            return null;
        }
    }
}
