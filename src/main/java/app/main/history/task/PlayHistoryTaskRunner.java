package app.main.history.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the play-history work (database reads and writes) one task at a time, off the main thread. */
public class PlayHistoryTaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void submit(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void execute(Runnable task) {
        submit(task);
    }

    /** Guards networkState. */
    public static final Object lock = new Object();

    /** Whether the device was online when last looked at; null until looked at again. */
    public static volatile Boolean networkState;

    /** Looks at the network when the state is not known (null) and returns it. */
    public static boolean refreshNetwork(android.content.Context context) {
        synchronized (lock) {
            if (networkState == null) {
                networkState = isNetworkAvailable(context);
            }
            return networkState;
        }
    }

    /** Whether the device has a connected network now. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(android.content.Context context) {
        if (context == null) {
            return false;
        }
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The id the server files this device's play log under (the device's utdid). */
    public static String getNlid(android.content.Context context) {
        String utdid = app.context.AppContext.getUtdid();
        return utdid == null ? "" : utdid;
    }
}
