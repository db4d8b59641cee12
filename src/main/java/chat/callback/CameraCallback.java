/*
 * Callbacks for a cancelled camera capture, or for launching a capture with a temporary file.
 */
package chat.callback;

import android.content.Intent;

import java.io.File;

public interface CameraCallback {

    void onCancel();

    void onStartActivityForResult(Intent intent, int requestCode, File tmpFile);
}
