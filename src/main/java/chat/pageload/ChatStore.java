package chat.pageload;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.base.TaoBaseService;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat pages' ACCS channel: sends their entries (handshake, heartbeat) to the chat bot service
 * and hands the service's traffic to the listeners of the open chat pages.
 */
public class ChatStore {
    public static final String SERVICE_ID = "YK_ChatBot";

    public static class Holder {
        public static final ChatStore INSTANCE = new ChatStore();
    }

    /** The same store (the name the chat page container reads it by). */
    public static class ChatStoreHolder {
        public static final ChatStore instance = Holder.INSTANCE;
    }

    public final List<AccsMessageListener> accsMessageListeners = new CopyOnWriteArrayList<>();
    /** The same list as accsMessageListeners. */
    public final List<AccsMessageListener> listeners = accsMessageListeners;

    /** Sends one entry (JSON text) to the chat bot service over the app's ACCS client. */
    public void addEntry(String entry) {
        if (entry == null) {
            return;
        }
        try {
            ACCSClient client = ACCSClient.getAccsClient("youku");
            if (client != null) {
                client.sendData(new ACCSManager.AccsRequest(null, SERVICE_ID,
                        entry.getBytes(StandardCharsets.UTF_8), null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onData(String serviceId, String dataId, byte[] data, TaoBaseService.ExtraInfo extraInfo) {
        for (AccsMessageListener listener : accsMessageListeners) {
            if (serves(listener, serviceId)) {
                listener.onData(serviceId, dataId, data, extraInfo);
            }
        }
    }

    public void onResponse(String serviceId, String dataId, int errorCode, byte[] data, TaoBaseService.ExtraInfo extraInfo) {
        for (AccsMessageListener listener : accsMessageListeners) {
            if (serves(listener, serviceId)) {
                listener.onResponse(dataId, errorCode, data, extraInfo);
            }
        }
    }

    public void onSendData(String serviceId, String dataId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
        for (AccsMessageListener listener : accsMessageListeners) {
            if (serves(listener, serviceId)) {
                listener.onSendData(dataId, errorCode, extraInfo);
            }
        }
    }

    public void onBind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
        for (AccsMessageListener listener : accsMessageListeners) {
            if (serves(listener, serviceId)) {
                listener.onBind(errorCode, extraInfo);
            }
        }
    }

    public void onUnbind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
        for (AccsMessageListener listener : accsMessageListeners) {
            if (serves(listener, serviceId)) {
                listener.onUnbind(errorCode, extraInfo);
            }
        }
    }

    private static boolean serves(AccsMessageListener listener, String serviceId) {
        return serviceId == null || serviceId.equals(listener.getServiceName());
    }
}
