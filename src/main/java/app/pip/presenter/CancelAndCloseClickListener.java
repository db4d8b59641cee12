/*
 * Click handler for a dialog button that dismisses the given dialog, then hands the stored
 * Activity to a helper that opens picture-in-picture settings. The presenter passed to the
 * constructor is not kept.
 */
package app.pip.presenter;

import android.app.Activity;
import android.view.View;

import detail.util.DetailUtils;

import com.youku.resource.widget.YKCommonDialog;

public class CancelAndCloseClickListener implements View.OnClickListener {

    // constructors

    public CancelAndCloseClickListener(final LocalPipPresenter presenter, final YKCommonDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    // fields

    public final YKCommonDialog dialog;

    /**
     * Only used as the argument to the settings helper on click.
     */
    public final Activity activity;

    // methods

    @Override
    public void onClick(View v) {
        // Dialog is cancelled first, then the system picture-in-picture settings are opened.
        this.dialog.cancel();
        DetailUtils.openPipSettings(this.activity);
    }
}
