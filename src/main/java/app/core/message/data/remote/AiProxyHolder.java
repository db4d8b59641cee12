package app.core.message.data.remote;

import android.text.TextUtils;

import app.core.mtop.MtopProvider;
import app.main.message.service.RequestResultListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.messagecenter.vo.MessageCommenResult;
import com.youku.messagecenter.vo.MessageSettingResult;
import com.youku.messagecenter.vo.MessageSwitchStateChatBody;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The message center's remote settings: reads and changes the message switch of one target
 * account (a system account such as fans, likes or comments notices), and tells which page
 * sources open the buddy list to pick buddies.
 */
public class AiProxyHolder {
    public static final String API_SWITCH_GET = "mtop.youku.yktalk.account.setting.get";
    public static final String API_SWITCH_UPDATE = "mtop.youku.yktalk.account.setting.update";
    /** The "from" of the pages that open the buddy list to pick buddies (sharing to a chat). */
    public static final String SOURCE_SELECT = "share";

    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** True when the page was opened by a source that picks buddies. */
    public static boolean isSourceMatched(String from) {
        return !TextUtils.isEmpty(from) && SOURCE_SELECT.equals(from);
    }

    /** Reads the switch of targetId; the listener gets a MessageSwitchStateChatBody. */
    public static void getMessageSwitch(String targetId, final RequestResultListener listener) {
        JSONObject data = new JSONObject();
        data.put("targetAccountId", targetId);
        data.put("targetAccountType", 1);
        request(API_SWITCH_GET, data, MessageSwitchStateChatBody.class, listener);
    }

    /**
     * Sets the switch of targetId to value (1 on, 0 off) for the current account of the given
     * type; the listener gets a MessageCommenResult.
     */
    public static void changeMessageSwitch(int curAccountType, String targetId, int value, RequestResultListener listener) {
        JSONObject data = new JSONObject();
        data.put("curAccountType", curAccountType);
        data.put("targetAccountId", targetId);
        data.put("targetAccountType", 1);
        data.put("silentSwitch", value);
        request(API_SWITCH_UPDATE, data, MessageCommenResult.class, listener);
    }

    /**
     * Reads the settings of the message account userId; the listener gets a MessageSettingResult.
     */
    public static void querySetting(String userId, RequestResultListener listener) {
        JSONObject data = new JSONObject();
        data.put("targetAccountId", userId);
        data.put("targetAccountType", 1);
        request(API_SWITCH_GET, data, MessageSettingResult.class, listener);
    }

    /**
     * Sets one setting of the message account userId to flag (1 on, 0 off). type picks it: 1 mute
     * in red-dot mode, 2 shield, 3 pin to top, 4 rarely-used list. The listener gets a
     * MessageCommenResult.
     */
    public static void changeSetting(int type, String userId, int flag, RequestResultListener listener) {
        String key;
        if (type == 2) {
            key = "shieldSwitch";
        } else if (type == 3) {
            key = "topSwitch";
        } else if (type == 4) {
            key = "foldSwitch";
        } else {
            key = "silentSwitch";
        }
        JSONObject data = new JSONObject();
        data.put("curAccountType", 1);
        data.put("targetAccountId", userId);
        data.put("targetAccountType", 1);
        data.put(key, flag);
        request(API_SWITCH_UPDATE, data, MessageCommenResult.class, listener);
    }

    /**
     * Sends the request off the main thread and parses the reply's data into resultType. A failed
     * call or an unreadable reply goes to onFailed with the server's message.
     */
    public static <T> void request(final String api, final JSONObject data, final Class<T> resultType,
                                   final RequestResultListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = null;
                try {
                    MtopRequest mtopRequest = new MtopRequest();
                    mtopRequest.setApiName(api);
                    mtopRequest.setVersion("1.0");
                    mtopRequest.setNeedEcode(true);
                    mtopRequest.setNeedSession(true);
                    mtopRequest.setData(data.toJSONString());
                    response = MtopProvider.getInstance().build(mtopRequest, MtopProvider.getTtid()).syncRequest();
                } catch (Exception e) {
                    response = null;
                }
                if (listener == null) {
                    return;
                }
                if (response == null || !response.isApiSuccess() || response.getDataJsonObject() == null) {
                    listener.onFailed(response == null ? null : response.getRetMsg());
                    return;
                }
                T result;
                try {
                    result = JSON.parseObject(response.getDataJsonObject().toString(), resultType);
                } catch (Exception e) {
                    listener.onFailed(e.getMessage());
                    return;
                }
                listener.onSuccess(result);
            }
        });
    }
}
