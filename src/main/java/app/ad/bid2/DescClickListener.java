package app.ad.bid2;

import android.view.View;

/**
 * "Learn more" opens the ad's landing page.
 */
public class DescClickListener implements View.OnClickListener {
    public final PasterView view;

    public DescClickListener(PasterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.presenter.onAdClick();
    }
}
