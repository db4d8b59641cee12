package app.ad.util3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.point.ClickInfo;

import java.util.List;

/**
 * Helpers of the ad SDK: the ad item of an answer, what an item asks for, the network and user
 * agent sent with requests, and the SDK's own preference file.
 */
public class OneAdUtils {

    private static final String PREFS = "oneadsdk_prefs";

    /** The first item of the answer, or null when it has none. */
    public static AdvItem getAdvItem(Context context, AdvInfo advInfo) {
        if (advInfo == null) {
            return null;
        }
        List<AdvItem> items = advInfo.getAdvItemList();
        return items == null || items.isEmpty() ? null : items.get(0);
    }

    public static AdvItem findAdvItem(Context context, AdvInfo advInfo) {
        return getAdvItem(context, advInfo);
    }

    /** An item parsed from its JSON form, or null. */
    public static AdvItem parseAdvItem(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, AdvItem.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The item sells something in place (a trade interaction). */
    public static boolean hasTradeInteraction(AdvItem advItem) {
        return advItem != null && advItem.getTradeInteraction() != null;
    }

    /** Buying through the item needs a signed-in user. */
    public static boolean requiresLogin(AdvItem advItem) {
        return hasTradeInteraction(advItem);
    }

    /** The item defines an area of its own that takes clicks. */
    public static boolean hasClickArea(AdvItem advItem) {
        ClickInfo clickInfo = advItem == null ? null : advItem.getClickInfo();
        return clickInfo != null && clickInfo.getWidth() > 0 && clickInfo.getHeight() > 0;
    }

    /** The type of the active network (ConnectivityManager.TYPE_*) and, for mobile data, its subtype: -1 without network. */
    public static int getNetworkSubtype(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? info.getSubtype() : info.getType() + 100;
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static String getSharedPreference(Context context, String key) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putSharedPreference(Context context, String key, String value) {
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }
}
