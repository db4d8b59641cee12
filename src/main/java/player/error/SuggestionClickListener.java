package player.error;

import android.view.View;

/**
 * A tap on the "recommended quality" link of the error text: the presenter switches to the
 * suggested quality and retries, as for a tap on the error layout.
 */
public class SuggestionClickListener implements View.OnClickListener {
    public final LoadingErrorView view;

    public SuggestionClickListener(LoadingErrorView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mPresenter != null) {
            view.mPresenter.onLayoutClick();
        }
    }
}
