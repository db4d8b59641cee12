package core.modules.phone;

import android.app.Activity;

/**
 * The user refused the web page: the page closes without loading it.
 */
public class PrivacyDisagreeHandler implements Runnable {
    private final Activity activity;

    public PrivacyDisagreeHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
