/*
 * Lets a caller launch an activity for a result, together with a related file.
 */
package chat.activity.callback;

import android.content.Intent;

import java.io.File;

public interface ActivityResultListener {
     abstract void onStartActivityForResult(Intent intent, int requestCode, File file);

}
