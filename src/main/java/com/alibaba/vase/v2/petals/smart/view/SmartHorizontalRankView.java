/*
 * Abstract base for rank cards that list entries in a RecyclerView. Subclasses supply the item
 * decoration and layout manager, and the constructor installs both. A tap on the card surface
 * routes the component-level action, not an item action. A scroll listener sends a scroll message
 * to every visible item holder. bindStyle paints the card background and border from the style
 * visitor, or from theme colors when the visitor lacks a key, and then applies rounded corners or
 * a shadow. getMoreView exposes the pre-rendered subtitle view when the whole model chain is
 * present.
 */
package com.alibaba.vase.v2.petals.smart.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.app.arch.base.core.widget.view.NativeBridge;
import app.action.ActionRouter2;
import app.core.ui.prefetch.ListPrefetchHelper;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.platform.api.config.RemoteConfig;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.v2.petals.smart.model.SmartHorizontalRankModel;
import com.alibaba.vase.v2.petals.smart.prerender.SmartRankTitlePreRender;
import com.alibaba.vase.v2.petals.smart.presenter.SmartHorizontalRankPresenter;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.light.widget.YKPreRenderView;
import com.youku.style.StyleVisitor;

import androidx.recyclerview.widget.DefaultItemAnimator;

import java.util.HashMap;

public abstract class SmartHorizontalRankView<P extends SmartHorizontalRankPresenter> extends AbsView<SmartHorizontalRankPresenter> implements NativeBridge {
    public String dataToken;
    public final RecyclerView recyclerView;
    public YKPreRenderView preRenderView;
    public final int roundRadius;
    public final TUrlImageView rankBgView;

    /**
     * Called from this class's constructor, before any subclass field initializers have run, so
     * implementations must not read subclass instance fields.
     */
    public abstract RecyclerView.ItemDecoration createItemDecoration();

    /**
     * Also called from the constructor. The result must be a LinearLayoutManager or a subclass of
     * it, because onScrolled casts it without checking.
     */
    public abstract RecyclerView.LayoutManager createLayoutManager();

    public SmartHorizontalRankView(View view) {
        super(view);
        this.preRenderView = (YKPreRenderView) view.findViewById(R.id.light_widget_pre_render_view);
        this.preRenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Action action = null;
                if (SmartHorizontalRankView.this.mPresenter != null) {
                    SmartHorizontalRankPresenter presenter = SmartHorizontalRankView.this.mPresenter;
                    // Routing needs a presenter, a model, a component and a component action. If
                    // any of them is null, the tap is ignored. The inner null check on component
                    // always passes once this test has.
                    if (!(presenter.mModel == null || presenter.mModel.component == null || presenter.mModel.component.action == null)) {
                        if (presenter.mModel.component != null) {
                            action = presenter.mModel.component.action;
                        }
                        ActionRouter2.route(presenter.mService, action);
                    }
                }
            }
        });
        this.recyclerView = (RecyclerView) view.findViewById(R.id.common_horizontal_card_container);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The decoration and layout manager are installed once here and never replaced, so a
        // subclass's choices fix the list's layout for the life of the view.
        this.recyclerView.addItemDecoration(createItemDecoration());
        this.recyclerView.setLayoutManager(createLayoutManager());
        new ListPrefetchHelper(this.recyclerView).attach();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so a fresh layout pass is requested
                // each time scrolling settles.
                if (newState == 0) {
                    recyclerView.requestLayout();
                }
            }

            // Forwards the scroll notification to the visible item holders
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // When no item is visible, findFirstVisibleItemPosition returns -1 and the loop
                // below does not run.
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                // Each visible position gets its own message and a new empty map. For example,
                // with first 2 and last 4, the holders at positions 2, 3 and 4 each receive the
                // scroll notification once.
                while (first >= 0 && first <= last) {
                    ((DefaultViewHolder) recyclerView.getChildViewHolder(recyclerView.getLayoutManager().findViewByPosition(first))).onMessage("kubus://fragment/notification/on_fragment_recyclerview_scroll", new HashMap<>());
                    first++;
                }
            }
        });
        // Pixel radius read once here and reused by bindStyle for both the rounded-corner path and
        // the shadow path.
        this.roundRadius = view.getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius);
        this.rankBgView = (TUrlImageView) view.findViewById(R.id.rank_bg);
        // Resource id 0 names no resource, so the rank background shows no error or placeholder
        // image. With a null foreground as well, nothing is drawn over it while the image loads.
        this.rankBgView.setErrorImageResId(0);
        this.rankBgView.setPlaceHoldImageResId(0);
        this.rankBgView.setPlaceHoldForeground(null);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // Background and border colors are applied only when the render view already has a
        // background and a visitor is given.
        if (!(getRenderView().getBackground() == null || styleVisitor == null)) {
            if (styleVisitor.hasStyleStringValue("sceneCardFooterBgColor")) {
                styleVisitor.bindStyleBgColor(getRenderView(), "sceneCardFooterBgColor");
            } else {
                // mutate() gives this view its own copy of the drawable, so changing its color
                // does not change other views that share the same drawable state.
                Drawable background = getRenderView().getBackground().mutate();
                if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(ThemeManager2.getColor("ykn_secondaryGroupedBackground").intValue());
                    getRenderView().setBackground(background);
                }
            }
            // The border color is decided separately from the fill, so a style may set one and
            // leave the other to the theme fallback.
            if (styleVisitor.hasStyleStringValue("sceneSeparatorColor")) {
                styleVisitor.bindStyle(getRenderView(), "sceneSeparatorColor", "border.color");
            } else {
                Drawable background2 = getRenderView().getBackground().mutate();
                // The fallback stroke width comes from the half-unit size resource, and its color
                // comes from the theme separator color. It applies only when the background is a
                // GradientDrawable.
                if (background2 instanceof GradientDrawable) {
                    ((GradientDrawable) background2).setStroke(DimenUtils.getDimensionPixelSize(getRenderView().getContext(), R.dimen.resource_size_0_dot_5), ThemeManager2.getColor("ykn_hideAbleSeparator").intValue());
                    getRenderView().setBackground(background2);
                }
            }
        }
        // The local name says separator, but the key tested is the footer background color. When
        // the style sets it, only rounded corners are applied. Otherwise a round shadow is drawn
        // with fixed values, unless remote config disables shadows.
        boolean hasCardSeparatorStyle = styleVisitor.hasStyleValue("sceneCardFooterBgColor");
        if (hasCardSeparatorStyle) {
            ViewUtils.setRoundCorner(getRenderView(), this.roundRadius);
        } else if (!RemoteConfig.isShadowDisabled()) {
            View renderView = getRenderView();
            ViewUtils.setRoundShadow(renderView, this.roundRadius, 10.0f, 0.4f);
        }
    }

    @Override
    public void updateTheme(boolean showTheme) {
    }

    @Override
    public Object getMoreView() {
        // Returns null when the presenter, model, pre-render or its sub-info holder is missing.
        // Otherwise it returns the subtitle from that holder.
        Object moreView = null;
        if (!(this.mPresenter == null || this.mPresenter.getModel() == null || this.mPresenter.getModel().getPreRender() == null || this.mPresenter.getModel().getPreRender().subInfoPreRendersHolder == null)) {
            moreView = this.mPresenter.getModel().getPreRender().subInfoPreRendersHolder.subTitle;
        }
        return moreView;
    }
}
