package common.app.service.api.provider;

import android.app.Activity;

/**
 * The social circle's entry for the host app: shows the cold-launch popup into the container view
 * with the given id.
 */
public interface NativeBridge {
    void doColdLaunch(Activity activity, int container);
}
