package app.core.flags.comment.data.user.info;

import app.ad.util3.OneAdUtils;
import app.core.middleware.service.device.DeviceInfo;

/**
 * The app values the comment services send as request headers: the user agent and the device
 * guid, read once (Holder.INSTANCE).
 */
public class AppInfo {
    public final String userAgent;
    public final String guid;

    private AppInfo() {
        this.userAgent = OneAdUtils.getUserAgent();
        this.guid = DeviceInfo.getGuid();
    }

    public static AppInfo getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final AppInfo INSTANCE = new AppInfo();
    }
}
