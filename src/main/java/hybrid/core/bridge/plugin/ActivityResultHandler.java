package hybrid.core.bridge.plugin;

import android.content.Intent;

/**
 * Receives the results of activities that a web view's bridge started.
 */
public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
