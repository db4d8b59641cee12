/*
 * Closes the wallpaper detail viewer when clicked, by asking the fragment held by the detail view
 * to hide it. Nothing happens when that view has no fragment.
 */
package wallpaper.ui;

import android.view.View;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.detail.WallPaperDetailView;

public class WallPaperCloseClickListener implements View.OnClickListener {

    public final WallPaperDetailView view;

    public WallPaperCloseClickListener(final WallPaperDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v){
        AiSearchFragment fragment = view.fragment;
        // The fragment may be null when the detail view has not been attached to one, so the click
        // does nothing then.
        if (fragment != null) {
            fragment.hideWallpaperDetail();
        }
    }
}
