package app.upgrade;

import app.update.callback.ResponseInfo;
import app.update.callback.ResultCallback;

public class UpgradeListener implements ResultCallback {
    public final UpgradeManager owner;

    public UpgradeListener(UpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ResponseInfo request) {
        UpgradeManager.logUpgradeData(owner, request);
    }
}
