package app.qos.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alient.coremedia.tbm.sp.Operator;

/**
 * Runs the bandwidth manager's QoS operations of the plays on a thread of their own: an
 * operation is scheduled with its level and delay, and at most one of a kind is pending.
 */
public class QosScheduler {
    public static HandlerThread handlerThread;
    public static Handler handler;
    /** The play whose operations are scheduled; stopping another play's operations does nothing. */
    public static String currentVvId;

    /** Runs the scheduled operations and records when it last ran one. */
    public static class QosHandler extends Handler {
        public long timestamp;

        public QosHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            timestamp = System.currentTimeMillis();
            Operator.perform(Operator.Operation.values()[msg.what], (Operator.Level) msg.obj);
        }
    }

    /** Starts the thread once; later calls keep it. vvId names the play that starts, if known. */
    public static synchronized void setup(String vvId) {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("qos-scheduler");
            handlerThread.start();
            handler = new QosHandler(handlerThread.getLooper());
        }
        if (vvId != null) {
            currentVvId = vvId;
        }
    }

    public static void schedule(Operator.Operation operation, Operator.Level level, long delayMillis) {
        setup(null);
        handler.sendMessageDelayed(handler.obtainMessage(operation.ordinal(), level), delayMillis);
    }

    /** The play ended: its pending operations are dropped. */
    public static void stop(String vvId) {
        if (handler != null && (currentVvId == null || currentVvId.equals(vvId))) {
            handler.removeCallbacksAndMessages(null);
            currentVvId = null;
        }
    }
}
