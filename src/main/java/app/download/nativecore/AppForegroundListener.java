package app.download.nativecore;

import app.playhistory.lifecycle.listener.ForegroundListener;

/** Checks the network again when the app comes back to the foreground. */
public class AppForegroundListener implements ForegroundListener {
    @Override
    public void onForeground() {
        BaseActivity2.checkNetwork();
    }
}
