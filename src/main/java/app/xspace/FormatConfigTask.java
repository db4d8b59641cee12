/*
 * Adapts the shared config formatting task for xspace: no item is filtered out, each item's uuid
 * is read from its formatBizExtProperty, and on completion the "evnelor_config" string is sent to
 * the update callback. Exceptions raised while delivering it are logged, not thrown.
 */
package app.xspace;

import app.evnelor.util.EvneLorUtils;

import com.youku.evnelor.xspace.XspaceConfigBaseItem;
import com.youku.evnelor.xspace.YoukuEvnelorXspaceManager;

import java.util.HashMap;

public class FormatConfigTask extends app.popview.config.FormatConfigTask {
    public FormatConfigTask(YoukuEvnelorXspaceManager.UpdateConfigCallback updateConfigCallback) {
        super(updateConfigCallback);
    }

    @Override
    public String getUuid(XspaceConfigBaseItem xspaceConfigBaseItem) {
        // formatBizExtProperty must be non-null for every item.
        return xspaceConfigBaseItem.formatBizExtProperty.uuid;
    }

    @Override
    public boolean isAppear(XspaceConfigBaseItem xspaceConfigBaseItem) {
        // Always true, so no item is hidden at this stage.
        return true;
    }

    @Override
    public void onPostExecute(HashMap<String, String> hashMap) {
        YoukuEvnelorXspaceManager.UpdateConfigCallback updateConfigCallback;
        try {
            // A null or empty result never reaches the callback. Only the "evnelor_config" entry
            // is forwarded, and it is null if that key is absent.
            if (!(hashMap == null || hashMap.isEmpty())) {
                String config = hashMap.get("evnelor_config");
                if (!(this.callback == null || (updateConfigCallback = this.callback) == null)) {
                    updateConfigCallback.onSuccess(config);
                }
            }
        } catch (Exception e) {
            EvneLorUtils.logKvError("FormatConfigTask.onPostExecute.error", e);
        }
    }
}
