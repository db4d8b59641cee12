/*
 * Click handler that closes the dialog it was built with; the clicked view is not consulted.
 */
package app.settings.listener;

import android.view.View;

import com.youku.android.youkusetting.fragment.SettingsDownloadPathFragment;
import com.youku.widget.YoukuDialog;

public  class DialogDismissClickListener implements View.OnClickListener {
    public final YoukuDialog dialog;
    public DialogDismissClickListener(SettingsDownloadPathFragment fragment, YoukuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
