package app.core.virtualcoin;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.zalvevel.ChatActionListener;

import com.youku.virtualcoin.ZalveVelConfig;
import com.youku.virtualcoin.callback.ICallback;
import com.youku.virtualcoin.data.TradeData;
import com.youku.virtualcoin.result.ChargeResult;
import com.youku.virtualcoin.theme.ThemeConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * The virtual coin service behind ZalveVelManager. This build has no payment channel (see
 * ChatActionListener): every charge and trade ends unpaid and the charge pages only say so. The
 * server settings (serverConfig) name in allScope the product ids the service is open for.
 */
public class VirtualCoinService extends ChatActionListener {
    public final ZalveVelConfig config;
    public JSONObject serverConfig;
    public ArrayList<String> allScope;

    public VirtualCoinService(ZalveVelConfig config) {
        this.config = config;
    }

    /** The ids listed under key in the server settings; empty without settings. */
    public ArrayList<String> loadScope(String key) {
        ArrayList<String> scope = new ArrayList<>();
        JSONArray list = serverConfig == null ? null : serverConfig.optJSONArray(key);
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                String id = list.optString(i);
                if (!TextUtils.isEmpty(id)) {
                    scope.add(id);
                }
            }
        }
        return scope;
    }

    /** Open for pid unless the server settings list the open ids and pid is not among them. */
    public boolean isServiceAvailable(String pid) {
        return allScope == null || allScope.isEmpty() || allScope.contains(pid);
    }

    public void startCharge(Activity activity, String pid, String channel, String orderId, ICallback callback) {
        processCharge(this, new ChargeResult(), callback);
    }

    public void trade(TradeData tradeData, ICallback callback) {
        startTrade(tradeData, callback);
    }

    public void openChargeActivity(Context context, String channel, String authcode, String orderId,
                                   boolean showTaobao, ThemeConfig theme) {
        showUnpaid(context);
    }

    public void openChargeAndTradeActivity(Context context, String channel, String authcode, String orderId,
                                           TradeData tradeData, boolean showTaobao, ThemeConfig theme) {
        showUnpaid(context);
    }

    private static void showUnpaid(Context context) {
        if (context != null) {
            Toast.makeText(context, MSG_UNPAID, Toast.LENGTH_SHORT).show();
        }
    }

    /** url with params added as query parameters. */
    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url == null ? "" : url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
