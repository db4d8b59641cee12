/*
 * Variant of LunboMItemPresenter that sizes the item from the display width, a 16-column count and
 * a fixed 125:339 height ratio. Its init runs only when the view is a LunboItemFView, showing the
 * hotTitle extra as hot text. It also aligns the responsive layout's margin and column gap with
 * resolved style values and sets title and subtitle text sizes from style tokens.
 */
package com.alibaba.vase.v2.petals.lunboitem.presenter;

import android.util.TypedValue;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;
import app.core.resource.util.DimenUtils;

import com.youku.responsive.widget.ResponsiveConstraintLayout;
import com.alibaba.vase.customviews.ResponsiveInterceptConstraintLayout;
import com.alibaba.vase.v2.petals.lunboitem.view.LunboItemFView;
import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

import java.io.Serializable;
import java.util.Map;

public class LunboItemFPresenter extends LunboMItemPresenter {
    public LunboItemFPresenter(String pageName, String myChannelId, View view, IService service, String yougeName) {
        super(pageName, myChannelId, view, service, yougeName);
    }

    public LunboItemFPresenter(String pageName, String myChannelId, View view, IService service, Map extras) {
        super(pageName, myChannelId, view, service, extras);
    }

    @Override
    public int getColumnCount() {
        // The base constructor passes this value to the view's setProgress.
        return 16;
    }

    @Override
    public int getScreenWidth(View parentView) {
        int screenWidth = parentView.getResources().getDisplayMetrics().widthPixels;
        // The raw pixel width is passed together with the right-margin dimension and the value 2
        // to computeItemWidth, and the result is used as the screen width.
        return MiscUtils.computeItemWidth(parentView.getContext(), R.dimen.youku_margin_right, 2, screenWidth);
    }

    @Override
    public void initIndicatorMargins(View parentView) {
        // Only the right indicator margin is set here, taken from the dim_7 dimension.
        this.indicatorMarginRight = DimenUtils.getDimenForContext(parentView.getContext(), R.dimen.dim_7);
    }

    @Override
    public int getHeight() {
        // The multiplication happens before integer division: a width of 339 gives 125, and 1080
        // gives 135000 / 339 = 398.
        return (this.screenWidth * 125) / 339;
    }

    @Override
    public void init(ComponentItem iItem) {
        super.init(iItem);
        // For any other view type, only the parent init runs.
        if (this.mView instanceof LunboItemFView) {
            this.mModel.getItemValue();
            Map extras = this.mModel.getExtraExtend();
            // Stays empty when extras are missing or lack hotTitle, so setHotText always receives
            // a non-null string.
            String hotValue = "";
            if (extras != null) {
                if (extras.containsKey("hotColor1")) {
                    ((Serializable) extras.get("hotColor1")).toString();
                }
                if (extras.containsKey("hotColor2")) {
                    ((Serializable) extras.get("hotColor2")).toString();
                }
                if (extras.containsKey("hotTitle")) {
                    hotValue = ((Serializable) extras.get("hotTitle")).toString();
                }
            }
            ((LunboItemFView) this.mView).setHotText(hotValue);
            if (this.mView.getRenderView() instanceof ResponsiveInterceptConstraintLayout) {
                ResponsiveConstraintLayout layout = (ResponsiveInterceptConstraintLayout) this.mView.getRenderView();
                int hGap = layout.getHGap();
                int margin = layout.getMargin();
                int newMargin = SizeStyleResolver.resolveStyle(this.mData, "youku_margin_left");
                int newGap = SizeStyleResolver.resolveStyle(this.mData, "youku_column_spacing");
                // Each setter runs only when the resolved style value differs from the layout's
                // current one.
                if (hGap != newGap) {
                    layout.setHGap(newGap);
                }
                if (margin != newMargin) {
                    layout.setMargin(newMargin);
                }
            }
            // Sizes are applied in pixel units, so the resolved style integers are treated as
            // pixels.
            this.mView.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, IntStyleResolver.resolveStyle(this.mData, "posteritem_maintitle"));
            this.mView.getSubTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, IntStyleResolver.resolveStyle(this.mData, "posteritem_subhead"));
        }
    }
}
