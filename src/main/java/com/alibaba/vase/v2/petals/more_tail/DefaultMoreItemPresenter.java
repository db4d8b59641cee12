/*
 * Presents the trailing "more" item of a component: init sizes the render view and binds an auto
 * tracker, and performAction routes the click. Tracking and routing both take the action from the
 * item first, then the component, then the module, so getAction2 and performAction must keep the
 * same order. computeItemWidth derives a width from the window or screen size, the margins and a
 * column ratio. applyLayout turns that width into a square whose side is the width times 9/16.
 * Subclasses replace only computeItemWidth and inherit the rest.
 */
package com.alibaba.vase.v2.petals.more_tail;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.fold.util.DisplayUtils;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.log3.ViewUtils;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.style.PixelStyleParser;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class DefaultMoreItemPresenter extends AbsPresenter<com.youku.arch.v2.view.IContract$Model, com.youku.arch.v2.view.IContract$View, ComponentItem> {
    public DefaultMoreItemPresenter(String uri, String sourceModule, View renderView, IService service, String source) {
        super(uri, sourceModule, renderView, service, source);
    }

    /**
     * If the item property is a BasicItemValue, its action is returned even when null, with no
     * fallback. Otherwise the component action, then the module action, is used when non-null. A
     * property of another type makes the cast throw ClassCastException, which init catches.
     */
    public Action getAction2() {
        if (this.mData.getProperty() instanceof BasicItemValue) {
            return ((BasicItemValue) this.mData.getProperty()).action;
        }
        if (((BasicComponentValue) this.mData.getComponent().getProperty()).getAction() != null) {
            return ((BasicComponentValue) this.mData.getComponent().getProperty()).action;
        }
        if (((BasicModuleValue) this.mData.getComponent().getModule().getProperty()).getAction() != null) {
            return ((BasicModuleValue) this.mData.getComponent().getModule().getProperty()).action;
        }
        return null;
    }

    public int computeItemWidth() {
        int width = 0;
        try {
            int measuredWidth = 0;
            int measuredHeight = 0;
            // The decor view's measured size is used only in responsive mode with an Activity
            // context. A zero result, as before the first measure pass, falls back to the screen
            // size below.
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
            // Margin and column spacing come from the pixel style parser. The Integer casts throw
            // if a key resolves to another type, and the catch then leaves the result at 0.
            int marginLeft = ((Integer) PixelStyleParser.getInstance().getValue(this.mView.getRenderView().getContext(), "youku_margin_left")).intValue();
            int columnSpacing = ((Integer) PixelStyleParser.getInstance().getValue(this.mView.getRenderView().getContext(), "youku_column_spacing")).intValue();
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                int scaleInt = ResponsiveLayout.scaleInt(this.mView.getRenderView().getContext(), 3);
                // Responsive width is MiscUtils.computeItemWidth over the width minus both
                // margins, with the scaled count passed twice, plus one margin and 1 pixel.
                width = MiscUtils.computeItemWidth(scaleInt, -1, columnSpacing, measuredWidth - (marginLeft * 2), scaleInt) + marginLeft + 1;
            } else {
                // The ratio is 1.5 in elder mode, 2.2 when the layout needs changing, and 2.5
                // otherwise. With min side 1080, margin 36 and spacing 18, the width is (1080 - 36
                // - 36) / 2.5 = 403.2, truncated to 403.
                float ratio = ServiceFacade.isElderModeInContext(this.mView.getRenderView().getContext()) ? 1.5f : ServiceFacade.isNeedChangeLayout() ? 2.2f : 2.5f;
                width = (int) ((Math.min(measuredWidth, measuredHeight) - marginLeft - columnSpacing * 2) / ratio);
            }
            int height = (width * 9) / 16;
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
        // Any exception above leaves width at 0.
        return width;
    }

    public void applyLayout(ComponentItem componentItem) {
        View renderView = this.mView.getRenderView();
        if (renderView != null) {
            ViewGroup.LayoutParams layoutParams = renderView.getLayoutParams();
            int computeItemWidth = computeItemWidth();
            // Height is set to width*9/16 and the width is then overwritten with it, so the view
            // ends up square: a width of 403 gives 3627/16 = 226, or 226 x 226.
            layoutParams.width = computeItemWidth;
            layoutParams.height = (computeItemWidth * 9) / 16;
            layoutParams.width = layoutParams.height;
            renderView.setLayoutParams(layoutParams);
            int radiusDefault = SizeStyleResolver.DEFAULT_VALUE;
            // The corner radius and the label's pixel text size come from the component's style,
            // under the keys radius_secondary_medium and posteritem_subhead.
            ViewUtils.setRoundRadius(renderView, SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "radius_secondary_medium"));
            TextView textView = (TextView) this.mView.getRenderView().findViewById(R.id.yk_item_more);
            if (textView != null) {
                int textSizeDefault = IntStyleResolver.DEFAULT_VALUE;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_subhead"));
            }
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // Without a view there is nothing to size or track, so init stops after the base call.
        if (this.mView != null) {
            applyLayout(componentItem);
            try {
                Action action2 = getAction2();
                // A tracker is bound only when some level supplies an action, and that action's
                // report extend feeds the tracking parameters.
                if (action2 != null) {
                    bindAutoTracker(this.mView.getRenderView(), DebugModule.buildItemParamsWith(action2.getReportExtend(), null, null), "all_tracker");
                }
            } catch (Throwable th) {
                if (DebugConfig.isDebug()) {
                    th.printStackTrace();
                }
            }
        }
    }

    public void performAction() {
        try {
            // Same precedence as getAction2, so a BasicItemValue with a null action is still
            // passed to route.
            if (this.mData.getProperty() instanceof BasicItemValue) {
                ActionRouter2.route(this.mService, ((BasicItemValue) this.mData.getProperty()).action);
            } else if (((BasicComponentValue) this.mData.getComponent().getProperty()).getAction() != null) {
                ActionRouter2.route(this.mService, ((BasicComponentValue) this.mData.getComponent().getProperty()).action);
            } else if (((BasicModuleValue) this.mData.getComponent().getModule().getProperty()).getAction() != null) {
                ActionRouter2.route(this.mService, ((BasicModuleValue) this.mData.getComponent().getModule().getProperty()).action);
            }
            DebugConfig.isDebug();
        } catch (Throwable th) {
            if (DebugConfig.isDebug()) {
                th.printStackTrace();
            }
        }
    }
}
