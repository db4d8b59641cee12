package com.youku.sport.components.sportscreenon.view;

import android.view.View;

import com.youku.arch.v2.view.AbsView;
import com.youku.sport.components.sportscreenon.presenter.ScreenOnPresenter;

/**
 * The screen-on component's own cell: it shows nothing in the list, the presenter opens its
 * overlay dialog from it.
 */
public class ScreenOnView extends AbsView<ScreenOnPresenter> {
    public ScreenOnView(View view) {
        super(view);
    }
}
