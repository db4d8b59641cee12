/*
 * Download listener whose onResult only logs the response through UpgradeManager.logUpgradeData;
 * every download and install hook stays the empty version from UpgradeListenerBase.
 */
package app.upgrade;

import app.update.callback.ResponseInfo;

public class UpgradeCallbackAdapter extends UpgradeManager.UpgradeListenerBase {
    public final UpgradeManager owner;

    public UpgradeCallbackAdapter(UpgradeManager owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    public void onResult(ResponseInfo request) {
        UpgradeManager.logUpgradeData(owner, request);
    }
}
