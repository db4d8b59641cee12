/*
 * Resolves two identifiers, a pid and a channel id (ttid), through the same chain of sources and
 * caches each in memory and in a store keyed by the version name. While the default switch is on,
 * fixed values per environment (sandbox, pre-release, otherwise) are returned without any lookup.
 * Otherwise the order is: memory cache, stored value, the pre-install handler chain over a list of
 * property keys, a string resource, and finally a key-center constant. The isPidDefault config
 * both turns the fixed defaults off and empties the shared handler list, so pre-install values are
 * skipped for both identifiers from then on.
 */
package app.core.base.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.config.store.access.ConfigStore;
import app.context.AppContext;
import app.core.login.api.env.LoginHelper;
import app.core.net.util.NetworkUtils;
import app.core.preinstall.chain.PreInstallChannel;

import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.util.List;

/**
 * 获取 pid & ttid 的帮助类
 */
public class ChannelUtil {

    /**
     * 缓存ttid
     */
    public static String cachedChannelId;

    /**
     * 缓存pid
     */
    public static String cachedPid;

    /**
     * 获取pid
     */
    public static String getPid() {
        if (shouldUseDefault()) {
            return LoginHelper.isSandbox() ? "14e9ed750c735244" : (LoginHelper.isPreRelease() ? "9df5bd9ec78d833d" : "986e7737d7e36e56");
        } else {
            // The memory cache is filled on the first call, so the stored and pre-install sources
            // are read at most once while the result is non-null.
            if (cachedPid == null) {
                // The key embeds the version name, e.g. version "1.2.3" gives "ykpid_1.2.3", so a
                // new version name forces a fresh lookup instead of reusing the old stored value.
                String key = MiscUtils.newStringBuilder("ykpid_").append(AppContext.getVersionName()).toString();
                String products = NetworkUtils.getString(key, "");
                if (NetworkUtils.isEmpty(products)) {
                    String applicationId = ConfigStore.get("APPLICATION_ID", "com.youku.phone");
                    List handlers = PreInstallChannel.handlers;
                    // Candidate keys for the handler chain, the first built from the configured
                    // application id and the other two fixed.
                    String[] keys = {MiscUtils.concat("ro.pid.", applicationId), "ro.pid.youku", "com.youku.phone.pid"};
                    try {
                        if (ConfigStore.get("isPidDefault", false)) {
                            Log.e("ChannelUtil",
                                    "\u6709\u914d\u7f6e isPidDefault true\uff0c\u5ffd\u7565\u9884\u88c5\u6e20\u9053\u53f7\uff0c\u5f3a\u5236\u4e0a\u62a5\u6253\u5305\u6e20\u9053\u53f7");
                            // Clears the static list shared with getChannelId, so from here on
                            // both identifiers skip the pre-install chain for the rest of the
                            // process.
                            handlers.clear();
                        }
                    } catch (Throwable ignore) {
                    }
                    // 依次交给预装渠道处理链读取
                    if (handlers.size() > 0) {
                        // The first handler gets a chain positioned at index 1, so each handler
                        // can pass the keys on to the next one; the result is whatever the chain
                        // returns.
                        products = ((PreInstallChannel.Handler) handlers.get(0)).handle(new PreInstallChannel.Chain<>(handlers, 1, keys));
                    } else {
                        // With no handlers the pre-install step yields null and the fallbacks
                        // below decide.
                        products = null;
                    }
                    Log.e("ChannelUtil",
                            MiscUtils.joinToBuilder("getPid is ", products, ";\u8be5\u8bbe\u5907\u662f")
                                    .append(TextUtils.isEmpty(products) ? "\u975e\u9884\u88c5" : "\u9884\u88c5").append("\u8bbe\u5907")
                                    .toString());
                    if (!TextUtils.isEmpty(products)) {
                        MiscUtils.logJoined("get pid=", products, "ChannelUtil");
                    }
                    // Fallback order: the "ykpid" string resource if it exists and is non-empty,
                    // otherwise the key-center constant.
                    if (NetworkUtils.isEmpty(products)) {
                        String resource = getStringResource("ykpid");
                        //容灾
                        products = NetworkUtils.isEmpty(resource) ? YkKeyCenterConstant.getWirelessPid() : resource;
                    }
                    // Whatever value was reached, including a fallback one, is stored so later
                    // launches of the same version read it directly.
                    NetworkUtils.putString(key, products);
                }
                cachedPid = products;
            }
            return cachedPid;
        }
    }

    public static String getStringResource(String resId) {
        Context context = AppContext.getAppContext();
        // getIdentifier returns 0 for an unknown name, which turns into an empty string here.
        int id = context.getResources().getIdentifier(resId, "string", context.getPackageName());
        return id > 0 ? context.getString(id) : "";
    }

    /** The channel (ttid) the crash reports are filed under. */
    public static String getChannel() {
        return getChannelId();
    }

    /**
     * @return ttid
     */
    public static String getChannelId() {
        // Mirrors getPid step for step, but with its own fixed values, the "ttid_" store key,
        // channel property keys and the "ttid" resource.
        if (shouldUseDefault()) {
            return LoginHelper.isSandbox() ? "1697544534341" : (LoginHelper.isPreRelease() ? "1699409996845" : "1692325486794");
        } else {
            if (cachedChannelId == null) {
                String key = MiscUtils.newStringBuilder("ttid_").append(AppContext.getVersionName()).toString();
                String products = NetworkUtils.getString(key, "");
                if (NetworkUtils.isEmpty(products)) {
                    String applicationId = ConfigStore.get("APPLICATION_ID", "com.youku.phone");
                    List handlers = PreInstallChannel.handlers;
                    String[] keys = {MiscUtils.concat("ro.channel.", applicationId), "ro.channelid.youku", "com.youku.phone.channel_id"};
                    try {
                        if (ConfigStore.get("isPidDefault", false)) {
                            Log.e("ChannelUtil",
                                    "\u6709\u914d\u7f6e isPidDefault true\uff0c\u5ffd\u7565\u9884\u88c5\u6e20\u9053\u53f7\uff0c\u5f3a\u5236\u4e0a\u62a5\u6253\u5305\u6e20\u9053\u53f7");
                            handlers.clear();
                        }
                    } catch (Throwable ignore) {
                    }
                    // 依次交给预装渠道处理链读取
                    if (handlers.size() > 0) {
                        // Same chain call as in getPid, over the channel keys.
                        products = ((PreInstallChannel.Handler) handlers.get(0)).handle(new PreInstallChannel.Chain<>(handlers, 1, keys));
                    } else {
                        products = null;
                    }
                    Log.e("ChannelUtil",
                            MiscUtils.joinToBuilder("getChannelId is ", products, ";\u8be5\u8bbe\u5907\u662f")
                                    .append(TextUtils.isEmpty(products) ? "\u975e\u9884\u88c5" : "\u9884\u88c5").append("\u8bbe\u5907")
                                    .toString());
                    if (!TextUtils.isEmpty(products)) {
                        MiscUtils.logJoined("get cid=", products, "ChannelUtil");
                    }
                    if (NetworkUtils.isEmpty(products)) {
                        String resource = getStringResource("ttid");
                        //容灾
                        products = NetworkUtils.isEmpty(resource) ? YkKeyCenterConstant.getWirelessChannelid() : resource;
                    }
                    // Stored under the version-specific "ttid_" key, fallback values included.
                    NetworkUtils.putString(key, products);
                }
                cachedChannelId = products;
            }
            return cachedChannelId;
        }
    }

    /**
     * A true isPidDefault config always wins and disables the defaults; any exception while
     * reading it is ignored, and the login helper's switch decides.
     */
    public static boolean shouldUseDefault() {
        try {
            if (ConfigStore.get("isPidDefault", false)) {
                return false;
            }
        } catch (Throwable ignore) {
        }
        return LoginHelper.isDefaultEnabled();
    }
}
