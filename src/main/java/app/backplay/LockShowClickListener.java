package app.backplay;

import android.view.View;

/**
 * Click handler that shows the lock-play presenter by setting its showing flag and then its
 * visibility.
 */
public class LockShowClickListener implements View.OnClickListener {

    public final LockPlayView2 presenter;

    public LockShowClickListener(LockPlayView2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.presenter.setShowing(true);
        presenter.presenter.setVisible(true);
    }

}
