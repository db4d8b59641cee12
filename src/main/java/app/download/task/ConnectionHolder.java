package app.download.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.context.AppContext;
import app.download.task.listener.PackageEventListener;

/**
 * Watches packages being installed and removed on the device and tells its listeners: an added
 * or replaced package is installed, a removed one (not on its way to a replace) has its downloads
 * cancelled.
 */
public class ConnectionHolder {
    private static volatile ConnectionHolder instance;

    public final List<PackageEventListener> listeners = new CopyOnWriteArrayList<>();

    public static ConnectionHolder getInstance() {
        if (instance == null) {
            synchronized (ConnectionHolder.class) {
                if (instance == null) {
                    instance = new ConnectionHolder();
                }
            }
        }
        return instance;
    }

    private ConnectionHolder() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getData() == null) {
                    return;
                }
                String packageName = intent.getData().getSchemeSpecificPart();
                if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        for (PackageEventListener listener : listeners) {
                            listener.cancelTaskByPackage(packageName);
                        }
                    }
                } else {
                    for (PackageEventListener listener : listeners) {
                        listener.onPackageInstalled(packageName);
                    }
                }
            }
        }, filter);
    }
}
