package vip.action;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Outline;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.context.AppContext;
import app.core.stats.StatsReporter;
import c.q0.u2.api.app.stream.ServiceFacade;
import vip.http.api.ApiResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.android.nav.Nav;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.phone.cmsbase.dto.ActionDTO;
import com.youku.resource.widget.YKImageView;

/**
 * Helpers of the member pages: opening actions (an action is a JSON with a "value" URL and a
 * "report" with spm/scm/trackInfo), tracking tags on views, reports to the monitor, colors, sizes,
 * toasts and the unwrapping of page responses.
 */
public class VipActionHelper {

    private static final String TAG = "VipActionHelper";
    /** Monitor module of the performance (vpm) points. */
    private static final String VPM_MODULE = "vpm";
    /** Page of the member area's custom events. */
    private static final String VIP_PAGE = "page_vipspacehome";
    /** Broadcast sent when the member type of the user may have changed. */
    public static final String ACTION_USER_TYPE_CHANGED = "com.vip.action.USER_TYPE_CHANGED";
    private static final String PAYMENT_URL = "youku://vipcenter/payment";

    /**
     * The device a member page runs on, as JSON: brand, model, system version and level, screen
     * size in pixels and density, and the app's version name ("" when it can't be read).
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        info.put("brand", android.os.Build.BRAND);
        info.put("model", android.os.Build.MODEL);
        info.put("os_ver", android.os.Build.VERSION.RELEASE);
        info.put("sdk_int", android.os.Build.VERSION.SDK_INT);
        Context ctx = context != null ? context : getAppContext();
        if (ctx != null) {
            android.util.DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            info.put("screen_width", metrics.widthPixels);
            info.put("screen_height", metrics.heightPixels);
            info.put("density", metrics.density);
            String versionName = "";
            try {
                versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            } catch (Exception e) {
                versionName = "";
            }
            info.put("app_ver", versionName);
        }
        return info;
    }

    public static Context getAppContext() {
        return AppContext.getAppContext();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    // ---- actions and navigation ----

    public static boolean navigate(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        return new Nav(context).k(url);
    }

    public static void openNavUrl(Context context, String url) {
        navigate(context, url);
    }

    /** Opens the URL with the parameters added to its query. */
    public static void navigateWithParams(Context context, String url, Map<String, String> params) {
        navigate(context, appendParams(url, params));
    }

    /** Opens the cashier, telling it where the user came from. */
    public static void openPayment(Context context, String source) {
        navigateWithParams(context, PAYMENT_URL, singleParam("source", source));
    }

    /** Opens the action's URL; false when it has none or nothing opened it. */
    public static boolean handleAction(Context context, JSONObject action) {
        return action != null && navigate(context, action.getString("value"));
    }

    public static void doActionJson(Context context, JSONObject action) {
        handleAction(context, action);
    }

    /** Opens the action's URL with the given tracking parameters added. */
    public static boolean dispatchAction(Context context, JSONObject action, Map<String, String> params) {
        return action != null && navigate(context, appendParams(action.getString("value"), params));
    }

    public static void doAction(Context context, ActionDTO action, Map<String, String> params) {
        if (action != null) {
            navigate(context, appendParams(action.value, params));
        }
    }

    public static void doAction2(Context context, ActionDTO action, Map<String, String> params) {
        doAction(context, action, params);
    }

    private static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    private static Map<String, String> singleParam(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    // ---- spm, scm and view tracking ----

    /** The "report" object of an action, or the object itself when it is a report already. */
    private static JSONObject reportOf(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject report = json.getJSONObject("report");
        return report != null ? report : json;
    }

    /** "spm", or "spmAB.spmC.spmD" from its parts. */
    public static String getSpm(JSONObject json) {
        return joinedField(json, "spm");
    }

    public static String buildSpm(JSONObject json) {
        return joinedField(reportOf(json), "spm");
    }

    public static String buildActionSpm(JSONObject item) {
        return item == null ? "" : buildSpm(item.getJSONObject("action"));
    }

    /** "scm", or "scmAB.scmC.scmD" from its parts. */
    public static String getScm(JSONObject json) {
        return joinedField(json, "scm");
    }

    public static String buildScmString(JSONObject json) {
        return joinedField(reportOf(json), "scm");
    }

    private static String joinedField(JSONObject json, String name) {
        if (json == null) {
            return "";
        }
        String whole = json.getString(name);
        if (!TextUtils.isEmpty(whole)) {
            return whole;
        }
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{name + "AB", name + "C", name + "D"}) {
            String value = json.getString(part);
            if (!TextUtils.isEmpty(value)) {
                if (builder.length() > 0) {
                    builder.append('.');
                }
                builder.append(value);
            }
        }
        return builder.toString();
    }

    /** spm, scm and track info of an action, as tracking parameters. */
    public static Map<String, String> buildEnSpmScm(JSONObject action) {
        JSONObject report = reportOf(action);
        Map<String, String> params = new HashMap<>();
        params.put("spm", buildSpm(action));
        params.put("scm", buildScmString(action));
        if (report != null && report.getString("trackInfo") != null) {
            params.put("track_info", report.getString("trackInfo"));
        }
        return params;
    }

    /** Tags the view so that the tracker reports its exposure and clicks. */
    public static void trackViewAll(View view, JSONObject action) {
        reportView(view, action, null, "all_tracker");
    }

    public static void trackAction(View view, JSONObject action) {
        reportView(view, action, null, "all_tracker");
    }

    /** Tags the view so that the tracker reports its clicks. */
    public static void trackViewClick(View view, JSONObject action) {
        reportView(view, action, null, "click_tracker");
    }

    /** Tags the view with the action's spm, scm, track info and the extra parameters. */
    public static void reportView(View view, JSONObject action, Map<String, String> extra, String trackerType) {
        if (view == null || action == null) {
            return;
        }
        Map<String, String> params = buildEnSpmScm(action);
        if (extra != null) {
            params.putAll(extra);
        }
        ServiceFacade.setTrackerTagParam(view, params, trackerType);
    }

    // ---- monitor reports ----

    private static Map<String, String> toStringMap(Map<?, ?> map) {
        Map<String, String> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                result.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return result;
    }

    private static Map<String, Double> toDoubleMap(Map<?, ?> map) {
        Map<String, Double> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (entry.getValue() instanceof Number) {
                    result.put(String.valueOf(entry.getKey()), ((Number) entry.getValue()).doubleValue());
                }
            }
        }
        return result;
    }

    /** Puts the dimensions every monitor record of a playback carries. */
    public static void putPlayerParams(app.params.PlayTrackerImpl env, Map<String, String> dimensions) {
        dimensions.put("mediaType", env.sessionSource.getString("mediaType", "0"));
        dimensions.put("playWay", env.getPlayWay());
        dimensions.put("playerSource", env.getPlayerSource());
        dimensions.put("playerCore", "axp");
        dimensions.put("vvId", env.vvId);
        dimensions.put("vid", env.getPlayInfoString("vid", null));
        dimensions.put("showId", env.getRawInfo("showId"));
        dimensions.put("psid", env.getRawInfo("psid"));
    }

    /** Puts the ad's own dimensions (where it came from, its request and scene) into a monitor record. */
    public static void putAdParams(app.player.monitor.bridge.NativeBridge ad, Map<String, String> dimensions) {
        dimensions.put("adSource", ad.getString("source"));
        dimensions.put("adRequestId", ad.getString("ad_request_id"));
        dimensions.put("sceneId", ad.getString("scene_id"));
    }

    /**
     * Commits one record of a monitor point, registering the point with these dimension and
     * measure names first when it is not registered yet. Returns true: the point is registered.
     */
    public static boolean reportVpm(String point, Boolean registered, Map dimensions, Map measures) {
        Map<String, String> dims = toStringMap(dimensions);
        Map<String, Double> values = toDoubleMap(measures);
        if (registered == null || !registered) {
            AppMonitor.register(VPM_MODULE, point, MeasureSet.create(values.keySet()), DimensionSet.create(dims.keySet()));
        }
        AppMonitor.Stat.commit(VPM_MODULE, point, DimensionValueSet.fromStringMap(dims), MeasureValueSet.create(values));
        return true;
    }

    public static boolean commit(String point, Boolean registered, Map dimensions, Map measures) {
        return reportVpm(point, registered, dimensions, measures);
    }

    /** Logs a monitor record in debuggable builds. */
    public static void debugLogVpm(String tag, Map dimensions, Map measures) {
        if (AppContext.isDebuggable()) {
            Log.d(tag, "dimensions=" + dimensions + " measures=" + measures);
        }
    }

    public static void printReport(String tag, Map dimensions, Map measures) {
        debugLogVpm(tag, dimensions, measures);
    }

    /** A stage of loading the remote config, as a custom event. */
    public static void reportLinkConfig(String stage, boolean success, Map<String, String> args) {
        Map<String, String> params = args == null ? new HashMap<String, String>() : new HashMap<>(args);
        params.put("success", String.valueOf(success));
        StatsReporter.report(VIP_PAGE, 19999, "vip_link_config", stage, null, params);
    }

    /** A failed request of the member home, as a monitor alarm. */
    public static void reportMtopError(String point, ApiResponse response) {
        if (response == null) {
            AppMonitor.Alarm.commitFail("vip", point, "-1", "no response");
            return;
        }
        AppMonitor.Alarm.commitFail("vip", point, response.api, response.code, response.errorMessage);
    }

    /** A page request that did not succeed, as a monitor alarm. */
    public static void reportRequestError(String point, IRequest request, IResponse response) {
        if (response == null) {
            AppMonitor.Alarm.commitFail("vip", point, "-1", "no response");
        } else if (!response.isSuccess()) {
            AppMonitor.Alarm.commitFail("vip", point, response.getRetCode(), response.getRetMessage());
        }
    }

    public static void reportRechargeCompleted(String orderId, int amount, String channel, boolean renew, boolean sign, String result) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("amount", String.valueOf(amount));
        params.put("channel", channel);
        params.put("renew", String.valueOf(renew));
        params.put("sign", String.valueOf(sign));
        params.put("result", result);
        StatsReporter.report(VIP_PAGE, 19999, "recharge_completed", orderId, result, params);
    }

    // ---- data ----

    /** The result object of a call, under data.&lt;code&gt;, &lt;code&gt; or the object itself. */
    public static JSONObject unwrapDataObject(JSONObject json, String code) {
        if (json == null) {
            return null;
        }
        JSONObject data = json.getJSONObject("data");
        if (data != null && data.getJSONObject(code) != null) {
            return data.getJSONObject(code);
        }
        if (json.getJSONObject(code) != null) {
            return json.getJSONObject(code);
        }
        return json;
    }

    public static JSONObject getDataObject(JSONObject json, String code) {
        return unwrapDataObject(json, code);
    }

    /** The child nodes of the result's root node. */
    public static JSONArray parseNode(JSONObject result) {
        if (result == null) {
            return null;
        }
        JSONObject root = result.getJSONObject("data");
        return root == null ? null : root.getJSONArray("nodes");
    }

    /** The data objects of the nodes. */
    public static List<JSONObject> toNodeList(JSONArray nodes) {
        List<JSONObject> list = new ArrayList<>();
        if (nodes != null) {
            for (int i = 0; i < nodes.size(); i++) {
                JSONObject node = nodes.getJSONObject(i);
                JSONObject data = node == null ? null : node.getJSONObject("data");
                if (data != null) {
                    list.add(data);
                }
            }
        }
        return list;
    }

    public static List<JSONObject> parseChannelList(JSONArray nodes) {
        return toNodeList(nodes);
    }

    /**
     * The first string under key in the object or in its nested objects down to the given depth.
     */
    public static String getStringExtWithDefault(JSONObject json, String key, String defaultValue, int depth) {
        if (json == null) {
            return defaultValue;
        }
        String value = json.getString(key);
        if (value != null) {
            return value;
        }
        if (depth > 0) {
            for (Object child : json.values()) {
                if (child instanceof JSONObject) {
                    String found = getStringExtWithDefault((JSONObject) child, key, null, depth - 1);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return defaultValue;
    }

    /** Writes the node's data time field (ms) as "yyyy-MM-dd" into its target field. */
    public static void formatDateField(JSONObject node, String timeKey, String targetKey) {
        JSONObject data = node == null ? null : node.getJSONObject("data");
        if (data == null || data.getLong(timeKey) == null) {
            return;
        }
        data.put(targetKey, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(data.getLong(timeKey))));
    }

    /** Keeps one piece of the remote config under its key. */
    public static void realStartReal(String key, String value) {
        SharedPreferences prefs = getAppContext().getSharedPreferences("vip_remote_config", Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    /** Tells the member pages that the user's member type may have changed. */
    public static void updateUserType() {
        Context context = getAppContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_USER_TYPE_CHANGED));
        }
    }

    public static LocalBroadcastManager getBroadcastManager() {
        return LocalBroadcastManager.getInstance(getAppContext());
    }

    /** Builds with an app id other than the home market's carry "international" in the package. */
    public static boolean isInternationalApp(Context context) {
        return context != null && context.getPackageName().contains("international");
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    // ---- views, colors, sizes ----

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getStatusBarHeight() {
        Context context = getAppContext();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPxSimple(float dp) {
        return dpToPx(getAppContext(), dp);
    }

    /** Clips the view to a rounded rectangle of the given corner radius. */
    public static void setRoundedOutline(View view, final int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /** A score summary goes to the reputation slot, any other to the bottom-right text. */
    public static void applyBottomText(YKImageView image, String summary, String summaryType) {
        if (image == null) {
            return;
        }
        if ("SCORE".equalsIgnoreCase(summaryType)) {
            image.setReputation(summary);
        } else {
            image.setBottomRightText(summary);
        }
    }

    /** 0 when the text is no color. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseColorOrDefault(String color) {
        return parseColor(color);
    }

    /** The color with its alpha replaced (0-255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    public static int getColorCompat(int colorRes) {
        return ContextCompat.getColor(getAppContext(), colorRes);
    }

    public static int getColorRes(int colorRes) {
        return getColorCompat(colorRes);
    }

    public static int getResColor(int colorRes) {
        return getColorCompat(colorRes);
    }

    public static void showToast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** A toast; duration 1 is long, anything else short. The style argument is not drawn. */
    public static void showImageToast(Context context, String text, int style, int duration) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    /** Asks the user to press back once more to leave. */
    public static void showExitDialog(Activity activity) {
        showToast(activity, "Press back again to exit");
    }

    /** Fades and grows the dialog content in. */
    public static AnimationSet createEnterAnimation() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setDuration(300);
        return set;
    }

    /** Theme of the member dialogs: a borderless, translucent dialog. */
    public static int getDialogStyle() {
        return android.R.style.Theme_Translucent_NoTitleBar;
    }

    /**
     * Asks for the space resources of the virtual character once its guide story is done
     * ("mtop.youku.ai.chat.resource" with the virtualId and system info); the response's
     * "element" object reaches the callback.
     */
    public static void fetchUserGuideData(String virtualId, elralor.request.collect.callback.CollectCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("virtualId", virtualId);
        map.put("system_info", new com.youku.phone.cmsbase.dto.SystemInfo().toString());
        com.youku.player2.arch.mtop.MtopRequestImpl request = new com.youku.player2.arch.mtop.MtopRequestImpl(null);
        request.mParams = map;
        request.API_NAME = "mtop.youku.ai.chat.resource";
        request.VERSION = "1.0";
        request.NEED_ECODE = true;
        request.mMtopListener = new elralor.request.collect.CollectObjectListener(callback);
        request.doRequet();
    }

    /**
     * Reports to the chat service that the interactive play of the virtual character starts
     * (reportState "startIteractivatePlay", after its protocol was agreed to); the response's
     * "element" object reaches the callback.
     */
    public static void startAction(String virtualId, elralor.request.collect.callback.CollectCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("system_info", new com.youku.phone.cmsbase.dto.SystemInfo().toString());
        map.put("virtualId", virtualId);
        map.put("reportState", "startIteractivatePlay");
        com.youku.player2.arch.mtop.MtopRequestImpl request = new com.youku.player2.arch.mtop.MtopRequestImpl(null);
        request.mParams = map;
        request.API_NAME = "mtop.youku.ai.chat.report";
        request.VERSION = "1.0";
        request.NEED_ECODE = false;
        request.mMtopListener = new elralor.request.collect.CollectObjectListener(callback);
        request.doRequet();
    }
}
