package im.accs.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatRoomInfo;
import com.youku.yktalk.sdk.base.api.mtop.request.MtopRoomBaseRequest;
import com.youku.yktalk.sdk.base.entity.ChatRoomParam;
import com.youku.yktalk.sdk.business.request.MessageSendRequest;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.mtop.MtopProvider;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The message channel of one IM namespace and business type (for example namespace 2 and business
 * type 3, whose pushes carry the key "2_3"). It sends messages through the IM gateway, answering on
 * the main thread, and registers listeners for its pushes with the AccsDispatcher.
 */
public class AccsCounter {

    /** The answer of one send: onSuccess gets Boolean.TRUE when the gateway took the message. */
    public interface ChatRoomCallback {
        void onSuccess(Object result);

        void onFailure(ErrorInfo error);
    }

    static final String API_SEND_MESSAGE = "mtop.youku.yktalk.message.send";

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public final int namespace;
    public final int bizType;

    /** Guards count. */
    public static final Object lock = new Object();
    /** Members in the room of this channel, from the join and leave signals. */
    public int count;

    public AccsCounter(int namespace, int bizType) {
        this.namespace = namespace;
        this.bizType = bizType;
    }

    /** Adds the listener to the dispatcher's listeners once; it is then told of the pushes of its keys. */
    public void addListener(AccsListener listener) {
        if (listener == null) {
            return;
        }
        List<AccsListener> listeners = AccsDispatcher.InstanceHolder.instance.listeners;
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /** Sends the message with this channel's namespace and business type. */
    public void sendMessage(final MessageSendRequest request, final ChatRoomCallback callback) {
        request.setNamespace(namespace);
        request.setBizType(bizType);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                data.put("namespace", namespace);
                data.put("bizType", bizType);
                data.put("chatId", request.getChatId());
                data.put("messageId", request.getMessageId());
                data.put("msgContent", request.getMsgContent());
                data.put("msgContentType", request.getMsgContentType());
                data.put("ext", request.getExt());
                final MtopResponse response = call(data);
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (response != null && response.isApiSuccess()) {
                            callback.onSuccess(Boolean.TRUE);
                        } else {
                            ErrorInfo error = new ErrorInfo();
                            error.resCode = response == null ? "" : response.getRetCode();
                            error.resMsg = response == null ? "request failed" : response.getRetMsg();
                            callback.onFailure(error);
                        }
                    }
                });
            }
        });
    }

    /** The room last created or joined through this channel. */
    public ChatRoomInfo chatRoomInfo;
    /** Posts this channel's room work; a caller may clear what is pending on it. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Creates the room of the param; the callback gets the room created as a ChatRoomInfo. */
    public void createChatRoom(ChatRoomParam param, final ChatRoomCallback callback) {
        MtopRoomBaseRequest request = new MtopRoomBaseRequest();
        initRequest(request, param, "mtop.youku.im.chatroom.create");
        sendRequest("createChatRoom", request, new ChatRoomCallback() {
            @Override
            public void onSuccess(Object result) {
                ChatRoomInfo info = toChatRoomInfo(result);
                chatRoomInfo = info;
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailure(ErrorInfo error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /** The room of a create or join answer; null when the answer holds none. */
    public static ChatRoomInfo toChatRoomInfo(Object result) {
        if (result instanceof ChatRoomInfo) {
            return (ChatRoomInfo) result;
        }
        if (result instanceof JSONObject) {
            return JSON.toJavaObject((JSONObject) result, ChatRoomInfo.class);
        }
        return null;
    }

    /** Leaves the room of the param. */
    public void exitChatRoom(ChatRoomParam param, ChatRoomCallback callback) {
        MtopRoomBaseRequest request = new MtopRoomBaseRequest();
        initRequest(request, param, "mtop.youku.im.chatroom.leave");
        sendRequest("exitChatRoom", request, callback);
    }

    /** Sets the request up for the API and the room of the param. */
    public void initRequest(MtopRoomBaseRequest request, ChatRoomParam param, String apiName) {
        request.setApiName(apiName);
        request.setRoomId(param.roomId);
        request.setNamespace(param.namespace);
        request.setBizType(param.bizType);
        request.setUserType(param.userType);
        request.setChannelType(param.channelType);
        request.setExt(param.ext);
        request.setCursor(param.cursor);
        request.setCursorType(param.cursorType);
        request.setFetchCount(param.fetchCount);
    }

    /**
     * Sends the room request (action names it in logs) and answers on the main thread: onSuccess
     * gets the answer's "result" when it carries one, else the answer's data; for a room info
     * (getRoomInfoByRoomId) as a ChatRoomInfo.
     */
    public void sendRequest(final String action, final MtopRoomBaseRequest request, final ChatRoomCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final MtopResponse response = call(request.getApiName(), request.getVersion(), request.toData());
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (response != null && response.isApiSuccess()) {
                            org.json.JSONObject data = response.getDataJsonObject();
                            JSONObject body = data == null ? null : JSON.parseObject(data.toString());
                            Object result = body != null && body.containsKey("result") ? body.get("result") : body;
                            // A room info answer is the room, as its callers take it.
                            callback.onSuccess("getRoomInfoByRoomId".equals(action) ? toChatRoomInfo(result) : result);
                        } else {
                            ErrorInfo error = new ErrorInfo();
                            error.resCode = response == null ? "" : response.getRetCode();
                            error.resMsg = response == null ? action + " failed" : response.getRetMsg();
                            callback.onFailure(error);
                        }
                    }
                });
            }
        });
    }

    private static MtopResponse call(JSONObject data) {
        return call(API_SEND_MESSAGE, "1.0", data);
    }

    private static MtopResponse call(String apiName, String version, JSONObject data) {
        try {
            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName(apiName);
            mtopRequest.setVersion(version);
            mtopRequest.setNeedEcode(true);
            mtopRequest.setNeedSession(true);
            mtopRequest.setData(data.toJSONString());
            return MtopProvider.getInstance().build(mtopRequest, MtopProvider.getTtid()).syncRequest();
        } catch (Exception e) {
            return null;
        }
    }
}
