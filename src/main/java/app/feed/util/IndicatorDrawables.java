/*
 * Loads the carousel's normal and selected indicator dot drawables into static fields of
 * LunboListMPresenter, filling each field only while it is still null, so every presenter shares
 * one copy.
 */
package app.feed.util;

import com.alibaba.vase.v2.petals.lunbolist.presenter.LunboListMPresenter;
import com.hihonor.youku.video.R;

import app.core.debug.api.config.DebugConfig;

public class IndicatorDrawables {
    public volatile static IndicatorDrawables instance;

    public IndicatorDrawables() {
        // Without a context nothing is loaded and both fields stay null, so a later construction
        // tries again.
        if (DebugConfig.getContext() != null) {
            if (LunboListMPresenter.indicatorNormalDrawable == null) {
                LunboListMPresenter.indicatorNormalDrawable = DebugConfig.getContext().getResources().getDrawable(R.drawable.home_indicator_dot_n_normal);
            }
            if (LunboListMPresenter.indicatorSelectedDrawable == null) {
                LunboListMPresenter.indicatorSelectedDrawable = DebugConfig.getContext().getResources().getDrawable(R.drawable.home_indicator_dot_n_select);
            }
        }
    }
}
