/*
 * Defines the presenter and view pair for the loading layer: the presenter reports small-screen
 * mode and handles back presses.
 */
package com.youku.oneplayerbase.plugin.requestloading;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;

public interface RequestLoadingContract {

    public interface Presenter<V extends View> extends BasePresenter<View> {
        boolean isSmallScreen();

        void onBackClick();
    }

    public interface View extends BaseView<Presenter> {

    }
}
