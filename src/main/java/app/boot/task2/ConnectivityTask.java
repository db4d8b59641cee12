package app.boot.task2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootTask;
import app.clue.ClueManager;
import app.context.AppContext;
import app.system.util.NetworkUtils;

/**
 * Keeps the network type the traces report up to date: it is read now and again whenever the
 * default network changes.
 */
public final class ConnectivityTask extends BootTask {

    public ConnectivityTask(ExecuteThread executeThread) {
        super("ConnectivityTask", 0, executeThread);
    }

    @Override
    public void run() {
        ClueManager.networkType = NetworkUtils.getNetworkType();
        ConnectivityManager cm = (ConnectivityManager) AppContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                ClueManager.networkType = NetworkUtils.getNetworkType();
            }

            @Override
            public void onLost(Network network) {
                ClueManager.networkType = NetworkUtils.getNetworkType();
            }
        });
    }
}
