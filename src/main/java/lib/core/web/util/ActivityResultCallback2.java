package lib.core.web.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.fragment.app.Fragment;

/**
 * A file chooser of a web page: starts the picker from its owner fragment and hands the picked
 * files back to the page. The owner is dropped (set to null) when the page goes away.
 */
public class ActivityResultCallback2 {
    public Fragment owner;
    public final int requestCode;
    public final String title;
    /** The page's pending file request; null while none is open. */
    public ValueCallback<Uri[]> filePathCallback;

    public ActivityResultCallback2(Fragment owner, int requestCode, String title) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.title = title;
    }

    /** Opens the picker for the page's request; false when there is no owner to start it from. */
    public boolean open(ValueCallback<Uri[]> callback, Intent chooserIntent) {
        if (owner == null || chooserIntent == null) {
            return false;
        }
        cancel();
        filePathCallback = callback;
        owner.startActivityForResult(Intent.createChooser(chooserIntent, title), requestCode);
        return true;
    }

    /** Hands the picker's result to the page; results of other requests are ignored. */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                result = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        filePathCallback.onReceiveValue(result);
        filePathCallback = null;
    }

    /** Tells a pending request that nothing was picked. */
    public void cancel() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }
}
