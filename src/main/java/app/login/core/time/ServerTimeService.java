package app.login.core.time;

import app.api.ApiConfig;

/**
 * The server's clock as the app knows it: how far it is ahead of the local clock, in seconds (as
 * the app's API answers set it).
 */
public class ServerTimeService {

    public long getTimeOffset() {
        return ApiConfig.serverTimeOffset;
    }
}
