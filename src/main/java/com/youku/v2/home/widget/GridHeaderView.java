/*
 * Shows a module's items in a two-column grid header that fades as the app bar collapses and can
 * start an inline video preview in one cell. setData flattens every component's items into one
 * adapter list, then picks the first item that is a vod preview or a live preview whose live state
 * is 1. It stores that item and its adapter position in currentItem and itemIndex. startPreview,
 * run directly or posted through startPreviewTask, fills playParams and posts a play_video event
 * that carries this view as the play config. The player then calls back through the PlayConfig
 * methods, chiefly getPlayerContainer, which finds or inflates the player slot inside that cell.
 */
package com.youku.v2.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.home.support.GridSpacingItemDecoration;
import app.core.home.header.grid.GridSpanSizeLookup;
import app.core.debug.api.config.DebugConfig;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.core.switches.remote.SwitchUtil;
import app.core.resource.utils.ThemeManager2;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.ListDefaultAdapter;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPreRender;
import com.youku.kubus.Event;
import com.youku.resource.widget.YKTextView;
import com.youku.v2.home.page.delegate.HomeTabFragmentConentViewDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GridHeaderView extends FrameLayout implements AppBarLayout.OnOffsetChangedListener, PlayConfig {
    public int bgColor;
    public ListDefaultAdapter adapter;
    public RecyclerView recyclerView;
    public YKTextView tipTextView;
    /**
     * Item view types added in the static block below; filled once when the class loads and shared
     * by every instance.
     */
    public static final Set<Integer> supportedViewTypes = new HashSet<>();
    /**
     * Last offset handled by onOffsetChanged; the large start value makes the first real offset
     * count as a change, so alpha is set on the first callback.
     */
    public int verticalOffset = 9999;
    public ComponentItem currentItem;
    /**
     * Adapter position of currentItem in the flattened list, or -1 after setData finds no
     * previewable item; getPlayerContainer returns null while it is negative.
     */
    public int itemIndex;
    /**
     * Returned as-is by getPlayParams, so the player reads the same map instance that startPreview
     * filled.
     */
    public HashMap<String, Object> playParams = new HashMap<>();
    /**
     * Held in a field so setData can remove a pending start before posting a new one, which keeps
     * at most one start queued.
     */
    public Runnable startPreviewTask = new Runnable() {
        @Override
        public void run() {
            startPreview();
        }
    };

    static {

        supportedViewTypes.add(14900);

        supportedViewTypes.add(14903);

        supportedViewTypes.add(14090);

        supportedViewTypes.add(12075);

        supportedViewTypes.add(12076);

        supportedViewTypes.add(12086);

        supportedViewTypes.add(12093);

    }

    public GridHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GridHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, -1);
        LayoutInflater.from(getContext()).inflate(R.layout.home_header_feed_grid_container, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.feed_rv);
        // Two spans, orientation 1 (vertical), not reversed; GridSpanSizeLookup receives this view
        // and decides how many of the two spans each cell takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, 1, false);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DimenUtils.getDimension(getContext(), R.dimen.dim_6), DimenUtils.getDimension(getContext(), R.dimen.dim_9)));
        tipTextView = (YKTextView) findViewById(R.id.feed_tv);
    }

    /**
     * Top margins used by setRvMarginTop. The large one is used when there is no scene background
     * colour and the small one when there is. Field initializers run right after the superclass
     * constructor, so getContext() is already set here.
     */
    public int topMarginLarge = DimenUtils.dpToPx(getContext(), 84.0f);
    public int topMarginSmall = DimenUtils.dpToPx(getContext(), 9.0f);
    /**
     * Only replaces the text when it differs from what is shown, so repeated calls with the same
     * string leave the TextView untouched.
     */
    private void setTipText(String str) {
        DebugModule.showView(tipTextView);
        if (!TextUtils.equals(str, tipTextView.getText())) {
            tipTextView.setText(str);
        }
    }

    /**
     * Returns silently if there is no current item or previews are switched off. It also returns
     * if the value is missing, or if the cell at itemIndex has no holder or is detached from its
     * parent.
     */
    public void startPreview() {
        ComponentItem componentItem = this.currentItem;
        if (componentItem == null) {
            return;
        }
        // Only a cell that is currently laid out has a holder; an offscreen or not-yet-bound
        // position gives null and the preview is skipped.
        VBaseHolder holder = (VBaseHolder) recyclerView.findViewHolderForAdapterPosition(itemIndex);
        BasicItemValue value = (BasicItemValue) componentItem.getProperty();
        if (SwitchUtil.isPreviewDisabled() || holder == null || value == null || holder.itemView == null || holder.itemView.getParent() == null) {
            return;
        }
        if (DebugConfig.isDebug()) {
            try {
                Logger2.logVerbose("GridHeaderView", "preview_debug startPreview" + System.currentTimeMillis() + " isCache: " + value.action.report.isCache);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (holder.itemView != null && holder.getData() != null && (holder.getData() instanceof ComponentItem)) {
            // Tags the cell's view with this object under play_config, so code that holds the cell
            // can reach its play config.
            holder.itemView.setTag(R.id.play_config, this);
            // playParams is one shared map that is overwritten on each call and never fully cleared.
            playParams.put("iItem", currentItem);
            playParams.put("playerType", PlayConfigHelper.getPlayerType(currentItem));
            // Player size comes from the pre-render image. When that image is absent the keys are
            // removed, so sizes left over from an earlier item are not reused.
            if (currentItem != null && currentItem.getProperty() != null && currentItem.getProperty().preRenderDTO != null) {
                playParams.put("playerWidth", ((AbsPreRender)currentItem.getProperty().preRenderDTO).mMainYKPreRenderImage.width);
                playParams.put("playerHeight", ((AbsPreRender)currentItem.getProperty().preRenderDTO).mMainYKPreRenderImage.height);
            } else {
                playParams.remove("playerWidth");
                playParams.remove("playerHeight");
            }
            playParams.put("useAlphaAnim", "0");
            playParams.put("playerViewIndex", 0);
            playParams.put("replayMode", "0");
            playParams.put("disableAutoResumePlay", "1");
            // The listener is this view, which also answers the PlayConfig callbacks.
            playParams.put("playerListener", this);
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("GridHeaderView", MiscUtils.newStringBuilder("11_p_debug:").append(value.title).toString());
            }
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("GridHeaderView", "basicItemValue :" + value + " title:" + value.title);
            }
            // The event is posted only when the item's page context and its event bus both exist;
            // otherwise no preview starts. Its data map carries this view under play_config.
            if (currentItem.getPageContext() != null && currentItem.getPageContext().getEventBus() != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("play_config", this);
                Event event = new Event("kubus://playstate/play_video");
                HashMap<String, Object> extra = new HashMap<>();
                extra.put("play_config", this);
                event.data = extra;
                currentItem.getPageContext().getEventBus().post(event);
            }
        }
    }

    @Override
    public boolean canPlay() {
        // True whenever the last setData found a previewable item.
        return currentItem != null;
    }

    @Override
    public boolean canSetVolume() {
        return false;
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return playParams;
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public ViewGroup getPlayerContainer() {
        View view;
        int childCount = recyclerView.getChildCount();
        // Reads itemIndex, the adapter position chosen in setData.
        int i = this.itemIndex;
        if (i < 0) {
            return null;
        }
        // itemIndex is an adapter position, so the cell is looked up by position, not by child index.
        RecyclerView.ViewHolder itemHolder = recyclerView.findViewHolderForAdapterPosition(i);
        if (itemHolder == null) {
            return null;
        }
        View childAt = itemHolder.itemView;
        View findViewById = childAt.findViewById(R.id.common_player_container);
        View findViewById2 = childAt.findViewById(R.id.light_widget_player_container);
        // When the cell has no common_player_container yet but still holds the
        // light_widget_player_container stub, the stub is inflated once. Giving the result the
        // common id means the lookup above finds it on later calls instead of inflating again.
        if (findViewById2 != null && (findViewById2 instanceof ViewStub) && findViewById == null) {
            findViewById = ((ViewStub) findViewById2).inflate();
            if (findViewById != null) {
                findViewById.setTag("feed_play_view");
                findViewById.setId(R.id.common_player_container);
                // Rounds the player slot's corners by the radius_secondary_medium dimension.
                ViewUtils.setCornerRadius(findViewById, DimenUtils.getDimension(childAt.getContext(), R.dimen.radius_secondary_medium));
            }
        }
        view = findViewById;
        return (ViewGroup) view;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Work is done only when the offset actually changes.
        if (verticalOffset != i) {
            this.verticalOffset = i;
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            int abs = totalScrollRange - Math.abs(i);
            if (HomeTabFragmentConentViewDelegate.sortTopState != HomeTabFragmentConentViewDelegate.SortTopState.STATE_BANNER_LOCK) {
                HomeTabFragmentConentViewDelegate.SortTopState sortTopState = HomeTabFragmentConentViewDelegate.sortTopState;
                HomeTabFragmentConentViewDelegate.SortTopState sortTopState2 = HomeTabFragmentConentViewDelegate.SortTopState.STATE_BANNER_REFRESH;
            }
            // Alpha is the uncollapsed fraction: with a range of 300 and offset -150,
            // (300-150)/300 = 0.5; at -300 it is 0. A zero range gives 1 instead of dividing by
            // zero.
            setAlpha(totalScrollRange == 0 ? 1.0f : (abs * 1.0f) / totalScrollRange);
        }
    }

    public void setData(IModule iModule) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("GridHeaderView", "setData");
        }
        // Reset before reading the module, so that data without a previewable item leaves canPlay
        // false and getPlayerContainer null.
        this.currentItem = null;
        this.itemIndex = -1;
        if (iModule != null) {
            // Background colour defaults to the theme colour and is replaced by the fragment
            // argument refreshColorDef when arguments exist.
            bgColor = ThemeManager2.getColor("ykn_primaryBackground");
            if (iModule.getPageContext() != null && iModule.getPageContext().getFragment() != null && iModule.getPageContext().getFragment().getArguments() != null) {
                bgColor = iModule.getPageContext().getFragment().getArguments().getInt("refreshColorDef", bgColor);
            }
            List arrayList = new ArrayList();
            List components = iModule.getComponents();
            // Items are flattened in component order, so a position in arrayList is the adapter
            // position used by startPreview and getPlayerContainer.
            for (int i = 0; i < components.size(); i++) {
                arrayList.addAll(((ModuleComponent) components.get(i)).getItems());
            }
            if (!arrayList.isEmpty()) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null) {
                    ListDefaultAdapter listDefaultAdapter = new ListDefaultAdapter<>(getContext());
                    adapter = listDefaultAdapter;
                    listDefaultAdapter.setData(arrayList).setConfig(iModule.getPageContext().getViewTypeSupport()).setLevel(3).setPageContext(iModule.getPageContext());
                    recyclerView.setAdapter(adapter);
                } else {
                    // With an existing adapter, an unchanged item count rebinds cells in place
                    // with notifyItemRangeChanged. A different count falls back to a full
                    // notifyDataSetChanged.
                    int itemCount = adapter.getItemCount();
                    ((ListDefaultAdapter) adapter).setData(arrayList);
                    if (itemCount == arrayList.size()) {
                        adapter.notifyItemRangeChanged(0, arrayList.size());
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
                this.adapter = (ListDefaultAdapter) adapter;
                // pick the first item that can play a vod preview or a running live preview
                Iterator it = arrayList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        ComponentItem componentItem = (ComponentItem) it.next();
                        // The first matching item wins: a vod preview, or a live preview whose
                        // live state equals 1; other live states are passed over.
                        if (componentItem != null && (PlayConfigHelper.isVodPreview(componentItem) || (PlayConfigHelper.isLivePreview(componentItem) && PlayConfigHelper.getLiveState(componentItem) == 1))) {
                            this.currentItem = componentItem;
                            this.itemIndex = arrayList.indexOf(componentItem);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // The preview starts automatically only in the STATE_HEADER_LOCK sort state. It is
            // deferred through post, and any pending start is removed first so only one runs.
            if (HomeTabFragmentConentViewDelegate.sortTopState == HomeTabFragmentConentViewDelegate.SortTopState.STATE_HEADER_LOCK) {
                removeCallbacks(this.startPreviewTask);
                post(this.startPreviewTask);

            }
        }
        // A non-zero sceneBgColor is painted as the background with the small grid margin; zero or
        // no style visitor gives a transparent background and the large margin.
        if (iModule.getPageContext().getStyleVisitor() != null) {
            int styleColor = iModule.getPageContext().getStyleVisitor().getStyleColor("sceneBgColor");
            if (styleColor != 0) {
                setBackgroundColor(styleColor);
                setRvMarginTop(false);
            } else {
                setBackgroundColor(Color.TRANSPARENT);
                setRvMarginTop(true);
            }
        } else {
            setBackgroundColor(Color.TRANSPARENT);
            setRvMarginTop(true);
        }
    }

    /**
     * true selects topMarginLarge (84dp) and false selects topMarginSmall (9dp); the layout params
     * are set again so the new margin takes effect.
     */
    public void setRvMarginTop(boolean b) {
        if (this.recyclerView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.recyclerView.getLayoutParams();
            layoutParams.topMargin = b ? topMarginLarge : topMarginSmall;
            this.recyclerView.setLayoutParams(layoutParams);
        }
    }

}
