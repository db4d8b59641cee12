package app.platform.modules.redeem.callback;

import app.platform.modules.redeem.data.AppInfoData;

/**
 * Gives the redeem page the data of the app's user.
 */
public interface AppInfo {
    AppInfoData getAppInfo();
}
