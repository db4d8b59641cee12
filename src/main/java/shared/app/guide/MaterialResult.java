package shared.app.guide;

import android.view.View;

import app.home.scroll.DalneLioWrapper;

/**
 * Posted on the login guide's loading view once the page is back (resumed) or the guide is
 * released: the sign-in it waited for has answered, so the loading animation stops and hides.
 */
public class MaterialResult implements Runnable {

    public final DalneLioWrapper wrapper;

    public MaterialResult(DalneLioWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.loadingView != null) {
            wrapper.loadingView.stop();
            wrapper.loadingView.setVisibility(View.GONE);
        }
    }
}
