/*
 * Static helpers for the detail page: a shared time-based throttle, density conversions, count
 * formatting, and lenient readers that pull typed values out of fastjson objects and fall back to
 * a default or null instead of throwing. The three throttle methods all read and write the single
 * lastActionTime field. An accepted call through any one of them therefore blocks the others until
 * their own interval has passed. The JSON getters catch every exception, including one from a null
 * object, so a failed read gives the caller the supplied default.
 */
package detail.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import app.core.debug.api.config.DebugConfig;
import app.platform.service.api.ui.ToastUtil2;
import app.common.helpers.MiscUtils;

public final class CommonUtil
{

    /**
     * Time in milliseconds of the last accepted throttled call, shared by every throttle method;
     * it starts at zero, so the first call passes.
     */
    public static long lastActionTime;

    public static boolean passesDefaultThrottle()
    {
        // True only if more than 1000 ms have passed since the last call accepted by any throttle
        // method.
        return passesThrottle(1000L);
    }

    // Accepts a call only when more than the interval has passed since the last accepted one
    public static boolean passesThrottle(long throttleInterval)
    {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict: with a 1000 ms interval, a call exactly 1000 ms after the last
        // accepted one is rejected and a call at 1001 ms passes.
        if (currentTime - lastActionTime > throttleInterval)
        {
            lastActionTime = currentTime;
            return true;
        }
        // If the clock moved backwards, the stored time is pulled back to now so the throttle does
        // not stay closed until the clock catches up; the current call is still rejected.
        if (currentTime < lastActionTime)
        {
            lastActionTime = currentTime;
        }
        return false;
    }

    public static int dipToPx(Context context, float dipValue)
    {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int)(context.getResources().getDisplayMetrics().density * dipValue + 0.5F);
    }

    public static boolean equalsSafely(String s, String s1)
    {
        // False when either argument is null, including when both are null.
        return s != null && s1 != null && TextUtils.equals(s, s1);
    }

    public static String formatCount(long l)
    {
        // Example: 9999 is returned as the plain text "9999", while 12345 is divided down below.
        if (l < 10000L)
        {
            return (new StringBuilder()).append("").append(l).toString();
        }
        // The pattern keeps at most one decimal and drops a trailing zero, so 1.0 prints as "1".
        // With HALF_UP, 12345 / 10000 = 1.2345 prints "1.2", and 99999 prints "10" with the first
        // suffix rather than moving to the larger unit.
        DecimalFormat decimalformat = new DecimalFormat("0.#");
        decimalformat.setRoundingMode(RoundingMode.HALF_UP);
        // The hex threshold equals 1e8, the same divisor used in the else branch.
        if (l < 0x5f5e100L)
        {
            return (new StringBuilder()).append(decimalformat.format((double)l / 10000D)).append("\u4E07").toString();
        } else
        {
            return (new StringBuilder()).append(decimalformat.format((double)l / 1.0E+008D)).append("\u4EBF").toString();
        }
    }

    public static boolean getBooleanOrDefault(JSONObject jsonobject, String s, boolean flag)
    {
        try
        {
            Object obj = jsonobject.get(s);
            if (obj == null)
            {
                return flag;
            } else
            {
                // TypeUtils converts strings and numbers; a value it rejects throws and lands in
                // the catch, which returns the default.
                return TypeUtils.castToBoolean(obj);
            }
        }
        catch (Exception exception)
        {
            return flag;
        }
    }

    public static int getIntOrDefault(JSONObject jsonobject, String s, int i)
    {
        try
        {
            Object obj = jsonobject.get(s);
            if (obj == null)
            {
                return i;
            } else
            {
                return TypeUtils.castToInt(obj);
            }
        }
        catch (Exception exception)
        {
            return i;
        }
    }

    public static JSONArray getJsonArray(JSONObject jsonobject, String s)
    {
        try
        {
            // Returns null, not an exception, when the object is null or the value cannot be read
            // as an array.
            return jsonobject.getJSONArray(s);
        }
        catch (Exception exception)
        {
            return null;
        }
    }

    public static JSONObject getJsonObject(JSONObject jsonobject, String s)
    {
        try
        {
            return jsonobject.getJSONObject(s);
        }
        catch (Exception exception)
        {
            return null;
        }
    }

    public static long getLongOrDefault(JSONObject jsonobject, String s, long l)
    {
        try
        {
            Object obj = jsonobject.get(s);
            if (obj == null)
            {
                return l;
            } else
            {
                return TypeUtils.castToLong(obj);
            }
        }
        catch (Exception exception)
        {
            return l;
        }
    }

    public static String getString2(JSONObject jsonobject, String s)
    {
        // Returns an empty string instead of null when the key is missing or the read fails.
        return getStringOrDefault(jsonobject, s, "");
    }

    public static String getStringOrDefault(JSONObject jsonobject, String s, String s1)
    {
        try
        {
            Object obj = jsonobject.get(s);
            if (obj == null)
            {
                return s1;
            } else
            {
                // Non-string values come back through toString, so a nested JSON object yields its
                // JSON text and a number yields its digits.
                return obj.toString();
            }
        }
        catch (Exception exception)
        {
            return s1;
        }
    }

    public static boolean isArouseInitFinished(Intent intent)
    {
        boolean flag = false;
        // A missing bundle or a missing key yields false.
        if (intent.getExtras() != null)
        {
            flag = intent.getExtras().getBoolean("isArouseInitFinish");
        }
        return flag;
    }

    public static boolean isRecommendReason(String s)
    {
        return "RECOMMEND_REASON".equals(s);
    }

    public static Integer parseColorOrNull(String s)
    {
        try
        {
            // Color.parseColor throws on unknown or malformed input; catching Throwable turns any
            // failure, including a null string, into null.
            return Integer.valueOf(Color.parseColor(s));
        }
        catch (Throwable throwable)
        {
            return null;
        }
    }

    public static Long parseLongOrDefault(String s, long l)
    {
        // Null or empty input and unparsable text all give the boxed default.
        if (TextUtils.isEmpty(s))
        {
            return Long.valueOf(l);
        }
        try
        {
            return Long.valueOf(Long.parseLong(s));
        }
        catch (NumberFormatException numberformatexception)
        {
            return Long.valueOf(l);
        }
    }

    public static void showToast(int i)
    {
        // Resolves the string resource against the context held by DebugConfig, so no Context
        // argument is needed.
        ToastUtil2.showToast(DebugConfig.getContext().getString(i));
    }

    public static String toJsonString(Object obj)
    {
        try
        {
            // Any serialization failure is logged and turned into an empty string, so logging
            // callers never see it thrown.
            return JSON.toJSONString(obj);
        }
        catch (Throwable throwable)
        {
            Log.e("CommonUtil", "toJsonString: ", throwable);
            return "";
        }
    }

    // Puts the clamped alpha fraction into the top byte of the RGB color
    public static int withAlpha(float f, int i)
    {
        // Example: f = 0.5 gives (int)127.5 = 127 in the alpha byte; f above 1 clamps to 255 and f
        // below 0 clamps to 0. The mask discards the input color's own alpha byte.
        return (Math.min(255, Math.max(0, (int)(255F * f))) << 24) + (i & 0xffffff);
    }

    public static boolean isThrottledHalfSecond()
    {
        // The sense is inverted: true means the call is rejected. A false result also records this
        // call as the last accepted action for all throttle methods.
        return !passesThrottle(500L);
    }

    public static int screenWidthDp(Activity activity)
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        MiscUtils.fillDisplayMetrics(activity, displaymetrics);
        // The physical width filled in by MiscUtils is divided by the density and rounded to the
        // nearest dp.
        return (int)((float)displaymetrics.widthPixels / activity.getResources().getDisplayMetrics().density + 0.5F);
    }

    /** dp to whole pixels with the context's density; same as {@link #dipToPx(Context, float)}. */
    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }
}
