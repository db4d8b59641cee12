package com.youku.oneplayerbase.plugin.gesture;

import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;

/** The gesture layer: its view reports touches to its presenter, the gesture plugin. */
public interface GestureContract {

    interface View extends BaseView<BasePresenter> {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
