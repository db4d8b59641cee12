// Stand-in for the Taobao network library (anet): reads the device's network state from
// ConnectivityManager and tells registered listeners when it changed since the last look.
package anet.channel.status;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStatusHelper {
    /** Whether the network was up at the last look. */
    public static volatile boolean a = true;
    /** Listeners told when the status changes. */
    public static final List<a_2> b = new CopyOnWriteArrayList<>();

    private static volatile NetworkStatus last;

    public enum NetworkStatus {
        NONE,
        NO,
        G2,
        G3,
        G4,
        WIFI;

        public boolean isWifi() {
            return this == WIFI;
        }

        public boolean isMobile() {
            return this == G2 || this == G3 || this == G4;
        }
    }

    public interface a_2 {
        void c(NetworkStatus networkStatus);
    }

    /** Whether the network is connected now. */
    public static boolean e() {
        return status() != NetworkStatus.NO;
    }

    public static boolean isConnected() {
        return e();
    }

    public static NetworkStatus status() {
        NetworkStatus status = NetworkStatus.NONE;
        Context context = appContext();
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                status = NetworkStatus.NO;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                status = NetworkStatus.WIFI;
            } else {
                status = NetworkStatus.G4;
            }
        }
        a = status != NetworkStatus.NO;
        NetworkStatus previous = last;
        last = status;
        if (previous != null && previous != status) {
            for (a_2 listener : b) {
                listener.c(status);
            }
        }
        return status;
    }

    private static volatile Context context;

    /** Starts watching the network with the app's context: takes the first look. */
    public static void h(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
        status();
    }

    private static Context appContext() {
        if (context != null) {
            return context;
        }
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
