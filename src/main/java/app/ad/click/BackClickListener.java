/*
 * Back button handler: steps the screen's web view back one page when it has history, else
 * finishes the activity, also when the web view is null.
 */
package app.ad.click;

import android.view.View;

import com.youku.xadsdk.base.nav.CoolScreenActivity;

/**
 * 返回
 */
public class BackClickListener implements View.OnClickListener {

    public final CoolScreenActivity activity;

    public BackClickListener(CoolScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
