package app.boot.task2;

import android.content.Context;

import com.alibaba.android.alpha.ExecuteThread;

import anetwork.channel.http.NetworkSdkSetting;

import app.boot.task.BootTask;
import app.context.AppContext;
import app.core.mtop.MtopProvider;

/**
 * Sets up the network library and the gateway instance, for processes and graphs that do not run
 * the full network task.
 */
public final class NetworkInitTask extends BootTask {

    public NetworkInitTask(ExecuteThread executeThread) {
        super("NetworkInitTask", 0, executeThread);
    }

    @Override
    public void run() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return;
        }
        NetworkSdkSetting.init(context);
        MtopProvider.getMtop();
    }
}
