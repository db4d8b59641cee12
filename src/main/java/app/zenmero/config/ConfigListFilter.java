/*
 * Filters a cached JSON config list and delivers the result twice: as the return value and through
 * the optional callback. It loads the array stored under cacheKey from SmartConfig. If the map has
 * operationChannel, it keeps entries on that channel, optionally also by limit key; if it has only
 * limit, it keeps entries by limit key; otherwise it returns the whole list. For a "score" limit
 * with eventId, pageName and a callback, it fetches a forecast asynchronously, sends the rules
 * that pass the returned grade to the callback, and returns null itself.
 */
package app.zenmero.config;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.sdk.common.CommonParams;
import app.logging.core.Logger2;

import com.youku.smartpaysdk.config.SmartConfig;
import com.youku.smartpaysdk.service.RuleCalculateService;
import com.youku.smartpaysdk.service.SmartService;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigListFilter {

    /**
     * Returns null, and sends null to the callback, in five cases: biz or cacheKey empty, nothing
     * cached, the asynchronous score path, or any exception while filtering. In every other case
     * the returned array and the callback argument are the same object.
     */
    public static JSONArray filterConfigList(String biz, String cacheKey,
                                             Map<String, String> bizConifgKeyValMap,
                                             final SmartService.ForecastCallback<JSONArray> callback) {
        // biz is checked only for emptiness here; the rest of the method never reads it.
        if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(cacheKey)) {
            if (callback != null) {
                callback.success(null);
            }
            return null;
        }

        JSONArray cacheJson = SmartConfig.getConfigList(cacheKey);
        // An empty cached array gives null, not an empty array, so callers cannot tell "nothing
        // cached" from "no key".
        if (cacheJson == null || cacheJson.length() == 0) {
            if (callback != null) {
                callback.success(null);
            }
            return null;
        }

        try {
            // 带有渠道的配置
            if (bizConifgKeyValMap != null && bizConifgKeyValMap.containsKey("operationChannel")
                    && !TextUtils.isEmpty(bizConifgKeyValMap.get("operationChannel"))) {
                JSONArray operationChannelArray = new JSONArray();
                String operationChannel = bizConifgKeyValMap.get("operationChannel");
                for (int index = 0; index < cacheJson.length(); index++) {
                    JSONObject obj = cacheJson.getJSONObject(index);
                    if (obj != null) {
                        // Every cached entry must carry an operationChannel string: getString
                        // throws otherwise, and the catch below turns the whole call into null
                        // rather than a partial result.
                        if (operationChannel.equalsIgnoreCase(obj.getString("operationChannel"))) {
                            // 再按 limit 过滤
                            if (bizConifgKeyValMap.containsKey("limit") && !TextUtils.isEmpty(bizConifgKeyValMap.get("limit"))) {
                                String limit = bizConifgKeyValMap.get("limit");
                                // The requested limit value names a key inside the entry's "limit"
                                // object. For example, limit "score" keeps {"limit":{"score":...}}
                                // and drops entries whose limit object lacks "score".
                                if (obj.has("limit") && obj.getJSONObject("limit") != null && obj.getJSONObject("limit").has(limit)) {
                                    JSONObject limitJson = obj.getJSONObject("limit");
                                    if (limitJson.has(limit)) {
                                        operationChannelArray.put(obj);
                                    }
                                }
                            } else {
                                operationChannelArray.put(obj);
                            }
                        }
                    }
                }
                // The channel branch returns here even when its array is empty, so the limit-only
                // branch and the score forecast are never reached once operationChannel is set.
                if (callback != null) {
                    callback.success(operationChannelArray);
                }
                return operationChannelArray;
            }
            if (bizConifgKeyValMap != null && bizConifgKeyValMap.containsKey("limit") && !TextUtils.isEmpty(bizConifgKeyValMap.get("limit"))) {
                JSONArray array = new JSONArray();
                final String limit = bizConifgKeyValMap.get("limit");
                for (int index = 0; index < cacheJson.length(); index++) {
                    JSONObject obj = cacheJson.getJSONObject(index);
                    if (obj != null) {
                        if (obj.has("limit") && obj.getJSONObject("limit") != null && obj.getJSONObject("limit").has(limit)) {
                            JSONObject limitJson = obj.getJSONObject("limit");
                            if (limitJson.has(limit)) {
                                array.put(obj);
                            }
                        }
                    }
                }
                // The forecast runs only when there is a callback to receive it, at least one
                // entry matched, the limit is exactly "score" (case-sensitive), and both eventId
                // and pageName are non-empty.
                if (callback != null && array.length() > 0 && limit.equals("score")
                        && bizConifgKeyValMap.containsKey("eventId")
                        && !TextUtils.isEmpty(bizConifgKeyValMap.get("eventId"))
                        && bizConifgKeyValMap.containsKey("pageName")
                        && !TextUtils.isEmpty(bizConifgKeyValMap.get("pageName"))) {
                    // Sent when the grade is present but no rule passes, so the callback gets an
                    // empty array here and null only when the grade is missing or the forecast
                    // fails.
                    final JSONArray finalArray = new JSONArray();
                    //需要判断payscore引擎
                    final String request = new JSONObject(bizConifgKeyValMap).toString();
                    SmartService.getForecast(request, new SmartService.ForecastCallback() {
                        @Override
                        public void success(Object bean) {
                            JSONObject jsonObject = (JSONObject) bean;
                            try {
                                if (jsonObject.has("grade") && !TextUtils.isEmpty(jsonObject.getString("grade"))) {
                                    // The grade arrives as a string and must parse as a number;
                                    // "85.5" becomes 85.5, while a non-numeric grade throws and
                                    // the callback gets null.
                                    Double payScore = Double.parseDouble(jsonObject.getString("grade"));
                                    JSONArray resultArray = RuleCalculateService.getPassRuleConfig(null, array, limit, payScore);
                                    callback.success(resultArray == null || resultArray.length() <= 0 ? finalArray : resultArray);
                                } else {
                                    callback.success(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.success(null);
                            }
                        }

                        @Override
                        public void onFailure(Object error) {
                            Logger2.error("SmartApi", ((JSONObject) error).toString());
                            callback.success(null);
                        }
                    });
                    // The real result reaches the caller only through the callback, so the
                    // synchronous return is null on this path.
                    return null;
                }
                if (callback != null) {
                    callback.success(array);
                }
                return array;
            }
            if (callback != null) {
                callback.success(cacheJson);
            }
            return cacheJson;
        } catch (Exception e) {
            // After reporting, control falls through to the null callback and null return below.
            CommonParams.report("vip_zenmero_sdk", "3009",
                    MiscUtils.newStringBuilder("getConfigByBiz Error Msg:").append(e.getMessage()).toString());
        }

        if (callback != null) {
            callback.success(null);
        }
        return null;

    }


}
