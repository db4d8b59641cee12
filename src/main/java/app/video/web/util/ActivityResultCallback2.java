package app.video.web.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * The file chooser of a web page shown in an activity: launch starts the picker the page asked
 * for, onResult hands the picked files (or none) back to the page.
 */
public class ActivityResultCallback2 {

    public final Activity activity;
    public final int requestCode;
    public final String title;
    /** The page's pending request; null while none is open. */
    public ValueCallback<Uri[]> callback;

    public ActivityResultCallback2(Activity activity, int requestCode, String title) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.title = title;
    }

    /** Opens the picker; a request still pending is answered with nothing first. */
    public void launch(ValueCallback<Uri[]> valueCallback, FileChooser.FileChooserCallback chooser) {
        if (callback != null) {
            callback.onReceiveValue(null);
        }
        callback = valueCallback;
        Intent intent = chooser == null ? null : chooser.createIntent();
        if (activity == null || intent == null) {
            onResult(requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        if (chooser.allowsMultiple()) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
        } catch (RuntimeException e) {
            onResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    /** Results of other requests are ignored. */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || callback == null) {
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
        callback.onReceiveValue(result);
        callback = null;
    }
}
