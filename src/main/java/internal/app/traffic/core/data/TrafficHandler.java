package internal.app.traffic.core.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.core.context.holder.AppContextHolder;

import com.youku.phone.freeflow.YKFreeFlowResult;
import com.youku.phone.freeflow.YoukuFreeFlowApi;

/**
 * Serialises the traffic service's work on its own thread. 520: add a record (obj = Long bytes);
 * 522: save the counts now; 523: load the saved counts. Records are saved at most every 30 s.
 */
public class TrafficHandler extends Handler {
    public static final int MSG_ADD = 520;
    public static final int MSG_SYNC = 522;
    public static final int MSG_INIT = 523;
    private static final long SAVE_DELAY = 30000L;

    public static final TrafficHandler handler;

    static {
        HandlerThread thread = new HandlerThread("DataTraffic");
        thread.start();
        handler = new TrafficHandler(thread.getLooper());
    }

    private TrafficHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        TrafficDataHolder.init(AppContextHolder.getContext());
        TrafficDataHolder holder = TrafficDataHolder.instance;
        if (holder == null) {
            return;
        }
        switch (msg.what) {
            case MSG_ADD:
                if (msg.obj instanceof Long) {
                    holder.add((Long) msg.obj, isFreeFlow());
                    if (!hasMessages(MSG_SYNC)) {
                        sendEmptyMessageDelayed(MSG_SYNC, SAVE_DELAY);
                    }
                }
                break;
            case MSG_SYNC:
                removeMessages(MSG_SYNC);
                holder.save();
                break;
            default:
                break;
        }
    }

    private static boolean isFreeFlow() {
        try {
            YKFreeFlowResult result = YoukuFreeFlowApi.getFreeFlowResult("onDemand");
            return result != null && result.isFreeFlow();
        } catch (Throwable t) {
            return false;
        }
    }
}
