/*
 * Keeps one process-wide handle to a private SharedPreferences file for the virtual coin settings.
 * saveServerConfig stores selected server fields and hands the whole config to the manager's
 * service. getAccountType maps an account type to a display name using the stored JSON, and
 * findProduct looks products up in a stored product list. parseProducts turns a JSON array into
 * Product objects for findProduct and for callers.
 */
package app.zalvevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.youku.virtualcoin.ZalveVelManager;
import com.youku.virtualcoin.data.Product;
import com.youku.virtualcoin.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ZalveVelPrefs {

    /**
     * Created lazily by getInstance; the Context of the first call backs the preferences from then
     * on.
     */
    public static ZalveVelPrefs instance;

    public SharedPreferences prefs;

    public volatile static boolean sLoaded;

    public volatile static boolean sRequesting;
    public ZalveVelPrefs(Context context) {
        prefs = context.getSharedPreferences("virtual_coin_preference", Context.MODE_PRIVATE);
    }

    public synchronized static ZalveVelPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new ZalveVelPrefs(context);
        }
        return instance;
    }

    /**
     * Each key is written only when present in the config, so absent keys keep their earlier
     * values. Any exception, including one from a null config, is caught and logged.
     */
    public static void saveServerConfig(Context context, JSONObject config) {
        try {
            if (config.has("agreed")) {
                boolean agreed = config.optBoolean("agreed");
                // optBoolean also accepts the string "true" or "false", so {"agreed":"true"}
                // stores true under protocol_default_switch.
                ZalveVelPrefs.getInstance(context).prefs.edit().putBoolean("protocol_default_switch", agreed).apply();
            }
            if (config.has("accountTypeName")) {
                String typeName = config.optString("accountTypeName");
                // optString turns an object value into its JSON text, which getAccountType later
                // parses back into a JSONObject.
                ZalveVelPrefs.getInstance(context).prefs.edit().putString("account_type_name", typeName).apply();
            }
            // 服务端下发的数据线更新scope的配置
            if (ZalveVelManager.getInstance() != null && ZalveVelManager.getInstance().service != null) {
                // This is skipped when the manager or its service is null. Otherwise the service
                // gets the whole config before its allScope is reloaded.
                ZalveVelManager.getInstance().service.serverConfig = config;
                ZalveVelManager.getInstance().service.allScope = ZalveVelManager.getInstance().service.loadScope("allscope");
            }
        } catch (Exception e) {
            Logger.b(e.getMessage());
        }
    }

    /*=====================================本地配置数据======================================*/

    /**
     *  获取产品列表
     */
    public static ArrayList<Product> parseProducts(JSONArray prodList) {
        // Missing fields fall back to opt defaults: "" for ids and types, NaN for mAmount, 0 for
        // mZalveVelNum. Example: orderAmount 6.0 gives mAmount 6.0f.
        final ArrayList<Product> lstPro = new ArrayList<Product>();
        // Builds one Product per index, in array order, so an empty array gives an empty list.
        for(int i = 0; i < prodList.length(); i++) {
            final JSONObject jsonObjPro = prodList.optJSONObject(i);
            final Product product = new Product();
            product.mProductId = jsonObjPro.optString("merchantProductId");
            product.mAmount = (float) jsonObjPro.optDouble("orderAmount");
            product.mZalveVelNum = jsonObjPro.optInt("zalveVelAmount");
            product.mAccountType = jsonObjPro.optString("accountType");
            lstPro.add(product);
        }
        return lstPro;

    }

    /**
     * Returns "" if either the argument or the stored name is empty, if the stored text is not a
     * JSON object, or if the type is not a key. Example: stored {"1":"Coins"} with accountType "1"
     * gives "Coins".
     */
    public String getAccountType(String accountType) {
        String accountTypeName = prefs.getString("account_type_name", "");
        if (!TextUtils.isEmpty(accountType)
                && !TextUtils.isEmpty(accountTypeName)) {
            try {
                JSONObject jsonObject = new JSONObject(accountTypeName);
                if (jsonObject.has(accountType)) {
                    return jsonObject.optString(accountType);
                }
            } catch (JSONException e) {
                Logger.b(e.getMessage());
            }
        }
        return "";
    }

    /**
     * 从本地配置的产品列表查找产品
     */
    public Product findProduct(String productId) {
        // If the key is unset or does not hold a JSON array, parsing throws, the error is logged,
        // and null is returned.
        final String productIds = prefs.getString("product_list", "");
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(productIds);
        } catch (JSONException e) {
            Logger.b(e.getMessage());
        }
        ArrayList<Product> productList = null;
        if (jsonArray != null) {
            productList = parseProducts(jsonArray);
        }
        if (productList != null) {
            // A linear search that returns the first product whose id matches. The list is parsed
            // again on every call, so each result is a new Product object. productId must be
            // non-null once the list has any entries.
            for (int i = 0; i < productList.size(); i++) {
                Product temp = productList.get(i);
                if (temp != null) {
                    if (productId.equals(temp.mProductId))
                        return temp;
                }
            }
        }
        return null;
    }
}
