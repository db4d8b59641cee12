/*
 * Registers the manager's OneConfigCacheReceiver on the given context for two broadcast actions
 * when run; the context and the manager are fixed at construction.
 */
package app.prefetch;

import android.content.Context;
import android.content.IntentFilter;

import app.logging.core.Logger2;
import app.common.helpers.MiscUtils;

public class RegisterReceiverTask implements Runnable {
    public final PrefetchConfigManager manager;
    public final Context context;

    public RegisterReceiverTask(PrefetchConfigManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        // The filter matches either of the two actions, so both broadcasts reach the same
        // receiver.
        IntentFilter intentFilter = MiscUtils.buildIntentFilter(
                "com.youku.accs.oneConfig", "com.tmall.android.dai.intent.action.COMPUTE_COMPLETE");
        context.registerReceiver(manager.receiver, intentFilter);
        boolean debugEnabled = Logger2.enabled;
    }
}
