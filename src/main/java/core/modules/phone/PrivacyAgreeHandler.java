package core.modules.phone;

import com.youku.phone.SystemWebActivity;

/**
 * The user allowed the web page: it loads, and the page asks no more in this process.
 */
public class PrivacyAgreeHandler implements Runnable {
    private final SystemWebActivity activity;
    private final String url;

    public PrivacyAgreeHandler(SystemWebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        SystemWebActivity.permissionDialogEnabled = false;
        activity.loadWebPage(url);
    }
}
