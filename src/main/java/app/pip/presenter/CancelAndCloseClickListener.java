package app.pip.presenter;

import android.app.Activity;
import android.view.View;

import app.core.detail.util.pip.PipHelper;

import com.youku.resource.widget.YKCommonDialog;

public class CancelAndCloseClickListener implements View.OnClickListener {

    // constructors

    public CancelAndCloseClickListener(final LocalPipPresenter presenter, final YKCommonDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    // fields

    public final YKCommonDialog dialog;

    public final Activity activity;

    // methods

    @Override
    public void onClick(View v) {
        // Dialog is cancelled first, then PipHelper.close runs for the stored activity.
        this.dialog.cancel();
        PipHelper.close(this.activity);
    }
}
