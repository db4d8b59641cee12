/*
 * Sizes and styles the more card of a horizontal playlet row and attaches click tracking to it.
 * init measures the screen and derives a slot width from the margin, the column spacing and either
 * a column count or a width divisor. It then sets a derived size, a corner radius and a text size
 * on the render view. getItemAction supplies the action whose report data feeds the tracker.
 */
package com.youku.personchannel.zalnorix.component.playlet.presenter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fold.util.DisplayUtils;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.style.PixelStyleParser;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

import java.util.Map;

public class HorizontalPlayletMoreItemPresenter extends AbsPresenter<com.youku.arch.v2.view.IContract$Model, IContract$View, ComponentItem> {
    public HorizontalPlayletMoreItemPresenter(String funcInit, String userId, View view, IService mService, String extraProperty) {
        super(funcInit, userId, view, mService, extraProperty);
    }

    public void init(ComponentItem data) {
        super.init(data);
        IContract$View mView = this.mView;
        // Without a view there is nothing to size or track, so both steps are skipped.
        if (mView == null) {
            return;
        }
        View renderView = mView.getRenderView();
        if (renderView != null) {
            ViewGroup.LayoutParams lp = renderView.getLayoutParams();

            int deviceWidth = 0;
            try {
                int scWidth = 0;
                int scHeight = 0;
                // With responsive layout the activity decor view's measured size is preferred; it
                // reads 0 before measuring, which falls through to the screen size below.
                if (ResponsiveIntelligence.isResponsiveSupported()) {

                    if (this.mView.getRenderView().getContext() instanceof Activity) {
                        Activity activity = (Activity) this.mView.getRenderView().getContext();
                        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                            scWidth = activity.getWindow().getDecorView().getMeasuredWidth();
                            scHeight = activity.getWindow().getDecorView().getMeasuredHeight();
                        }
                    }
                }
                if (scWidth == 0) {
                    scWidth = DisplayUtils.getScreenWidth(this.mView.getRenderView().getContext());
                }

                if (scHeight == 0) {
                    scHeight = DisplayUtils.getScreenHeight(this.mView.getRenderView().getContext());
                }

                int left = ((Integer) PixelStyleParser.getInstance().getValue(this.mView.getRenderView().getContext(), "youku_margin_left")).intValue();
                int cloum = ((Integer) PixelStyleParser.getInstance().getValue(this.mView.getRenderView().getContext(), "youku_column_spacing")).intValue();
                // Responsive case: the result of MiscUtils.computeItemWidth for the scaled column
                // count, the spacing and the screen width minus both margins, plus one left margin
                // and 1.
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    int columns = ResponsiveLayout.scaleInt(this.mView.getRenderView().getContext(), 3);
                    deviceWidth = MiscUtils.computeItemWidth(columns, -1, cloum, scWidth - 2 * left, columns) + left + 1;
                } else {
                    // Otherwise the shorter screen side, minus one margin and two spacings, is
                    // divided by 2.5, by 1.5 in elder mode, or by 2.2 when isNeedChangeLayout
                    // holds; e.g. 1080 by 2340, margin 36, spacing 18: (1080-36-36)/2.5 = 403.
                    float rate = 2.5F;
                    if (ServiceFacade.isElderModeInContext(this.mView.getRenderView().getContext())) {
                        rate = 1.5F;
                    } else if (ServiceFacade.isNeedChangeLayout()) {
                        rate = 2.2F;
                    }

                    deviceWidth = (int) ((Math.min(scWidth, scHeight) - left - 2 * cloum) / rate);
                }

                int deviceHeight = deviceWidth * 9 / 16;
            } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }

            // Height is 9/16 of the slot width and the final width is 48/78 of that height; e.g.
            // slot 403 gives height 226 and width 226*48/78 = 139.
            lp.width = deviceWidth;
            lp.height = deviceWidth * 9 / 16;
            lp.width = lp.height * 48 / 78;
            renderView.setLayoutParams(lp);

            int radiusDefault = SizeStyleResolver.DEFAULT_VALUE;
            // Corner radius and text size are resolved from the item data's style visitor by style
            // token name.
            ViewUtils.setCornerRadius(renderView, SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "radius_secondary_medium"));

            TextView textView = (TextView) this.mView.getRenderView().findViewById(R.id.yk_item_more);
            if (textView != null) {
                int textSizeDefault = IntStyleResolver.DEFAULT_VALUE;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "posteritem_subhead"));
            }
        }

        // Tracking is bound only when an action exists, using its report extension as properties;
        // errors are caught so tracking cannot abort init.
        try {
            Action action = this.getItemAction();
            if (action != null) {
                Map<String, String> properties = DebugModule.buildItemParamsWith(action.getReportExtend(), null, null);

                AbsPresenter.bindAutoTracker(this.mView.getRenderView(), properties, "all_tracker");
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the item's own action when its property is a BasicItemValue, otherwise the component's
     * action and then the module's, each only if non-null; the casts throw on other property
     * types, which init's try block catches.
     */
    public final Action getItemAction() {
        Action action = null;
        if (this.mData.getProperty() instanceof BasicItemValue) {
            action = ((BasicItemValue) this.mData.getProperty()).action;
        } else if (((BasicComponentValue) this.mData.getComponent().getProperty()).getAction() != null) {
            action = ((BasicComponentValue) this.mData.getComponent().getProperty()).action;
        } else if (((BasicModuleValue) this.mData.getComponent().getModule().getProperty()).getAction() != null) {
            action = ((BasicModuleValue) this.mData.getComponent().getModule().getProperty()).action;
        }

        return action;
    }
}
