/*
 * A single shared instance, reached through EventBusHolder.instance, keeps lists of listeners
 * keyed by message code; codes with no list are ignored.
 */
package app.ad.events;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.List;

public class EventBus2 {
    public interface EventListener {
        void onMessage(EventMessage eventMessage);
    }

    public SparseArray<List<EventListener>> listeners = new SparseArray<>();

    public static class EventBusHolder {
        public static final EventBus2 instance = new EventBus2();
    }

    // 在主线程把消息分发给按what注册的监听
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            List<EventListener> list = listeners.get(msg.what);
            if (list != null) {
                for (EventListener listener : list) {
                    // msg.obj has to be an EventMessage or null, or the cast throws; listeners are
                    // called in list order.
                    listener.onMessage((EventMessage) msg.obj);
                }
            }
        }
    };

    private EventBus2() {
    }
}
