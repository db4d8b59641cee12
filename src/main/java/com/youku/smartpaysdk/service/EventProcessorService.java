/*
 * Keeps a process-wide map of behavior counters fed from JSON events. An event names either one
 * dimension with a numeric value, stored under the dimension prefixed by its biz and an
 * underscore, or a whole map of key/value pairs. A Long value adds onto a stored Long under the
 * same key, while any other value replaces what is there. The getters hand out either the live map
 * itself or a JSON snapshot of it.
 */
package com.youku.smartpaysdk.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 事件处理器
 */

public class EventProcessorService {
    public static String KEY_BEHAVIOR_DIMENSION = "behaviorDimension";
    public static String KEY_DIMENSION_MAP = "dimensionMap";
    public static String KEY_DIMENSION_VALUE = "dimensionValue";
    public static String KEY_BIZ = "biz";
    public static String KEY_BEHAVIOR_TYPE = "behaviorType";
    public static String KEY_EXTEND_PARAMS = "extendParams";

    private static HashMap<String,Object> eventMap = new HashMap<>();
    public static boolean addEventData(JSONObject dataJSON) {
        try {
            // The single-dimension form wins when both forms are present; e.g. {biz:"vip",
            // behaviorDimension:"click", dimensionValue:3} adds 3 to "vip_click", and with no or
            // empty biz the key is just "click".
            if (dataJSON!= null && dataJSON.containsKey(EventProcessorService.KEY_BEHAVIOR_DIMENSION) && dataJSON.containsKey(EventProcessorService.KEY_DIMENSION_VALUE)){
                String biz = dataJSON.containsKey(EventProcessorService.KEY_BIZ)&& !TextUtils.isEmpty(dataJSON.getString(EventProcessorService.KEY_BIZ))?dataJSON.getString(EventProcessorService.KEY_BIZ)+"_":"";
                String key = new StringBuilder().append(biz).append(dataJSON.getString(EventProcessorService.KEY_BEHAVIOR_DIMENSION)).toString();
                addEventData(key,dataJSON.getLongValue(EventProcessorService.KEY_DIMENSION_VALUE));
            } else if (dataJSON!= null && dataJSON.containsKey(EventProcessorService.KEY_DIMENSION_MAP) && dataJSON.getJSONObject(EventProcessorService.KEY_DIMENSION_MAP)!=null){
                JSONObject jsonObject = dataJSON.getJSONObject(EventProcessorService.KEY_DIMENSION_MAP);
                Set<String> keySet = jsonObject.keySet();
                for (String key : keySet) {
                    Object value = jsonObject.get(key);
                    // Integers are widened to Long so they can sum with stored counters; other
                    // number types are stored as they come and replace rather than add.
                    if (value instanceof Integer){
                        value = ((Integer) value).longValue();
                    }
                    if (value!=null){
                        addEventData(key,value);
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        // True also when neither form matched, null input included; only an exception gives false.
        return true;
    }
    public static boolean addEventData(String key,Object value) {
        if (!TextUtils.isEmpty(key) && value!=null){
            // E.g. stored 5 plus 3 gives 8; storing a String then replaces the counter, and a
            // later Long replaces that String rather than adding to it.
            if (eventMap.containsKey(key) && value instanceof Long && eventMap.get(key) instanceof Long){
                Long oldValue = (Long) eventMap.get(key);
                Long newValue = oldValue+(Long) value;
                eventMap.put(key,newValue);
            }else{
                eventMap.put(key,value);
            }
            return true;
        }else{
            return false;
        }
    }
    /**
     * Returns the live map, so a caller's changes alter the shared counters.
     */
    public static HashMap<String,Object> getEventMap() {
        try {
            return eventMap;
        } catch (Exception e) {
            return null;
        }
    }


    public static Map<String,Object> getEventStatisticsMap() {
        return eventMap;
    }

    /**
     * Round-trips through the serialized string, so the result is a detached copy, unlike
     * getEventMap.
     */
    public static JSONObject getEventStatisticsJSON() {
        try {
            return JSON.parseObject(getEventStatisticsString());
        } catch (Exception e) {
            return null;
        }
    }


    public static String getEventStatisticsString() {
        try {
            return JSON.toJSONString(eventMap);
        } catch (Exception e) {
            return null;
        }
    }
}
