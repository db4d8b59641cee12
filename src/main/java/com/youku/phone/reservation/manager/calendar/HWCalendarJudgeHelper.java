package com.youku.phone.reservation.manager.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import app.permission.PermissionUtils;
import app.core.debug.api.config.DebugConfig;

import com.taobao.orange.OrangeConfigImpl;

/**
 * 华为日历帮助类
 */
public class HWCalendarJudgeHelper {
    private static final String TAG = "HWCalendarJudgeHelper";

    //华为日历表字段名
    public static final String PARAM_KEY_HUAWEI_CALENDAR_SERVICE_TYPE = "hwext_service_type";
    public static final String PARAM_KEY_HUAWEI_CALENDAR_SERVICE_DESCRIPTION = "hwext_service_description";
    public static final String PARAM_KEY_HUAWEI_CALENDAR_SERVICE_CP_MNG_URI = "hwext_service_cp_mng_uri";
    public static final String PARAM_KEY_HUAWEI_CALENDAR_SERVICE_CP_BZ_URI = "hwext_service_cp_bz_uri";
    public static final String PARAM_KEY_HUAWEI_CALENDAR_SERVICE_CP_MIN_VERSION = "hwext_service_cp_min_version";

    /**
     * Both flags are set together on the first probe and never reset. A false result, even one
     * caused by missing READ_CALENDAR permission, is cached, so granting permission later does not
     * probe again.
     */
    private static boolean sIsInitialed = false;
    private static boolean sIsHwExtendTableExists = false;

    /**
     * 是否添加去观看按钮
     */
    private static boolean isOrangeShowActionButtonEnabled() {
        //华为日历配置，默认为"1"
        boolean result = "1".equalsIgnoreCase(OrangeConfigImpl.a.a("hw_calendar_config", "show_calendar_action_button", "1"));
        DebugConfig.isDebug();
        return result;
    }

    public static boolean isHwExtendTableExists(Context context) {
        if (sIsInitialed) {
            return sIsHwExtendTableExists;
        }
        // A null context is not cached, so a later call with a real context still probes.
        if (context == null) {
            Log.e(TAG, "isHwExtendTableExists get null context");
            return false;
        }
        sIsHwExtendTableExists = isHwExtendFieldExists(context);
        sIsInitialed = true;
        return sIsHwExtendTableExists;
    }

    private static boolean isHwExtendFieldExists(Context context) {
        if (context == null) {
            return false;
        }
        if (!PermissionUtils.areAllGranted(context, "android.permission.READ_CALENDAR")) {
            Log.e(TAG, "isHwExtendFieldExists no READ_CALENDAR permission");
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Uri.parse("content://com.huawei.calendar/events"),
                    null, null, null, null);
            if (DebugConfig.isDebug()) {
                String debugMsg = "isHwExtendFieldExists cursor " + cursor;
            }
            // A non-null cursor counts as the provider existing; its columns are not checked. SQL
            // and argument errors are logged and count as absent. The finally block closes any
            // cursor that was opened.
            return cursor != null;
        } catch (SQLException e) {
            Log.e(TAG, "isHwExtendFieldExists exception ", e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "isHwExtendFieldExists exception ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 事件添加去观看按钮
     */
    public static boolean addHwExtendValues(Context context, String showUrl, String videoUrl, ContentValues value) {
        // The conditions are checked left to right, so without a videoUrl neither the probe nor
        // the config lookup runs.
        if (!TextUtils.isEmpty(videoUrl) &&
                isHwExtendTableExists(context) && isOrangeShowActionButtonEnabled()) {
            if (!TextUtils.isEmpty(showUrl)) {
                // A fixed refer parameter is appended to showUrl through MiscUtils.concat. When
                // showUrl is empty, the plain videoUrl becomes the target URI instead.
                showUrl = MiscUtils.concat(showUrl, "&refer=changshangyuzhuang_operation.bulili_00001657_000000_vUfuem_21051100");
            }
            value.put(PARAM_KEY_HUAWEI_CALENDAR_SERVICE_TYPE, "Watching");
            value.put(PARAM_KEY_HUAWEI_CALENDAR_SERVICE_CP_BZ_URI, TextUtils.isEmpty(showUrl) ? videoUrl : showUrl);
            value.put(PARAM_KEY_HUAWEI_CALENDAR_SERVICE_DESCRIPTION, "去观看");
            DebugConfig.isDebug();
            return true;
        } else {
            // value is left untouched when any condition fails.
            return false;
        }
    }
}
