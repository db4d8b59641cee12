/*
 * Presenter for a card whose GlassesLayout spans two grid items side by side and that can host
 * inline playback of the component's first item. init sizes the GlassesLayout from the per-column
 * item width at 16:9, binds the items into a grid RecyclerView and resets the view holder when the
 * bound item changes. It then passes the model's image URL to the view and, when a first item
 * exists, tags the render view with this presenter and fills playParams. The PlayConfig and
 * PlayerEventListener methods expose those params. getPlayerContainer inflates the player stub
 * once, and the play-start and completion callbacks hide and show the cover view.
 */
package com.alibaba.vasecommon.petals.glasses.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.stats.ad.report.util.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.pip.state.ResponsiveLayout;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import feed.playback.controller.PlayerEventListener;
import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.customviews.GlassesLayout;
import com.alibaba.vasecommon.petals.glasses.contract.GlassesContract$Model;
import com.alibaba.vasecommon.petals.glasses.contract.GlassesContract$Presenter;
import com.alibaba.vasecommon.petals.glasses.contract.GlassesContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class GlassesPresenter<M extends GlassesContract$Model, V extends GlassesContract$View> extends AbsPresenter<M, V, ComponentItem> implements GlassesContract$Presenter<M, ComponentItem>, PlayConfig, PlayerEventListener {
    /**
     * Item bound by the previous init, compared by reference to decide whether to reset the view
     * holder.
     */
    public ComponentItem lastData;
    /**
     * Filled by init and returned as-is by getPlayParams; entries are overwritten on each init
     * that finds a first item and are never removed.
     */
    public HashMap<String, Object> playParams = new HashMap<>();
    /**
     * Inflated player container, cached so the stub is inflated at most once.
     */
    public View playerView = null;

    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public boolean canSetVolume() {
        return false;
    }

    @Override
    public void onPositionChanged(int position, int duration) {
    }

    @Override
    public void onVoiceStatusChange(boolean soundStatus) {
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return this.playParams;
    }

    /**
     * True only when the bound data has a component with an item list, at least one item, and
     * PlayConfigHelper.isPlayable accepts the first item; the checks short-circuit in order, so
     * later ones never see a null data or component.
     */
    @Override
    public boolean canPlay() {
        ComponentItem data = this.mData;
        return data != null && data.getComponent() != null && this.mData.getComponent().getItems() != null && MiscUtils.getComponentItemCount(this.mData) > 0 && MiscUtils.getComponentItem(this.mData, 0) != null && PlayConfigHelper.isPlayable(MiscUtils.getComponentItem(this.mData, 0));
    }

    /**
     * On the first call with a stub present, inflates fl_palyer_container_stub and caches the
     * result, which later calls return; with no view, no stub and nothing cached it returns null.
     * The inflated root is cast to ViewGroup, so the stub's layout needs a ViewGroup root.
     */
    @Override
    public ViewGroup getPlayerContainer() {
        if (!(this.mView == null || ((GlassesContract$View) this.mView).getRenderView() == null)) {
            View stubView = ((GlassesContract$View) this.mView).getRenderView().findViewById(R.id.fl_palyer_container_stub);
            if (stubView != null && (stubView instanceof ViewStub)) {
                ViewStub viewStub = (ViewStub) stubView;
                if (this.playerView == null) {
                    this.playerView = viewStub.inflate();
                    View view = this.playerView;
                    if (view != null) {
                        view.setTag("feed_play_view");
                    }
                }
            }
        }
        return (ViewGroup) this.playerView;
    }

    /**
     * Hides the cover 50 ms after playback starts, through the render view's message queue;
     * onComplete shows it again on the next post with no delay.
     */
    @Override
    public void onPlayStart() {
        ((GlassesContract$View) this.mView).getRenderView().postDelayed(new Runnable() {
            @Override
            public void run() {
                DebugModule.hideView(((GlassesContract$View) GlassesPresenter.this.mView).getRenderView().findViewById(R.id.cover));
            }
        }, 50);
    }

    @Override
    public void onComplete() {
        ((GlassesContract$View) this.mView).getRenderView().post(new Runnable() {
            @Override
            public void run() {
                DebugModule.showView(((GlassesContract$View) GlassesPresenter.this.mView).getRenderView().findViewById(R.id.cover));
            }
        });
    }

    public GlassesPresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
    }

    public GlassesPresenter(M model, V view, IService service, String config) {
        super(model, view, service, config);
    }

    /**
     * Responsive column count with a floor of 2: a scaleInt result of 1 gives 2, while 3 gives 3.
     */
    public final int getColumnCount() {
        int scaleInt = ResponsiveLayout.scaleInt(((GlassesContract$View) this.mView).getRenderView().getContext(), 2);
        if (scaleInt >= 2) {
            return scaleInt;
        }
        return 2;
    }

    /**
     * Runs super.init first and does nothing more for a null item; each later step has its own
     * view checks, so a missing grid or GlassesLayout skips only that step.
     */
    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        if (componentItem != null) {
            int styleColor = 0;
            if (!(((GlassesContract$View) this.mView) == null || ((GlassesContract$View) this.mView).getRenderView() == null)) {
                if (((GlassesContract$View) this.mView).getRenderView().findViewById(R.id.glasses_recyclerview) != null && (((GlassesContract$View) this.mView).getRenderView().findViewById(R.id.glasses_recyclerview) instanceof RecyclerView)) {
                    // The grid's column count is scaleInt(context, 2) taken as is, without
                    // getColumnCount's floor of 2.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(((GlassesContract$View) this.mView).getRenderView().getContext(), ResponsiveLayout.scaleInt(((GlassesContract$View) this.mView).getRenderView().getContext(), 2));
                    ((RecyclerView) ((GlassesContract$View) this.mView).getRenderView().findViewById(R.id.glasses_recyclerview)).setLayoutManager(gridLayoutManager);
                }
            }
            GlassesLayout glassesLayout = (GlassesLayout) ((GlassesContract$View) this.mView).getRenderView().findViewById(R.id.glasses_layout);
            if (glassesLayout != null) {
                // Item width for getColumnCount columns, and the height is that width divided by
                // 1.7777778: a width of 320 gives 180.
                int itemWidth = AdStatsReporter.getItemWidth(this.mData.getPageContext(), getColumnCount());
                // 16:9 item height
                int itemHeight = (int) (AdStatsReporter.getItemWidth(this.mData.getPageContext(), getColumnCount()) / 1.7777778F);
                int spacing = ((Integer) PixelStyleParser.getInstance().getValue(((GlassesContract$View) this.mView).getRenderView().getContext(), "youku_column_spacing")).intValue();
                int radius = DimenUtils.getDimen(((GlassesContract$View) this.mView).getRenderView().getContext(), R.dimen.radius_secondary_medium);
                // Applied only when both sizes are positive and the layout params are
                // ConstraintLayout params: the width covers two items and one gap, so width 320,
                // spacing 24 and height 180 give 664 x 180 with the ratio "664:180".
                if (itemWidth > 0 && itemHeight > 0 && (glassesLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
                    String ratio = (itemWidth * 2) + spacing + ":" + itemHeight;
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) glassesLayout.getLayoutParams();
                    layoutParams.dimensionRatio = ratio;
                    layoutParams.width = (itemWidth * 2) + spacing;
                    layoutParams.height = itemHeight;
                    glassesLayout.setLayoutParams(layoutParams);
                }
                ComponentItem pageData = this.mData;
                // Background is the page style's sceneBgColor, or the theme's primary background
                // when that is 0; with no page context or style visitor it stays 0.
                if (!(pageData == null || pageData.getPageContext() == null || this.mData.getPageContext().getStyleVisitor() == null)) {
                    styleColor = this.mData.getPageContext().getStyleVisitor().getStyleColor("sceneBgColor");
                    if (styleColor == 0) {
                        styleColor = ThemeManager2.getColor("ykn_primaryBackground");
                    }
                }
                // Hands the sizes, gap, colour and corner radius to the layout and invalidates it
                // so it redraws with them.
                glassesLayout.width = itemWidth;
                glassesLayout.height = itemHeight;
                glassesLayout.gap = spacing;
                glassesLayout.backgroundColor = styleColor;
                glassesLayout.cornerRadius = radius;
                glassesLayout.invalidate();
            }
            if (!(componentItem.getComponent() == null || ((GlassesContract$View) this.mView).getRecyclerView() == null)) {
                MiscUtils.bindItems(componentItem, ((GlassesContract$View) this.mView).getRecyclerView(), false);
            }
            // Reset happens before lastData is updated; a re-init with the same item object keeps
            // the existing view holder.
            if (componentItem != this.lastData) {
                ((GlassesContract$View) this.mView).resetViewHolder();
            }
            this.lastData = componentItem;
            // getImgUrl may return null, and that null is passed to setImageUrl as it is.
            if (this.mView != null) {
                ((GlassesContract$View) this.mView).setImageUrl(((GlassesContract$Model) this.mModel).getImgUrl());
            }
            // Tags the render view and fills playParams only when a first item and a render view
            // exist; otherwise the earlier tag and params stay as they were.
            if (!(this.mData == null || this.mData.getComponent() == null || this.mData.getComponent().getItems() == null || MiscUtils.getComponentItemCount(this.mData) <= 0 || MiscUtils.getComponentItem(this.mData, 0) == null || this.mView == null || ((GlassesContract$View) this.mView).getRenderView() == null)) {
                ((GlassesContract$View) this.mView).getRenderView().setTag(R.id.play_config, this);
                // iItem comes from getItems().get(0) and playerType from
                // MiscUtils.getComponentItem(mData, 0); playerViewIndex 0 and this presenter as
                // the listener complete the set.
                this.playParams.put("iItem", this.mData.getComponent().getItems().get(0));
                this.playParams.put("playerType", PlayConfigHelper.getPlayerType(MiscUtils.getComponentItem(this.mData, 0)));
                this.playParams.put("playerViewIndex", 0);
                this.playParams.put("playerListener", this);
            }
        }
    }
}
