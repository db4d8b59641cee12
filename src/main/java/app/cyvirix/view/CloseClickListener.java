/*
 * Close button handler set up in CyviRixLayout.onInflate: each tap calls the presenter's
 * onCloseBtnClicked, which is looked up at click time.
 */
package app.cyvirix.view;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    
    public final CyviRixLayout layout;

    public CloseClickListener(CyviRixLayout cyviRixLayout) {
        this.layout = cyviRixLayout;
    }

    @Override
    public void onClick(View v) {
        layout.presenter.onCloseBtnClicked();
    }
}
