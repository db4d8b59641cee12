/*
 * Click handler that only cancels the given dialog; the presenter argument is not kept.
 */
package app.pip.presenter;

import android.view.View;

import com.youku.resource.widget.YKCommonDialog;

public class CancelClickListener implements View.OnClickListener {


    // constructors

    public CancelClickListener(LocalPipPresenter outer, YKCommonDialog dialog) {
        this.dialog = dialog;
    }

    // fields


    public final YKCommonDialog dialog;

    // methods

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
