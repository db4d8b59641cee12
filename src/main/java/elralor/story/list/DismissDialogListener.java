/*
 * Click handler for the cancel button of the download dialog; it only closes the dialog and starts
 * no download.
 */
package elralor.story.list;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class DismissDialogListener implements View.OnClickListener {
    public final YKCommonDialog dialog;

    public DismissDialogListener(FakeLoverStoryAdapter adapter, YKCommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
