/*
 * Click listener that cancels its dialog, but only while the activity it was built with is
 * non-null and not finishing.
 */
package app.download.cache;

import android.app.Activity;
import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class DialogCancelClickListener implements View.OnClickListener {
    public final Activity activity;
    public final YKCommonDialog dialog;

    public DialogCancelClickListener(MixSeriesCachePresenter mixSeriesCachePresenter, Activity activity2, YKCommonDialog dialog2) {
        this.activity = activity2;
        this.dialog = dialog2;
    }

    public void onClick(View view) {
        Activity activity2 = this.activity;
        // A click that arrives after the activity is gone or finishing does nothing, so cancel is
        // never called during teardown.
        if (activity2 != null && !activity2.isFinishing()) {
            this.dialog.cancel();
        }
    }
}
