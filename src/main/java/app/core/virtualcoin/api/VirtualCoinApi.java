package app.core.virtualcoin.api;

import android.content.Context;

import app.zalvevel.ChatActionListener;
import app.zalvevel.ZalveVelPrefs;

import com.youku.virtualcoin.ZalveVelManager;
import com.youku.virtualcoin.callback.ICallback;
import com.youku.virtualcoin.result.AccountQueryResult;
import com.youku.virtualcoin.result.ProductQueryResult;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The virtual coin server as the SDK reaches it. This build has no payment server: settings come
 * only from the remote config, and product and account queries answer "unavailable".
 */
public class VirtualCoinApi {

    /** Keeps the server settings (null: none came, the stored ones stay). */
    public static void initConfig(JSONObject config) {
        if (config == null) {
            return;
        }
        ZalveVelManager manager = ZalveVelManager.getInstance();
        Context context = manager.config == null ? null : manager.config.mContext;
        if (context != null) {
            ZalveVelPrefs.saveServerConfig(context, config);
        }
    }

    public static void queryProduct(String pid, String authcode, ICallback<ProductQueryResult> callback) {
        if (callback == null) {
            return;
        }
        ProductQueryResult result = new ProductQueryResult();
        result.setResultCode(ChatActionListener.RESULT_UNPAID);
        result.setResultMsg(ChatActionListener.MSG_UNPAID);
        callback.onFailure(result);
    }

    public static void queryAccount(String pid, ArrayList<String> channelList, ICallback<AccountQueryResult> callback) {
        if (callback == null) {
            return;
        }
        AccountQueryResult result = new AccountQueryResult();
        result.setResultCode(ChatActionListener.RESULT_UNPAID);
        result.setResultMsg(ChatActionListener.MSG_UNPAID);
        callback.onFailure(result);
    }
}
