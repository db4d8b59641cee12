package app.module.detail.web.activity;

import android.view.View;

import com.youku.newdetail.ui.activity.WVWebViewActivity;

/** Hides the web page's guidance banner when its showing time is over. */
public class HomeModule implements Runnable {
    public final WVWebViewActivity activity;

    public HomeModule(WVWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bannerContainer != null) {
            activity.bannerContainer.setVisibility(View.GONE);
        }
        activity.bannerDismissed = true;
    }
}
