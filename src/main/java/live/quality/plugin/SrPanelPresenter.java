/*
 * Contract the panel and its adapter call to select a quality, handle more clicks and read SR
 * state.
 */
package live.quality.plugin;

import android.view.View;

import com.youku.oneplayer.view.BasePresenter;

public interface SrPanelPresenter extends BasePresenter {
    void selectQuality(int index);
    void onMoreClicked(View v);
    boolean isSrEnabled();
    boolean hasSrSupport();
}
