/*
 * Sizes the smaller variant of the "more" tail item, keeping the parent's layout, tracking and
 * routing and replacing only the width computation. Unlike the parent, it takes its margins from
 * the dim_9 and dim_6 dimension resources and calls MiscUtils.splitWidth in the responsive branch.
 * Its default column ratio is 2.8 instead of 2.5, so items come out narrower.
 */
package com.alibaba.vase.v2.petals.more_tail;

import android.app.Activity;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.fold.util.DisplayUtils;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

public class SmallMoreItemPresenter extends DefaultMoreItemPresenter {
    public SmallMoreItemPresenter(String uri, String sourceModule, View renderView, IService service, String source) {
        super(uri, sourceModule, renderView, service, source);
    }

    @Override
    public int computeItemWidth() {
        int width = 0;
        try {
            int measuredWidth = 0;
            int measuredHeight = 0;
            // As in the parent, the decor view's measured size is used only in responsive mode
            // with an Activity context, and zeros fall back to the screen size.
            if (ResponsiveIntelligence.isResponsiveSupported() && (this.mView.getRenderView().getContext() instanceof Activity)) {
                Activity activity = (Activity) this.mView.getRenderView().getContext();
                if (!(activity == null || activity.getWindow() == null || activity.getWindow().getDecorView() == null)) {
                    measuredWidth = activity.getWindow().getDecorView().getMeasuredWidth();
                    measuredHeight = activity.getWindow().getDecorView().getMeasuredHeight();
                }
            }
            if (measuredWidth == 0) {
                measuredWidth = DisplayUtils.getScreenWidth(this.mView.getRenderView().getContext());
            }
            if (measuredHeight == 0) {
                measuredHeight = DisplayUtils.getScreenHeight(this.mView.getRenderView().getContext());
            }
            int marginLeft = DimenUtils.getDimen(this.mView.getRenderView().getContext(), R.dimen.dim_9);
            int columnSpacing = DimenUtils.getDimen(this.mView.getRenderView().getContext(), R.dimen.dim_6);
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                int scaleInt = ResponsiveLayout.scaleInt(this.mView.getRenderView().getContext(), 3);
                width = MiscUtils.splitWidth(scaleInt, -1, columnSpacing, measuredWidth - (marginLeft * 2), scaleInt) + marginLeft + 1;
            } else {
                // With example values of min side 1080, margin 27 and spacing 18, the width is
                // (1080 - 27 - 36) / 2.8 = 363.2, truncated to 363. The inherited applyLayout
                // turns that into a 204 x 204 square.
                float ratio = ServiceFacade.isElderModeInContext(this.mView.getRenderView().getContext()) ? 1.5f : ServiceFacade.isNeedChangeLayout() ? 2.2f : 2.8f;
                width = (int) ((Math.min(measuredWidth, measuredHeight) - marginLeft - columnSpacing * 2) / ratio);
            }
            int height = (width * 9) / 16;
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
        // Returns 0 when any step above throws.
        return width;
    }
}
