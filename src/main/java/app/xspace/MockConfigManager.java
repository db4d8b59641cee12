/*
 * Runs a mock configuration flow. startMock and requestConfig each build a MockMtopRequest, keep
 * it as positionQuery and send it. For startMock, MockResponseListener hands the returned model
 * data to a new FormatConfigTask, whose result reaches updateCallback. That callback installs the
 * config as JSON in the app's config manager, either by updating the existing JsonConfigAdapter or
 * by putting a new adapter in place through reflection. It then refreshes app state and notifies
 * the JS callback. One shared instance is created lazily, and each request overwrites
 * positionQuery, formatTask and listener.
 */
package app.xspace;

import android.os.AsyncTask;
import android.text.TextUtils;

import web.container.bridge.plugin.JsCallback;
import net.request.callback.RequestResult;
import net.request.callback.RequestCallback;
import app.evnelor.config.adapter.JsonConfigAdapter;
import app.evnelor.config.page.AppEnvironment;
import app.evnelor.config.page.PageConfigManager;
import app.evnelor.util.EvneLorUtils;
import app.evnelor.util2.ServerTime;

import com.alibaba.fastjson.JSON;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.norm.IConfigAdapter;
import com.alibaba.poplayer.trigger.AConfigManager;
import com.alibaba.poplayer.trigger.config.manager.ConfigObserverManager;
import com.youku.evnelor.xspace.YoukuEvnelorXspaceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class MockConfigManager extends YoukuEvnelorXspaceManager {
    /**
     * Created on first getInstance call without locking, so that call is meant for one thread.
     */
    public static MockConfigManager instance;
    public String defaultValue = "";
    public String fallbackValue = null;
    /**
     * Latest formatting task; an unfinished one is cancelled before a new one starts.
     */
    public FormatConfigTask formatTask;
    /**
     * Replaced by each parseIds call.
     */
    public List<String> ids;
    /**
     * Set by startMock; it receives the config string only after the config has been installed and
     * state refreshed.
     */
    public JsCallback listener;
    /**
     * startMock sets this on the shared instance, not necessarily on the instance it is called on.
     */
    public boolean mockEnabled = false;
    /**
     * Read by getConfig; a null map makes every lookup return "".
     */
    public Map<String, String> configMap;
    /** Task id to the scene of its last failure, filled by the monitor's error reports. */
    public Map<String, String> failedTaskScenes;
    public YoukuEvnelorXspaceManager.UpdateConfigCallback updateCallback = new UpdateConfigCallback() {
        @Override
        public void onSuccess(String config) {
            try {
                String configKey = AppEnvironment.configKey;
                // A config that is not a valid JSON object throws while being parsed here, so the
                // catch below skips the refresh and notification.
                if (AppEnvironment.Holder.appState.configManager.getConfigAdapter() instanceof JsonConfigAdapter) {
                    ((JsonConfigAdapter) AppEnvironment.Holder.appState.configManager.getConfigAdapter()).json = new JSONObject(config);
                } else {
                    // The current adapter is wrapped together with the new JSON, and the current
                    // manager must be a PageConfigManager for this cast.
                    MockConfigManager.replaceConfigAdapter(MockConfigManager.this, AppEnvironment.Holder.appState.configManager, new JsonConfigAdapter(((PageConfigManager) AppEnvironment.Holder.appState.configManager).getConfigAdapter(), new JSONObject(config)));
                }
                // Refresh comes only after the new adapter is in place.
                AppEnvironment.Holder.appState.refresh();
                PopLayer.a.j(2);
                // Reached only if every earlier step succeeded.
                if (MockConfigManager.this.listener != null) {
                    MockConfigManager.this.listener.success(config);
                }
            } catch (Exception e) {
                EvneLorUtils.logKvError("MockMtopRequestListener.postMockCallback.fail", e);
            }
        }
    };

    public class MockRequestListener extends MtopRequestListener {
        /**
         * Used by requestConfig, so its responses go to the caller's callback rather than to
         * updateCallback.
         */
        public MockRequestListener(String type, YoukuEvnelorXspaceManager.UpdateConfigCallback updateConfigCallback) {
            super(type, updateConfigCallback, false);
        }
    }

    public class MockResponseListener implements RequestCallback {
        /**
         * Set by startMock, so the request is cancelled in finally once its response is handled.
         */
        private MockMtopRequest query;

        public MockResponseListener() {
        }

        @Override
        public void onFinished(RequestResult finishEvent, Object obj) {
            try {
                MtopResponse mtopResponse = finishEvent.response;
                if (mtopResponse.isApiSuccess()) {
                    JSONObject dataJsonObject = mtopResponse.getDataJsonObject();
                    if (dataJsonObject != null && dataJsonObject.length() > 0) {
                        // isNull is true for a missing key or a JSON null, and either case falls
                        // back to a literal with mandatoryUpdate set to 1.
                        String string = !dataJsonObject.isNull("modelData") ? dataJsonObject.getString("modelData") : "{\"mandatoryUpdate\":1}";
                        string.toString();
                        // Cancelling with AsyncTask stops the older task's onPostExecute, so only
                        // the newest result reaches updateCallback.
                        if (MockConfigManager.this.formatTask != null && MockConfigManager.this.formatTask.getStatus() != AsyncTask.Status.FINISHED) {
                            MockConfigManager.this.formatTask.cancel(true);
                        }
                        MockConfigManager.this.formatTask = new FormatConfigTask(MockConfigManager.this.updateCallback);
                        MockConfigManager.this.formatTask.execute(new String[]{string});
                    }
                    // Server time is read from headers on every API success, even when the data is
                    // empty; an API failure sets it to -1.
                    ServerTime.parseDateHeader(mtopResponse.getHeaderFields());
                } else {
                    ServerTime.serverTime = -1L;
                }
            } catch (Exception e) {
                EvneLorUtils.logKvError("MockMtopRequestListener.onFinished.fail", e);
            } finally {
                if (query != null) {
                    query.cancelRequest();
                }
            }
        }
    }

    public static MockConfigManager getInstance() {
        if (instance == null) {
            instance = new MockConfigManager();
        }
        return instance;
    }

    // Looks up the IConfigAdapter field inside the manager's ConfigObserverManager and replaces it by reflection.
    public static void replaceConfigAdapter(MockConfigManager mockConfigManager, AConfigManager aConfigManager, IConfigAdapter iConfigAdapter) throws IllegalAccessException {
        Objects.requireNonNull(mockConfigManager);
        ConfigObserverManager configObserverManager = null;
        Field field = null;
        // Fields holding null fail instanceof, so a currently null manager or adapter field is
        // never chosen. The inner loop keeps the first adapter-valued field it finds.
        for (Field managerField : AConfigManager.class.getDeclaredFields()) {
            managerField.setAccessible(true);
            if (managerField.get(aConfigManager) instanceof ConfigObserverManager) {
                configObserverManager = (ConfigObserverManager) managerField.get(aConfigManager);
                Field[] declaredFields = ConfigObserverManager.class.getDeclaredFields();
                int length = declaredFields.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    Field adapterField = declaredFields[i];
                    adapterField.setAccessible(true);
                    if (adapterField.get(configObserverManager) instanceof IConfigAdapter) {
                        field = adapterField;
                        break;
                    }
                    i++;
                }
            }
        }
        // If no adapter field was found, nothing is replaced and no error is raised.
        if (field != null) {
            field.set(configObserverManager, iConfigAdapter);
        }
    }

    /**
     * Returns "" for a null map or a missing key, but null for a key mapped to null.
     */
    public String getConfig(String key) {
        if (this.configMap == null || !this.configMap.containsKey(key)) {
            return "";
        }
        this.configMap.get(key);
        return this.configMap.get(key);
    }

    public MockConfigManager() {
    }

    /**
     * Always requests type "3" with no source or payload, and routes the response through
     * MockResponseListener.
     */
    public void startMock(String requestTime, JsCallback jsCallback) {
        getInstance().mockEnabled = true;
        this.listener = jsCallback;
        MockMtopRequest mockMtopRequest = new MockMtopRequest();
        this.positionQuery = mockMtopRequest;
        HashMap<String, String> buildParams = mockMtopRequest.buildMockParams("3", null, null, requestTime);
        MockResponseListener responseListener = new MockResponseListener();
        responseListener.query = mockMtopRequest;
        this.positionQuery.sendRequest(buildParams, responseListener);
    }

    public void requestConfig(String type, String source, String payload, String requestTime, YoukuEvnelorXspaceManager.UpdateConfigCallback updateConfigCallback) {
        // Any source other than "push", including null or empty, uses the default API name.
        if (TextUtils.isEmpty(source) || !source.equals("push")) {
            MockMtopRequest mockMtopRequest = new MockMtopRequest();
            this.positionQuery = mockMtopRequest;
            HashMap<String, String> buildParams = mockMtopRequest.buildMockParams(type, source, payload, requestTime);
            this.positionQuery.sendRequest(buildParams, new MockRequestListener(type, updateConfigCallback));
            return;
        }
        // For push, the payload must be a JSON object; its "mtop-api" names the API and its
        // "renderTaskId" is added to the parameters.
        com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(payload);
        MockMtopRequest mockMtopRequest = new MockMtopRequest(parseObject.getString("mtop-api"));
        this.positionQuery = mockMtopRequest;
        HashMap<String, String> buildParams = mockMtopRequest.buildMockParams(type, source, payload, requestTime);
        buildParams.put("renderTaskId", parseObject.getString("renderTaskId"));
        this.positionQuery.sendRequest(buildParams, new MockRequestListener(type, updateConfigCallback));
    }

    public void parseIds(String idList) {
        // The list is replaced before parsing, so a failure leaves it empty rather than keeping
        // the old ids.
        this.ids = new ArrayList();
        try {
            if (idList.contains(",")) {
                // String.split drops trailing empty parts: "a,b," gives [a, b], and "," gives an
                // empty array, which leaves the list empty.
                String[] split = idList.split(",");
                if (split != null && split.length > 0) {
                    for (String id : split) {
                        this.ids.add(id);
                    }
                    return;
                }
                return;
            }
            // A null idList throws in contains, and that exception is swallowed, leaving the list
            // empty.
            this.ids.add(idList);
        } catch (Exception unused) {
        }
    }
}
