package app.download.nativecore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taobao.tao.log.TLog;

import app.context.AppContext;

/**
 * The native manager's watch of the network: it notes the current network before tasks start and,
 * once registered, starts all tasks again when a connection comes back.
 */
public class BaseActivity2 extends BroadcastReceiver {
    /** The network at the last check: -1 none, else ConnectivityManager's type (1 wifi, 0 mobile). */
    public static volatile int networkType = -1;
    public final NativeDownloadManager manager;

    public BaseActivity2(NativeDownloadManager manager) {
        this.manager = manager;
    }

    /** Notes the current network (networkType). */
    public static void checkNetwork() {
        networkType = currentType(AppContext.getAppContext());
        TLog.logi("YKDownload", "NativeDownloadManager", "checkNetwork type=" + networkType);
    }

    private static int currentType(Context context) {
        if (context == null) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /** Listens for network changes. */
    public void register(Context context) {
        context.getApplicationContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int before = networkType;
        checkNetwork();
        if (before == -1 && networkType != -1) {
            manager.startAllTasks(true);
        }
    }
}
