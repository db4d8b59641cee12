package app.core.home.ui.listener;

import android.view.View;

/** The movie card's close button: hides the card's container. */
public class MovieCloseListener implements View.OnClickListener {
    public final View container;

    public MovieCloseListener(View container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.setVisibility(View.GONE);
    }
}
