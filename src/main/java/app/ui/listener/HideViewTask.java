/*
 * Hides the activity's banner container as GONE, so it no longer takes any layout space.
 */
package app.ui.listener;

import android.view.View;

import com.youku.ui.activity.WVWebViewActivity;

/**
 * 隐藏界面
 *
 */
public class HideViewTask implements Runnable {

    public final WVWebViewActivity activity;

    public HideViewTask(WVWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bannerContainer.setVisibility(View.GONE);
    }
}
