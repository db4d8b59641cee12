// Stand-in for the casting-ad SDK (app.ads2.casting), an ad service: no ad is served, so the
// exposure of one cast ad item is only logged; nothing leaves the device.
package app.ads2.casting;

import android.util.Log;

import com.youku.oneadsdk.model.AdvItem;

public class ExposeAdItemTask implements Runnable {
    public final AppConfigHolder holder;
    public final AdvItem item;

    public ExposeAdItemTask(AppConfigHolder holder, AdvItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void run() {
        Log.d("CastingManager", "expose cast ad item (not sent): " + (item == null ? null : item.getVideoId()));
    }
}
