package ads.click.ui;

import android.view.View;

import ad.deeplink.config.ActionCallback;

/**
 * The landing-page screen of an ad click.
 */
public class ClickUiView {

    /** Page callback that also hears when the page shows a full-screen custom view (a video). */
    public abstract static class TitleCallback implements ActionCallback {
        public abstract void onShowCustomView(View view);
    }
}
