/*
 * Gathers device and app information, extending BaseSystemInfo with a package key, a lazily read
 * IMEI, static child age and gender, the push notification state, the oaid and ad parameters.
 * toJSONObject builds an org.json object from a fixed set of fields. toString instead fills the
 * inherited sysinfo map and writes it by hand as a JSON-like string. The constructor starts an
 * oaid fetch; toString adds AppUtils2.deviceOaid when it is non-empty and otherwise calls
 * fetchOaid again.
 */
package com.youku.phone.cmsbase.dto;

import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import device.identifiers.DeviceIds;
import app.core.common.api.util.ToastUtil2;
import c.q0.g4.util.AppUtils2;
import app.core.network.model.BaseSystemInfo;

import com.alibaba.fastjson.JSON;

import com.youku.service.push.utils.PushManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SystemInfo extends BaseSystemInfo implements Serializable {
    private static final String TAG = "SystemInfo";
    public static Integer childAgeMonth = -1;   // 大宝当前年龄  默认-1
    public static Integer childGender = -1;       // 大宝性别  默认-1
    /**
     * Without an app context at construction, a fixed package name is used instead.
     */
    public String appPackageKey = DebugConfig.getAppContext() != null ? DebugConfig.getPackageName() : "com.youku.phone";  // 表示app包名


    /**
     * null means not read yet; once read, failures and null results become an empty string, so the
     * device is only queried once.
     */
    private String imei = null;

    public SystemInfo() {
        AppUtils2.fetchOaid();
    }

    private void addAdParams(HashMap<String, Object> params) {
        try {
            // Only the aid and mac entries are copied; any throw is logged and stops the copying.
            Map adParams = ToastUtil2.getAdParams();
            if (adParams != null && params != null) {
                if (adParams.containsKey("aid")) {
                    params.put("aid", adParams.get("aid"));
                }

                if (adParams.containsKey("mac")) {
                    params.put("mac", adParams.get("mac"));
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "addAdParams Exception");
        }
    }

    /**
     * 获取IMEI
     */
    private String getImei() {
        // The device read happens on the first call only, and the cached value is reused after
        // that.
        if (imei == null) {
            try {
                imei = DeviceIds.getImei(DebugConfig.getAppContext());
            } catch (Throwable e) {
                imei = "";
            }

            if (imei == null) {
                imei = "";
            }
        }
        return imei;
    }

    /**
     * 获取推送开关
     */
    private boolean getPushEnabled() {
        // Reports false when there is no app context or when the check throws.
        boolean isOpen = false;
        try {
            if (DebugConfig.getAppContext() != null) {
                isOpen = PushManager.isNotificationEnabled(DebugConfig.getAppContext());
            }
        } catch (Exception e) {
            Log.e(TAG, "getPushEnabled Exception");
        }

        return isOpen;
    }

    public JSONObject toJSONObject() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("appPackageKey", appPackageKey);
            jsonObj.put("brand", brand);
            jsonObj.put("btype", btype);
            jsonObj.put("deviceId", deviceId);
            jsonObj.put("guid", guid);
            jsonObj.put("idfa", idfa);
            jsonObj.put("imei", getImei());
            jsonObj.put("network", network);
            jsonObj.put("operator", operator);
            jsonObj.put("os", os);
            jsonObj.put("osVer", osVer);
            jsonObj.put("ouid", ouid);
            jsonObj.put("pid", pid);
            jsonObj.put("resolution", resolution);
            jsonObj.put("scale", scale);
            jsonObj.put("ver", ver);
            jsonObj.put("security", security);
            jsonObj.put("time", time);
            return jsonObj;
        } catch (Exception e) {
            // Any failure while building returns null rather than a partial object, so callers
            // must check for null.
            return null;
        }
    }

    @Override
    public String toString() {
        // The returned string is discarded; entries put below come after this call, so they
        // replace any the base call left under the same keys.
        super.toString();

        sysinfo.put("appPackageKey", appPackageKey);
        sysinfo.put("imei", getImei());
        sysinfo.put("childAgeMonth", childAgeMonth);
        sysinfo.put("childGender", childGender);
        sysinfo.put("pushEnabled", getPushEnabled());

        /*
         *  oaid
         */
        HashMap<String, Object> localData = sysinfo;
        // A missing oaid is left out of this string, and only a new fetch is started.
        if (!TextUtils.isEmpty(AppUtils2.deviceOaid)) {
            localData.put("oaid", AppUtils2.deviceOaid); //oaid写入系统信息
        } else {
            AppUtils2.fetchOaid(); //如果oaid没拿到，请求拿oaid
        }

        this.addAdParams(this.sysinfo);

        // 把sysinfo拼成JSON字符串，数字和布尔值不加引号
        HashMap<String, Object> dataMap = sysinfo;
        StringBuilder builder = MiscUtils.newBuilder("{");
        if (dataMap != null && !dataMap.isEmpty()) {
            for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Entries with a null key or value are skipped entirely.
                if (key != null && value != null) {
                    try {
                        builder.append(JSON.toJSONString(key));
                        builder.append(":");
                        // An empty string is written as a quoted empty string; this check comes
                        // first because isDigitsOnly of an empty string would otherwise write
                        // nothing after the colon.
                        if (TextUtils.isEmpty(value.toString())) {
                            builder.append(JSON.toJSONString(value));
                        } else if (TextUtils.isDigitsOnly(value.toString())) {
                            builder.append(value);
                        } else if (Boolean.TRUE.equals(value)) {
                            builder.append(true);
                        } else if (Boolean.FALSE.equals(value)) {
                            builder.append(false);
                        } else {
                            // Other values are serialized by fastjson, e.g. the text abc becomes
                            // "abc" in quotes.
                            builder.append(JSON.toJSONString(value));
                        }

                        builder.append(",");
                    } catch (Throwable e) {
                        Log.e("mtopsdk.ReflectUtil", MiscUtils.joinToBuilder("[converMapToDataStr] convert key=", key, ",value=", value).append(" to dataStr error.").toString(), e);
                    }
                }
            }
            int length = builder.length();
            if (length > 1) {
                // Drops the trailing comma, e.g. {"a":1, becomes {"a":1; if every entry was
                // skipped, only "{" is present and nothing is removed.
                builder.deleteCharAt(length - 1);
            }
        }

        return builder.append("}").toString();
    }

}
