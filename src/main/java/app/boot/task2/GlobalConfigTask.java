/*
 * Builds and sends one network request for configuration data and passes a successful response
 * body to Apas. run starts it only in the main process, after installing the config getter
 * factory. fetchGlobalConfig collects device, user and app fields into a flat string map,
 * serialises it by hand into a JSON object and sends it. The callback either passes the body to
 * Apas.updateConfigData or leaves the config alone, and in both cases schedules one stats report a
 * second later on the main looper. The chipset value lives in a static field shared by every
 * instance.
 */
package app.boot.task2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.alpha.ExecuteThread;
import com.alibaba.fastjson.JSON;
import com.ut.device.UTDevice;
import com.youku.arch.beast.apas.Apas;
import com.youku.media.arch.instrumentsext.YoukuConfigGetterFactory;
import com.youku.phone.boot.CurrentProcess;
import com.youku.phone.boot.YkBootManager;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import app.common.helpers.MiscUtils;
import app.debug.flags.DebugInfo;
import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import app.core.config.AppConfig;
import app.context.AppContext;
import app.config.ConfigCenter;
import app.core.mtop.MtopProvider;
import app.core.service.ServiceLocator;
import app.userinfo.UserInfoProvider;
import app.main.stats.report.tracker.MtopStatsHelper;
import app.core.net.util.NetworkUtils;
import app.main.text.StringUtils;
import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public final class GlobalConfigTask extends BootTask {
    /**
     * Process-wide cache for the board platform property. While it is empty or null, the next
     * fetch repeats the reflective lookup.
     */
    public static String cachedChipset = "";

    public GlobalConfigTask() {
        super("GlobalConfigTask");
    }

    @Override
    public void run() {
        if (YkBootManager.instance.currentProcess() == CurrentProcess.MAIN) {
            Apas.getInstance();
            // The getter factory is installed before the fetch below. The null argument makes
            // fetchGlobalConfig build ext from Apas.
            ConfigCenter.setGetterFactory(new YoukuConfigGetterFactory.ContextGetterFactory(AppContext.getAppContext()));
            //开始发起融合配置的网络下载
            fetchGlobalConfig(null);
        }
    }

    /**
     * @param extInfo 请求的ext参数，为空时使用Apas的附加信息
     */
    public void fetchGlobalConfig(String extInfo) {
        String mgeApi = "mtop.youku.madai.aps.cloudplayservice.get";
        MtopRequest request = MiscUtils.buildMtopRequest(mgeApi, "1.0", false);
        // 参数，以map形式发起请求
        Map<String /*parmName*/, String /*value*/> requestMap = new HashMap<String, String>();
        requestMap.put("appkey", YkKeyCenterConstant.getAppkeyRelease());
        requestMap.put("vid", "");
        requestMap.put("showId", "");
        requestMap.put("ccode", YkKeyCenterConstant.getUpsCCodePlay());
        requestMap.put("clientIp", "");
        UserInfoProvider uip = ServiceLocator.getService(UserInfoProvider.class);
        // Each user field has a fallback for when no UserInfoProvider is registered: userId
        // becomes "", and isLogin and isVip become "-1". A true value maps to "1".
        requestMap.put("userId", uip != null ? uip.getUserNumberId() : "");
        requestMap.put("deviceId", UTDevice.getUtdid(BootEnvironment.appContext));
        requestMap.put("psid", "");
        uip = ServiceLocator.getService(UserInfoProvider.class);
        requestMap.put("isLogin", (uip != null ? uip.isLogined() : false) ? "1" : "-1");
        uip = ServiceLocator.getService(UserInfoProvider.class);
        requestMap.put("isVip", (uip != null ? uip.isVip() : false) ? "1" : "-1");
        String ev = DebugInfo.value;
        requestMap.put("network", NetworkUtils.isNetworkAvailable() ? "1" : "0");
        requestMap.put("osVer", Build.VERSION.RELEASE);
        requestMap.put("osType", "1");
        requestMap.put("appVer", AppConfig.versionName);
        requestMap.put("deviceType", StringUtils.toDeviceType(Build.MODEL));
        requestMap.put("areaCode", "0");
        requestMap.put("appState", "0");
        // 通过反射api来拿
        String chipset = "";
        AppContext.getAppContext();
        // The reflective call to android.os.SystemProperties.get("ro.board.platform") runs only
        // while the cache is empty. Any of the caught exceptions leaves chipset as "", and a null
        // result also counts as empty on the next call.
        if (!TextUtils.isEmpty(cachedChipset)) {
            chipset = cachedChipset;
        } else {
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method declaredMethod = clazz.getDeclaredMethod("get", String.class);
                declaredMethod.setAccessible(true);
                chipset = (String) declaredMethod.invoke(clazz, "ro.board.platform");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // The value is stored even when it is empty or null, which keeps the lookup path
            // active for later calls.
            cachedChipset = chipset;
        }

        requestMap.put("chipset", chipset);
        // The serialisation loop below skips null values, such as namespaceList here or a null
        // chipset, so those keys are absent from the body.
        requestMap.put("namespaceList", null);
        // Only a null or empty extInfo is replaced. ext becomes the Apas extra-info map, with
        // apsCurrentVersion added ("" when there is no version) and, if present, a JSON-encoded
        // dyfilc entry, all serialised as JSON. If Apas returns no map, ext is "".
        if (TextUtils.isEmpty(extInfo)) {
            Map<String, String> extInfoMap = Apas.getInstance().getRequestExtraInfo();
            String last = Apas.getInstance().getCurrentVersion();
            extInfo = "";
            if (extInfoMap != null) {
                extInfoMap.put("apsCurrentVersion", last != null ? last : "");
                Map<String, String> info1 = Apas.getInstance().getExtraDyfilcInfo();
                if (info1 != null) {
                    extInfoMap.put("dyfilc", JSON.toJSONString(info1));
                }
                if (!extInfoMap.isEmpty()) {
                    extInfo = JSON.toJSONString(extInfoMap);
                }
            }
            requestMap.put("ext", extInfo);
        } else {
            requestMap.put("ext", extInfo);
        }
        // 拼接参数
        StringBuilder builder = MiscUtils.newStringBuilder("{");
        // Each pair with a non-null key and value is JSON-quoted separately and joined with ":"
        // and ",". For example, appkey=k and osType=1 give {"appkey":"k","osType":"1"}, in
        // whatever order the HashMap iterates. A pair whose encoding throws is dropped.
        if (!requestMap.isEmpty()) {
            for (Map.Entry<String, String> entry : requestMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    try {
                        builder.append(JSON.toJSONString(key))
                            .append(":")
                            .append(JSON.toJSONString(value))
                            .append(",");
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
            // A length of 1 means only "{" is present and no pair was appended, so nothing is
            // trimmed. Otherwise the last character, the comma after the final pair, is removed.
            if(builder.length() > 1) {
                MiscUtils.deleteLastChars(builder, 1);
            }
        }
        request.setData(builder.append("}").toString());
        // Captured just before sending. The callback subtracts it from its own clock reading, so
        // requestCost covers the span from here to onFinished, in milliseconds.
        final long startTime = System.currentTimeMillis();
        MtopProvider.getInstance().build(request, MtopProvider.getTtid())
            .b(new MtopCallback() {
                @Override
                public void onFinished(MtopResult mtopResult, Object o) {
                    long endTime = System.currentTimeMillis();
                    long requestCost = endTime - startTime;
                    MtopResponse response = mtopResult.mtopResponse;
                    // The body is decoded with the platform default charset. It is null when the
                    // response carries no bytes.
                    String responseData = response.getBytedata() != null ? new String(response.getBytedata()) : null;
                    // Read before any update, so the report carries the version that was in effect
                    // when the response arrived.
                    String beforeVersion = Apas.getInstance().getCurrentVersion();
                    boolean isSuccess = false;
                    // isSuccess becomes true only on API success with a body while Apas is not in
                    // local mode. In local mode the response is reported the same way as a
                    // failure, and the config is not updated.
                    if (response.isApiSuccess() && response.getBytedata() != null) { // 成功
                        if (Apas.getInstance().isLocalMode()) {
                            // 本地模式
                            normalFailure(beforeVersion, mtopResult, requestCost, responseData, isSuccess);
                            return;
                        } else {
                            // 先瞟一眼当前版本号
                            Apas.getInstance().getCurrentVersion();
                            // The initial-request flag is set before the body is handed to
                            // updateConfigData.
                            Apas.getInstance().setInitialRequest(true);
                            Apas.getInstance().updateConfigData(responseData);
                            isSuccess = true;
                        }
                    }
                    normalFailure(beforeVersion, mtopResult, requestCost, responseData, isSuccess);
                }

                // Called on every outcome, success included. It builds the report from the ret
                // code, the HTTP response code, the cost and the success flag as "1" or "0".
                private void normalFailure(String beforeVersion, MtopResult mtopResult, long requestCost, String responseData, boolean isSuccess) {
                    Map<String, String> requestParams = MiscUtils.createSingleEntryMap("beforeVersion", beforeVersion);
                    requestParams.put("mtopError", MiscUtils.newStringBuilder("").append(mtopResult.mtopResponse.getRetCode()).toString());
                    requestParams.put("httpError", "" + mtopResult.mtopResponse.getResponseCode());
                    requestParams.put("requestCost", "" + requestCost);
                    requestParams.put("isSuccess", isSuccess ? "1" : "0");
                    // The report is posted to the main looper with a 1000 ms delay, so it runs on
                    // the main thread one second later, whichever thread delivered the response.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() { // 延时一秒上报get请求
                        @Override
                        public void run() {
                            boolean statsEnabled = MtopStatsHelper.enabled;
                            MtopStatsHelper.Tracker.reporter.report("get", null, requestParams);
                        }
                    }, 1000);
                }
            }).e();
    }

    /**
     * Uses the same task name as the no-argument constructor and passes 0 plus the given
     * ExecuteThread to BootTask.
     */
    public GlobalConfigTask(ExecuteThread thread) {
        super("GlobalConfigTask", 0, thread);
    }
}
