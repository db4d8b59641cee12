/*
 * Click handler that ignores which view was clicked and always calls the fragment's
 * hideWallpaperDetail.
 */
package app.aisearch.result;

import android.view.View;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;

public class RetryClickListener implements View.OnClickListener {

    public final AiSearchFragment fragment;

    public RetryClickListener(AiSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.hideWallpaperDetail();
    }
}
