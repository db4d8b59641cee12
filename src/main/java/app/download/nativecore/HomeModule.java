package app.download.nativecore;

import app.context.AppContext;

/** The app facts the native downloader asks for: the device id and the app version. */
public class HomeModule {
    public String getUtdid() {
        return AppContext.getUtdid();
    }

    public String getAppVersion() {
        return AppContext.getVersionName();
    }
}
