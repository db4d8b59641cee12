/*
 * Builds one batch POST request that cancels reservations or removes favourites for a set of ids,
 * chosen by the type field. Keys of the id map are item ids and values are biz or content types.
 * build turns them into API parameters for "RESERVE", "COLLECTION" or "TRACK", and toJsonParams
 * groups the ids by biz for the two favourite types. Any other type, empty input or unusable ids
 * gives null instead of a request.
 */
package app.filter.loader;

import android.text.TextUtils;

import app.core.arch.RequestBuilder;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.data.Request;
import com.youku.arch.io.IRequest;
import com.youku.phone.cmsbase.dto.SystemInfo;
import com.youku.phone.reservation.manager.ReservationManager;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * 批量取消预约构造器
 *
 * <p>取消预约，调用接口：
 * mtop.youku.rooster.reservationservice.batchCancel
 *
 * <p>取消收藏，调用接口
 * mtop.youku.favorite.update.batchRemove
 */
public class SubscribeRequestBuilder implements RequestBuilder {

    /**
     * Must be set before build; the empty default makes build return null.
     */
    public String type = "";

    /**
     * Groups map keys by their value: for example, {a→X, b→X, c→Y} gives {"X":"a,b","Y":"c"}, with
     * the order following the map's key iteration. Entries with an empty key or value are skipped,
     * and null or empty input gives an empty object.
     */
    public final JSONObject toJsonParams(Map<String, Object> ids) {
        JSONObject jsonObject = new JSONObject();

        if (ids != null && ids.size() > 0) {
            for (String id : ids.keySet()) {
                // Values are cast to String, so a non-String value throws ClassCastException.
                String bizId = (String) ids.get(id);

                // biz id或者id为空的话，直接跳过，不拼接
                if (TextUtils.isEmpty(bizId) || TextUtils.isEmpty(id)) {
                    continue;
                }

                // 将相同biz的id拼接到一块
                if (jsonObject.containsKey(bizId)) {
                    String longID = jsonObject.getString(bizId);
                    // Appends to the ids already stored for this biz, separated by commas.
                    id = (!TextUtils.isEmpty(longID) ? longID + "," : "") + id;
                }
                if (!TextUtils.isEmpty(id)) {
                    jsonObject.put(bizId, id);
                }
            }
        }

        return jsonObject;
    }

    @Override
    public IRequest build(Map<String, Object> ids) {
        // Null or empty ids, or no type set, return null.
        if (ids == null || ids.isEmpty() || TextUtils.isEmpty(type)) {
            return null;
        }

        String API_NAME = "";
        Map<String, Object> paramsItem = new HashMap<>();
        switch (type) {
            case "RESERVE": /**预约*/
                String BATCH_CANCEL_RESERVE_BY_ID_BY_BIZ = "mtop.youku.rooster.reservationservice.batchCancel";
                paramsItem = new HashMap<>();
                String contentID = "";
                String contentType = "";
                String bizID = "";
                // Joins all non-empty keys with commas. bizID comes from the first key and
                // contentType from the first non-empty value in iteration order; for example,
                // {a→SHOW, b→SHOW} gives contentID "a,b", bizID "a" and contentType "SHOW".
                for (String id : ids.keySet()) {
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    if (TextUtils.isEmpty(bizID)) {
                        bizID = id;
                    }
                    if (TextUtils.isEmpty(contentType)) {
                        contentType = (String) ids.get(id);
                    }
                    if (TextUtils.isEmpty(contentID)) {
                        contentID = contentID + id;
                    } else {
                        contentID = contentID + "," + id;
                    }
                }
                if (!TextUtils.isEmpty(contentID) && !TextUtils.isEmpty(contentType)) {
                    String bizId = "";
                    try {// 特殊处理PROMOTION，bizID直接就是bizid
                        // For PROMOTION the first key becomes bizId; other types look up
                        // ReservationManager.BIZ_ID by the upper-cased type.
                        if ("PROMOTION".equals(contentType.toUpperCase())) {
                            if (TextUtils.isEmpty(bizID)) {
                                // This break leaves the switch with API_NAME still empty, so build
                                // returns null.
                                break;
                            }
                            bizId = bizID;
                        } else {
                            bizId = ReservationManager.BIZ_ID.valueOf(contentType.toUpperCase()).getBizId();
                        }
                    } catch (Exception ignore) {
                    }
                    // An unknown content type makes valueOf throw, and the exception is swallowed.
                    // bizId then stays empty and paramsItem becomes null, so build returns null.
                    if (!TextUtils.isEmpty(bizId)) {
                        paramsItem.put("bizId", bizId);
                        paramsItem.put("contentId", contentID);
                        paramsItem.put("contentType", contentType);
                        SystemInfo systemInfo = new SystemInfo();
                        paramsItem.put("system_info", systemInfo.toString());
                        paramsItem.put("deviceType", "ANDROID");
                        paramsItem.put("serviceVer", "1");
                        paramsItem.put("api_version", "1.2");
                    } else {
                        paramsItem = null;
                    }
                } else {
                    // Missing ids or a missing content type also end in null.
                    paramsItem = null;
                    break;
                }
                API_NAME = BATCH_CANCEL_RESERVE_BY_ID_BY_BIZ;
                break;

            case "COLLECTION": /**收藏*/
                String BATCH_CANCEL_COLLECTION_BY_ID_BY_BIZ = "mtop.youku.favorite.update.batchRemove";
                paramsItem = new HashMap<>();
                // Collection and track removals send the grouped ids as a JSON string.
                JSONObject jsonObject = toJsonParams(ids);
                paramsItem.put("targetIds", jsonObject.toJSONString());
                paramsItem.put("appName", "subscribe-service");
                paramsItem.put("appKey", "YOUR_APP_KEY");
                paramsItem.put("system_info", new SystemInfo().toString());
                API_NAME = BATCH_CANCEL_COLLECTION_BY_ID_BY_BIZ;
                break;

            case "TRACK": /**节目*/
                String BATCH_CANCEL_TRACK_BY_ID_BY_BIZ = "mtop.youku.favorite.update.batchRemove";
                paramsItem = new HashMap<>();
                jsonObject = toJsonParams(ids);
                paramsItem.put("targetIds", jsonObject.toJSONString());
                // Only the TRACK request adds this target type.
                paramsItem.put("targetType", "TRACK_SHOW");
                paramsItem.put("appName", "subscribe-service");
                paramsItem.put("appKey", "YOUR_APP_KEY");
                paramsItem.put("system_info", new SystemInfo().toString());
                API_NAME = BATCH_CANCEL_TRACK_BY_ID_BY_BIZ;
                break;
        }

        // Unknown types leave API_NAME empty and reach this null return.
        if (TextUtils.isEmpty(API_NAME) || paramsItem == null) {
            return null;
        }

        // The HTTP method travels inside the data params. The request uses a fresh timestamp, and
        // needSession and needEcode are both false.
        paramsItem.put("method", MethodEnum.POST);
        Request.Builder builder = new Request.Builder();
        builder.timestamp = System.currentTimeMillis();
        builder.apiName = API_NAME;
        builder.needSession = false;
        builder.needEcode = false;
        builder.dataParams = paramsItem;
        builder.version = "1.0";

        return new Request(builder);
    }

    /**
     * Left empty, so parameters passed here are ignored; everything comes from the map given to
     * build.
     */
    @Override
    public void setRequestParams(Map<String, Object> params) {

    }
}
