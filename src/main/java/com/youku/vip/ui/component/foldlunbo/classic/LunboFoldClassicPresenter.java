package com.youku.vip.ui.component.foldlunbo.classic;

import android.view.View;

import app.fold.state.ResponsiveStateManager;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

/**
 * Presenter of the fold-screen VIP carousel. The carousel is narrow while its page is laid out
 * narrower than NARROW_WIDTH_DP; the adapter then shows the slides' narrow images with the taller
 * crop.
 */
public class LunboFoldClassicPresenter extends AbsPresenter<IContract$Model, IContract$View, Object> {

    /** Widths (dp) below this count as narrow, the usual phone and folded-screen widths. */
    public static final int NARROW_WIDTH_DP = 600;

    public LunboFoldClassicPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public boolean isNarrow() {
        View renderView = mView != null ? mView.getRenderView() : null;
        if (renderView == null) {
            return true;
        }
        return ResponsiveStateManager.getInstance().getWidthDp(renderView.getContext()) < NARROW_WIDTH_DP;
    }
}
