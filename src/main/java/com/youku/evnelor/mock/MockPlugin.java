/*
 * Dispatches debug actions that arrive over a JS bridge to handlers that read JSON params and
 * change mock and debug state. That state lives in shared singletons and static fields, or the
 * handlers return it through the callback. execute matches the action name against the string
 * constants and calls exactly one handler. Each handler returns true on success, and returns false
 * when params fail to parse or a call throws, logging some of those failures. Handlers such as
 * rootPath, debugStatus and setSelectedTask only write state, while getRootPath,
 * getDebugIntelligent, requestParam and requestFailScene reply through callback.success.
 */
package com.youku.evnelor.mock;

import android.util.Log;
import android.widget.Toast;

import app.xspace.MockConfigManager;
import app.evnelor.util2.EvneLorConstants;

import com.tencent.mmkv.MMKV;
import com.youku.evnelor.config.ConfigService;
import com.youku.evnelor.view.custom.CustomBaseView;
import com.youku.utils.ToastUtil;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;

import org.json.JSONObject;

import app.evnelor.util.EvneLorUtils;

public class MockPlugin extends JsBridge {

    /**
     * 重置id数组
     */
    private static final String CLEAR_POP_LAYER_CONFIG = "clearEvnelorConfig";

    /**
     * Serves both as the action name and as the JSON key that debugStatus reads its boolean from.
     */
    private static final String ACTION_DEBUG_STATUS = "debugStatus";

    private static final String SET_DEBUG_INTELLIGENT = "setDebugIntelligent";
    private static final String GET_DEBUG_INTELLIGENT = "getDebugIntelligent";

    /**
     * Serves both as the action name for rootPath and as the JSON key that rootPath reads and
     * getRootPath writes.
     */
    private static final String ACTION_ROOT_PATH = "rootPath";

    private static final String GET_ROOT_PATH = "getRootPath";

    /**
     * Drops the mock id list by nulling it, and ignores params and callback. It returns false only
     * if getting the instance or the assignment throws.
     */
    private boolean clearEvneLorConfig(String params, JsCallback callback) {
        try {
            MockConfigManager.getInstance().ids = null;
        } catch (Exception e) {
            EvneLorUtils.logKvError("MockPlugin.mockGrayConfig.fail", e);
            return false;
        }
        return true;
    }

    /**
     * Expects params such as {"debugStatus":true}. A missing key or unparsable params throws
     * before the flag is set, so no toast is shown and false is returned. The flag is a static on
     * CustomBaseView, so it is shared by all instances rather than tied to one view.
     */
    private boolean debugStatus(String params, JsCallback callback) {
        try {
            JSONObject paramsJson = new JSONObject(params);
            boolean isDebugStatus = paramsJson.getBoolean(ACTION_DEBUG_STATUS);
            CustomBaseView.isDebug = isDebugStatus;
            ToastUtil.show(Toast.makeText(mContext, "debugStatus:" + isDebugStatus + ".change.success", Toast.LENGTH_SHORT));
        } catch (Exception e) {
            EvneLorUtils.logKvError("MockPlugin.debugStatus.fail", e);
            return false;
        }

        return true;
    }

    /**
     * Replies with {"isDebugIntelligent":value}, where value is the string stored under
     * "pop_debug_intelligent_switch", or "0" when nothing was stored. On failure only false is
     * returned and callback.error is not called.
     */
    private boolean getDebugIntelligent(JsCallback callback) {
        try {
            JSONObject result = null;
            result = new JSONObject();
            result.put("isDebugIntelligent", MMKV.m().getString("pop_debug_intelligent_switch", "0"));
            callback.success(result.toString());
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Stores the given string as is under the same key that getDebugIntelligent reads. For
     * example, {"isDebugIntelligent":"1"} makes later reads reply "1".
     */
    private boolean setDebugIntelligent(String params) {
        try {
            JSONObject paramsJson = new JSONObject(params);
            String isDebugIntelligent = paramsJson.getString("isDebugIntelligent");
            MMKV.m().putString("pop_debug_intelligent_switch", isDebugIntelligent);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Reports whatever productTag currently holds in this process, which is the last value
     * rootPath assigned or else its initial value.
     */
    private boolean getRootPath(String params, JsCallback callback) {
        try {
            JSONObject result = null;
            result = new JSONObject();
            result.put(ACTION_ROOT_PATH, EvneLorConstants.productTag);
            callback.success(result.toString());
        } catch (Exception e) {
            EvneLorUtils.logKvError("MockPlugin.mockGrayConfig.fail", e);
            return false;
        }

        return true;
    }

    /**
     * Reads "mockRequestTime" as a string, starts the mock with it, then switches cache state on
     * with the same time. If startMock throws, updateCacheState is never reached.
     */
    private boolean mockTest(String params, JsCallback callback) {
        try {
            JSONObject paramsJson = new JSONObject(params);
            String realLoadMockTimes = paramsJson.getString("mockRequestTime");
            MockConfigManager.getInstance().startMock(realLoadMockTimes, callback);
            ConfigService.getInstance().updateCacheState(true,realLoadMockTimes);
        } catch (Exception e) {
            EvneLorUtils.logKvError("MockPlugin.mockGrayConfig.fail", e);
            return false;
        }

        return true;
    }

    private static final String ACTION_MOCK_CONFIG = "mockTest";

    /**
     * The action "openRealLoadMock" is dispatched to realLoadMockStatus.
     */
    private static final String ACTION_PLAY_MOCK_STATUS = "openRealLoadMock";

    /**
     * The action "updateEvnelorConfig" is dispatched to updateTaskList.
     */
    private static final String UPDATE_TASK_LIST = "updateEvnelorConfig";
    private static final String REQUEST_FAIL_SCENE = "requestFailScene";

    /**
     * Like the second step of mockTest, but the switch comes from params. For example,
     * {"realLoadMockSwitch":false,"mockRequestTime":"3"} calls updateCacheState(false,"3"). Both
     * keys are required.
     */
    private boolean realLoadMockStatus(String params, JsCallback callback) {

        try {
            JSONObject paramsJson = new JSONObject(params);
            boolean realLoadMockSwitch = paramsJson.getBoolean("realLoadMockSwitch");
            String mockRequestTime = paramsJson.getString("mockRequestTime");
            ConfigService.getInstance().updateCacheState(realLoadMockSwitch,mockRequestTime);
        } catch (Exception e) {
            EvneLorUtils.logKvError("MockPlugin.mockGrayConfig.fail", e);
            return false;
        }

        return true;
    }

    /**
     * Replaces productTag for this process. It also writes the value under
     * "evnelor_root_patch_cache_key" so it can be read back from the key-value store.
     */
    private boolean rootPath(String params, JsCallback callback) {
        try {
            JSONObject paramsJson = new JSONObject(params);
            String rootPath = paramsJson.getString(ACTION_ROOT_PATH);

            // The in-memory tag is changed before the store write, so if putKvString throws,
            // productTag has already changed even though false is returned.
            EvneLorConstants.productTag = rootPath;
            EvneLorUtils.putKvString("evnelor_root_patch_cache_key", rootPath);

            ToastUtil.show(Toast.makeText(mContext, "rootPath:" + rootPath + ".change.success", Toast.LENGTH_SHORT));
        } catch (Exception e) {
            EvneLorUtils.logKvError("MockPlugin.rootPath.fail", e);
            return false;
        }

        return true;
    }

    private static final String SET_SELECTED_TASK = "setSelectedTask";
    private static final String REQUEST_PARAM = "requestParam";

    /**
     * "evnelor_config" must be present as a string, and MockConfigManager parses it into its id
     * list.
     */
    private boolean updateTaskList(String params, JsCallback callback) {
        try {

            JSONObject paramsJson = new JSONObject(params);
            String evnelorConfig = paramsJson.getString("evnelor_config");

            MockConfigManager.getInstance().parseIds(evnelorConfig);

        } catch (Exception e) {
            EvneLorUtils.logKvError("MockPlugin.mockGrayConfig.fail", e);
            return false;
        }

        return true;
    }

    /**
     * Stores need_tip_task_id on the manager's defaultValue. A missing key leaves the previous
     * value in place and returns false.
     */
    private boolean setSelectedTask(String params, JsCallback callback) {
        try {

            JSONObject paramsJson = new JSONObject(params);
            String need_tip_task_id = paramsJson.getString("need_tip_task_id");
            MockConfigManager.getInstance().defaultValue = need_tip_task_id;

        } catch (Exception e) {
            EvneLorUtils.logKvError("MockPlugin.mockGrayConfig.fail", e);
            return false;
        }

        return true;
    }

    /**
     * Replies with fallbackValue as raw text, substituting "{}" when it is null so that the caller
     * never gets null. The value is also logged at error level.
     */
    private boolean requestParam(String params, JsCallback callback) {
        try {


            Log.e("MockPlugin", "requestParam = " + (MockConfigManager.getInstance().fallbackValue == null ? "{}" : MockConfigManager.getInstance().fallbackValue));
            String value = MockConfigManager.getInstance().fallbackValue;
            if (value == null) {
                value = "{}";
            }
            callback.success(value);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Builds the reply by string concatenation, calling getConfig once for the reply and again for
     * the log. For example, taskId "a" with a config of "x" replies {"scene":"x"}, and a null
     * config becomes the text "null" inside the quotes.
     */
    private boolean requestFailScene(String params, JsCallback callback) {
        try {
            JSONObject paramsJson = new JSONObject(params);
            String taskId = paramsJson.getString("taskId");

            callback.success("{\"scene\":\"" + MockConfigManager.getInstance().getConfig(taskId) + "\"}");
            Log.e("MockPlugin", "requestFailScene = {\"scene\":\"" + MockConfigManager.getInstance().getConfig(taskId) + "\"}");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

	@Override
	public boolean execute(String action, String params, JsCallback callback) {
		// The handlers catch only Exception, so this outer catch turns any other Throwable from a
		// handler into callback.error and false. Unknown actions take the same route through the
		// final else.
		try {
		    if (ACTION_MOCK_CONFIG.equals(action)) {
                return mockTest(params, callback);
            } else if (ACTION_ROOT_PATH.equals(action)) {
                return rootPath(params, callback);
            } else if (ACTION_DEBUG_STATUS.equals(action)) {
                return debugStatus(params, callback);
            } else if (ACTION_PLAY_MOCK_STATUS.equals(action)) {
                return realLoadMockStatus(params, callback);
            } else if (UPDATE_TASK_LIST.equals(action)) {
                return updateTaskList(params, callback);
            } else if (SET_SELECTED_TASK.equals(action)) {
                return setSelectedTask(params, callback);
            } else if (GET_ROOT_PATH.equals(action)) {
                return getRootPath(params, callback);
            } else if (CLEAR_POP_LAYER_CONFIG.equals(action)) {
                return clearEvneLorConfig(params, callback);
            } else if (REQUEST_PARAM.equals(action)) {
                return requestParam(params, callback);
            } else if (REQUEST_FAIL_SCENE.equals(action)) {
                return requestFailScene(params, callback);
            } else if (SET_DEBUG_INTELLIGENT.equals(action)) {
                return setDebugIntelligent(params);
            } else if (GET_DEBUG_INTELLIGENT.equals(action)) {
                return getDebugIntelligent(callback);
            } else {
            callback.error();
            return false;
        }
        } catch (Throwable e) {
            callback.error();
            return false;
        }
    }
}
