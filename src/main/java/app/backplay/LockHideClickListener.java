/*
 * Click handler that hides the lock-play presenter by clearing its showing flag and then its
 * visibility.
 */
package app.backplay;

import android.view.View;

public class LockHideClickListener implements View.OnClickListener {

    public final LockPlayView2 presenter;

    public LockHideClickListener(LockPlayView2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.presenter.setShowing(false);
        presenter.presenter.setVisible(false);
    }

}
