/*
 * Renders a card header (icon, title, subtitle, hint and arrow) above a horizontal RecyclerView.
 * The constructor wires up the views, a horizontal LinearLayoutManager, list prefetching and a
 * scroll listener that requests layout when scrolling stops. bindData resolves the left margin and
 * column spacing from the item's style and caches them in leftMargin and columnSpacing. It
 * rebuilds the item decoration and header margins only when these values change. The presenter
 * then calls the other setters to fill in text and visibility.
 */
package com.alibaba.vasecommon.petals.scgscrollv2.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.device.api.util.DeviceUtils;
import c.a.u.d.scgscroll.ScgScrollItemDecoration;
import app.core.ui.prefetch.ListPrefetchHelper;
import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.vip.center.ImageLoader;

import com.alibaba.vasecommon.petals.scgscrollv2.contract.ScgScrollV2Contract$Presenter;
import com.alibaba.vasecommon.petals.scgscrollv2.contract.ScgScrollV2Contract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

public class ScgScrollV2View extends AbsView<ScgScrollV2Contract$Presenter> implements ScgScrollV2Contract$View<ScgScrollV2Contract$Presenter> {
    public RecyclerView recyclerView;
    public YKImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView hintView;
    public TextView arrowView;
    public View clickArea;
    /**
     * Both start at -1, so the first bindData sees a change and installs the decoration and
     * margins, unless a resolved style value is itself -1.
     */
    public int leftMargin = -1;
    public int columnSpacing = -1;

    public ScgScrollV2View(View view) {
        super(view);
        recyclerView = view.findViewById(R.id.home_card_scg_recommend_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        new ListPrefetchHelper(recyclerView).apply();
        iconView = view.findViewById(R.id.home_card_scg_recommend_icon);
        titleView = view.findViewById(R.id.home_card_scg_recommend_title);
        hintView = view.findViewById(R.id.home_card_scg_recommend_hint);
        subtitleView = view.findViewById(R.id.home_card_scg_recommend_desc);
        arrowView = view.findViewById(R.id.home_card_scg_recommend_arrow);
        clickArea = view.findViewById(R.id.home_card_title_click_area);

        // Tags the list with a fixed identifier under the auto-test key.
        recyclerView.setTag(R.id.auto_test_view_tag, "card.scg_recommend");
        //滑动停止后重新布局
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 当滚动状态改变时调用
             * @param recyclerView view
             * @param newState 滚动状态 1）正在滚动SCROLL_STATE_DRAGGING 2）静止SCROLL_STATE_IDLE 3）手指没有接触屏幕，但惯性滑动
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state triggers a relayout; the dragging and settling states leave
                // the layout untouched.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.requestLayout();
                }
            }
        });
    }

    @Override
    public void showIcon(String iconUrl, String titleImg) {
        // The icon view is hidden only when both the icon URL and the title image are empty. When
        // both are set, the title image takes priority over the icon URL.
        if (TextUtils.isEmpty(iconUrl) && TextUtils.isEmpty(titleImg)) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            int size = 0, round = 0, topMargin = 0;
            //判断图标宽高
            if (!TextUtils.isEmpty(titleImg)) {
                ImageLoader.loadImage(iconView, titleImg, false, false, false);
                size = DimenUtils.getDimen(getRenderView().getContext(), R.dimen.resource_size_42);
                // Only the large title-image size is scaled; the smaller icon size is not.
                if (ServiceFacade.isScaleEnabled()) {
                    size *= ServiceFacade.getScale();
                }
                // Half the side gives a circle. For example, a size of 84 px gives a corner radius
                // of 42. The plain icon branch keeps round at 0 and adds a small top margin
                // instead.
                round = size / 2;
            } else {
                ImageLoader.loadImage(iconView, iconUrl, false, false, false);
                size = DimenUtils.getDimen(getRenderView().getContext(), R.dimen.resource_size_20);
                topMargin = DimenUtils.getDimen(getRenderView().getContext(), R.dimen.resource_size_1);
            }
            //设置布局参数
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
            //设置图片高以及宽
            layoutParams.height = size;
            layoutParams.width = size;
            //设置view的上边距
            layoutParams.topMargin = topMargin;
            // Both branches set the size and the top margin, so values from the other branch never
            // linger on a reused view.
            iconView.setLayoutParams(layoutParams);
            //设置view圆角
            iconView.setViewRoundedCorner(iconView, round, 1.0f);
        }
    }

    @Override
    public View getClickArea() {
        return clickArea;
    }

    @Override
    public void bindData(ComponentItem data) {
        int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
        //获取style的youku_margin_left字段，youku_column_spacing字段
        int styleLeftMargin = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_margin_left");
        int styleColSpacing = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_column_spacing");
        // 如果左边距或列间距发生变化，则重新设置item间距
        if (styleLeftMargin != leftMargin || styleColSpacing != columnSpacing) {
            // Decorations are removed from the last index down, so each index stays valid as the
            // list shrinks. This leaves only the new decoration, built with the resolved spacing.
            for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                //移除recyclerView的ItemDecoration
                recyclerView.removeItemDecorationAt(i);
            }
            //设置recyclerView的ItemDecoration
            recyclerView.addItemDecoration(new ScgScrollItemDecoration(this, styleLeftMargin, styleColSpacing));
        }
        //如果左边距发生了变化，那么重新设置图标、标题和箭头的边距
        if (styleLeftMargin != leftMargin) {
            // The same resolved left margin becomes the icon's left margin, the title's
            // goneLeftMargin and the arrow's right margin. ConstraintLayout applies goneLeftMargin
            // when the view the title is constrained to is gone.
            ViewGroup.MarginLayoutParams iconParams = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
            iconParams.leftMargin = styleLeftMargin;
            iconView.setLayoutParams(iconParams);
            ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            titleParams.goneLeftMargin = styleLeftMargin;
            titleView.setLayoutParams(titleParams);
            ViewGroup.MarginLayoutParams arrowParams = (ConstraintLayout.LayoutParams) arrowView.getLayoutParams();
            arrowParams.rightMargin = styleLeftMargin;
            arrowView.setLayoutParams(arrowParams);
        }
        //记录当前的左边距和列间距
        leftMargin = styleLeftMargin;
        columnSpacing = styleColSpacing;
        //设置文字颜色
        titleView.setTextColor(ThemeManager2.getColor("ykn_primaryInfo"));
        // Like the title colour, these colours are re-read from the theme on every bind, so a
        // theme change takes effect on the next bind.
        hintView.setTextColor(ThemeManager2.getColor("ykn_tertiaryInfo"));
        subtitleView.setTextColor(ThemeManager2.getColor("ykn_tertiaryInfo"));
        //设置RecyclerView的上边距
        ViewGroup.MarginLayoutParams recyclerParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // The top gap between the header and the list is larger on large screens.
        recyclerParams.topMargin = DimenUtils.getAppDimen(DeviceUtils.isLargeScreen(recyclerView.getContext()) ? R.dimen.resource_size_12 : R.dimen.resource_size_9);
        recyclerView.setLayoutParams(recyclerParams);
    }

    @Override
    public void setSubtitle(String subtitle) {
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        /**
         * CardHeaderTitle
         * SubTitle
         * CardHeaderKeyword
         * CardHeaderArrow
         */
        styleVisitor.bindStyle(titleView, "CardHeaderTitle");
        styleVisitor.bindStyle(subtitleView, "SubTitle");
        styleVisitor.bindStyle(hintView, "CardHeaderKeyword");
        styleVisitor.bindStyle(arrowView, "CardHeaderArrow");
    }

    @Override
    public void setHint(String hint) {
        // In simple mode the hint and arrow are hidden, whatever hint is passed.
        if (DeviceUtils.isSimpleMode()) {
            DebugModule.hideView(hintView);
            DebugModule.hideView(arrowView);
        } else {
            if (hintView != null) {
                if (TextUtils.isEmpty(hint)) {
                    DebugModule.hideView(hintView);
                    DebugModule.hideView(arrowView);
                } else {
                    DebugModule.showView(hintView);
                    DebugModule.showView(arrowView);
                    hintView.setText(hint);
                }
                // Accessibility services skip the hint because the presenter folds the more text
                // into the click area's description.
                hintView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setSubtitleVisibility(int visible) {
        if (subtitleView != null) {
            subtitleView.setVisibility(visible);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        if (clickArea != null) {
            // In simple mode the click area gets no listener from here.
            if (DeviceUtils.isSimpleMode()) {
                return;
            }
            clickArea.setOnClickListener(listener);
        }
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            if (clickArea != null) {
                // Gives the click area a title-only description. The presenter may overwrite it
                // with a fuller one when accessibility is enabled.
                clickArea.setContentDescription(title);
            }
            titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    @Override
    public void setTitleVisibility(int visible) {
        if (titleView != null) {
            titleView.setVisibility(visible);
        }
        // The hint shares the title's visibility, so a missing title hides it too. setHint may
        // change it again afterwards.
        if (hintView != null) {
            hintView.setVisibility(visible);
        }
    }
}
