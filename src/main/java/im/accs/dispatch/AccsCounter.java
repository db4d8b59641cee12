package im.accs.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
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

    private static MtopResponse call(JSONObject data) {
        try {
            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName(API_SEND_MESSAGE);
            mtopRequest.setVersion("1.0");
            mtopRequest.setNeedEcode(true);
            mtopRequest.setNeedSession(true);
            mtopRequest.setData(data.toJSONString());
            return MtopProvider.getInstance().build(mtopRequest, MtopProvider.getTtid()).syncRequest();
        } catch (Exception e) {
            return null;
        }
    }
}
