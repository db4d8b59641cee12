package daldalio.probe;

import daldalio.netcheck.MulticastProbe;

/**
 * One network check: holds what the multicast probe found and, through refreshTask (posted on the
 * main thread once the probe is done), hands it to the observer that shows it.
 */
public class NetCheckTask {

    /** Told on the main thread whenever the probe's result came in. */
    public interface ResultObserver {
        void onMulticastResult(boolean supported);
    }

    /** The probe callback of this task; MulticastProbe finds the task through it. */
    public static class ProbeListener implements MulticastProbe.ProbeCallback {
        public final NetCheckTask task;

        public ProbeListener(NetCheckTask task) {
            this.task = task;
        }
    }

    public volatile boolean multicastSupported;
    public volatile boolean multicastResult;
    private final ResultObserver observer;

    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (observer != null) {
                observer.onMulticastResult(multicastSupported && multicastResult);
            }
        }
    };

    public NetCheckTask(ResultObserver observer) {
        this.observer = observer;
    }
}
