/*
 * Presents a theatre collection card. init reads tile mode from the parent component's config,
 * fills the header views, and builds one text tab per tab node. It then binds the inner
 * RecyclerView to the component's adapter, sharing the page list's view pool, and registers the
 * attach and scroll listeners. The tab indicator's auto-scroll is cancelled when the page list is
 * dragged, on fragment pause, when the fragment is hidden and on detach. It restarts when the page
 * list settles to idle after a drag, and the indicator returns to the model's selected tab on
 * resume, on becoming visible and on attach. The page scroll listener is added in init and on
 * attach, and removed on detach.
 */
package com.alibaba.vase.v2.petals.theatrecollection.presenter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.action.ActionRouter2;
import app.feature.widget.petals.theatre.collection.presenter.TheatreItemDecoration;
import app.feature.widget.petals.theatre.collection.presenter.TheatreTabClickListener;
import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import app.log3.Logger2;
import app.style.DimenStyleParser;
import app.pip.state.ResponsiveIntelligence;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.vase.v2.petals.theatrecollection.contract.TheatreCollectionContract$Model;
import com.alibaba.vase.v2.petals.theatrecollection.contract.TheatreCollectionContract$Presenter;
import com.alibaba.vase.v2.petals.theatrecollection.contract.TheatreCollectionContract$View;
import com.alibaba.vase.v2.petals.theatrecollection.view.TheatreCollectionTabIndicator;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TheatreCollectionPresenter<M extends TheatreCollectionContract$Model, V extends TheatreCollectionContract$View> extends AbsPresenter<M, V, ComponentItem> implements TheatreCollectionContract$Presenter<M, ComponentItem>, View.OnClickListener, View.OnAttachStateChangeListener {
    /**
     * The item bound by the last init, compared against the next item to decide whether view
     * holders must be reset.
     */
    public ComponentItem currentData;
    /**
     * Taken once from the page fragment's RecyclerView, so the inner list shares recycled holders
     * with the page list.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * When true the inner adapter is capped and the view is laid out in tile mode.
     */
    public boolean tileMode = false;
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Starts at -1 so that a first settling state is not treated as following a drag.
        public int previousState = -1;
        // Set while a drag or its fling is in progress, and cleared by any other transition.
        public boolean pendingAutoScroll = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Logger2.logVerbose("TheatreCollectionPresenter", MiscUtils.concat("state: ", newState));
            // State 1 is SCROLL_STATE_DRAGGING, so the pending auto-scroll runnable is cancelled
            // while the user drags the page.
            if (newState == 1) {
                this.pendingAutoScroll = true;
                TheatreCollectionTabIndicator tabIndicator = ((TheatreCollectionContract$View) TheatreCollectionPresenter.this.mView).getTabIndicator();
                tabIndicator.removeCallbacks(tabIndicator.autoScrollRunnable);
            } else if (newState == 2 && this.previousState == 1) {
                this.pendingAutoScroll = true;
            } else if (newState != 0 || !this.pendingAutoScroll) {
                this.pendingAutoScroll = false;
            } else {
                this.pendingAutoScroll = false;
                ((TheatreCollectionContract$View) TheatreCollectionPresenter.this.mView).getTabIndicator().startAutoScroll();
            }
            // Recorded after the branches, because the settling test above needs the state from
            // before this call.
            this.previousState = newState;
        }
    };

    public TheatreCollectionPresenter(String namespace, String key, View view, IService service, String parentKey) {
        super(namespace, key, view, service, parentKey);
    }

    @Override
    public void init(ComponentItem componentItem) {
        // Raw config value, 0 whenever it is absent or unreadable.
        int tileModeValue;
        super.init(componentItem);
        if (componentItem != null) {
            initViews();
            boolean isResponsiveSupported = ResponsiveIntelligence.isResponsiveSupported();
            // Any missing link in the component, property, parent or config chain, or a missing
            // "isTileMode" key, gives 0.
            if (componentItem.getComponent() == null || componentItem.getComponent().getProperty() == null || componentItem.getComponent().getProperty().getParent() == null || componentItem.getComponent().getProperty().getParent().config == null || !componentItem.getComponent().getProperty().getParent().config.containsKey("isTileMode")) {
                tileModeValue = 0;
            } else {
                try {
                    // Any exception while reading the value also falls back to 0, and the stack
                    // trace is printed only when DebugConfig.isDebug() is true.
                    tileModeValue = componentItem.getComponent().getProperty().getParent().config.getInteger("isTileMode").intValue();
                } catch (Exception e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                    tileModeValue = 0;
                }
            }
            // Responsive support always forces tile mode off. Otherwise tile mode is on only for
            // exactly 1, so a value of 2 gives false.
            if (isResponsiveSupported) {
                this.tileMode = false;
            } else {
                this.tileMode = 1 == tileModeValue;
            }
            ((TheatreCollectionContract$View) this.mView).getTheatreClickAreaView().setOnClickListener(this);
            ((TheatreCollectionContract$View) this.mView).getTitleView().setOnClickListener(this);
            ((TheatreCollectionContract$View) this.mView).getEntryTextView().setOnClickListener(this);
            // The component nodes are first filtered through isTabNode, and only the filtered list
            // drives tab creation.
            List<Node> allComponentNodes = ((TheatreCollectionContract$Model) this.mModel).getAllComponentNodes();
            TheatreCollectionTabIndicator tabIndicator = ((TheatreCollectionContract$View) this.mView).getTabIndicator();
            // Clearing the old tabs and resetting the selection keeps a rebind from stacking tabs
            // from the previous item.
            tabIndicator.tabContainer.removeAllViews();
            tabIndicator.selectedIndex = 0;
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < allComponentNodes.size(); i++) {
                if (((TheatreCollectionContract$View) this.mView).getTabIndicator().isTabNode(allComponentNodes.get(i))) {
                    arrayList.add(allComponentNodes.get(i));
                }
            }
            // Counts the non-null filtered nodes, and later decides whether the indicator is
            // shown.
            int tabCount = 0;
            for (int index = 0; index < arrayList.size(); index++) {
                if (arrayList.get(index) != null) {
                    tabCount++;
                    TheatreCollectionTabIndicator tabIndicator2 = ((TheatreCollectionContract$View) this.mView).getTabIndicator();
                    Node node = (Node) arrayList.get(index);
                    // Margins use the size of the filtered list, so null entries still count
                    // toward which index is last.
                    int size = arrayList.size();
                    String title = ((TheatreCollectionContract$Model) this.mModel).getTitle();
                    if (tabIndicator2.isTabNode(node)) {
                        // The tab text is the node data's "title", and it is compared with the
                        // model title to pick the selected tab.
                        String string = node.getData().getString("title");
                        YKTextView yKTextView = new YKTextView(tabIndicator2.getContext());
                        yKTextView.setId(R.id.text);
                        yKTextView.setMaxLines(1);
                        yKTextView.setGravity(Gravity.CENTER);
                        yKTextView.setTextColor(tabIndicator2.unselectedColor);
                        yKTextView.setEllipsize(TextUtils.TruncateAt.END);
                        yKTextView.setText(string);
                        yKTextView.setOnClickListener(tabIndicator2.itemClickListener);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        yKTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(tabIndicator2.context, "top_tabbar_text").intValue());
                        boolean equals = string.equals(title);
                        tabIndicator2.updateTabStyle(yKTextView, equals);
                        // The first tab gets itemSpacing on the left and the last gets itemSpacing
                        // on the right, with horizontalSpacing between tabs. With three tabs this
                        // gives itemSpacing, T0, horizontalSpacing, T1, horizontalSpacing, T2,
                        // itemSpacing. A single tab takes the index 0 branch.
                        if (index == 0) {
                            layoutParams.leftMargin = tabIndicator2.itemSpacing;
                            layoutParams.rightMargin = tabIndicator2.horizontalSpacing;
                        } else if (index == size - 1) {
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = tabIndicator2.itemSpacing;
                        } else {
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = tabIndicator2.horizontalSpacing;
                        }
                        tabIndicator2.tabContainer.addView(yKTextView, layoutParams);
                        // An exposure-only tracker is bound only when the component found by this
                        // title has a property whose action carries a report extend.
                        if (!TextUtils.isEmpty(string) && ((TheatreCollectionContract$Model) this.mModel).getComponentOfTitle(string) != null && ((TheatreCollectionContract$Model) this.mModel).getComponentOfTitle(string).getProperty() != null) {
                            BasicComponentValue basicComponentValue = (BasicComponentValue) ((TheatreCollectionContract$Model) this.mModel).getComponentOfTitle(string).getProperty();
                            Action action = basicComponentValue.action;
                            if (!(action == null || action.getReportExtend() == null)) {
                                ServiceFacade.bindTracker(yKTextView, DebugModule.buildItemParams(basicComponentValue.action.getReportExtend(), null), "default_exposure_only");
                            }
                        }
                        if (equals) {
                            // The tab just added becomes the selected index. If several titles
                            // match, the last one wins.
                            tabIndicator2.selectedIndex = tabIndicator2.tabContainer.getChildCount() - 1;
                        }
                    }
                }
            }
            // The indicator shows only with two or more tabs, and a single tab or none hides it.
            if (tabCount > 1) {
                ((TheatreCollectionContract$View) this.mView).getTabIndicator().setVisibility(View.VISIBLE);
            } else {
                ((TheatreCollectionContract$View) this.mView).getTabIndicator().setVisibility(View.GONE);
            }
            ((TheatreCollectionContract$View) this.mView).getTabIndicator().setScrollInterval(((TheatreCollectionContract$Model) this.mModel).getScrollInterval());
            ((TheatreCollectionContract$View) this.mView).getTabIndicator().scrollToTab(((TheatreCollectionContract$Model) this.mModel).getIndicatorSelectedPosition());
            ((TheatreCollectionContract$View) this.mView).getTabIndicator().setTabClickListener(new TheatreTabClickListener(this));
            // Adapter binding and tile layout are skipped when the item has no component or the
            // view has no RecyclerView.
            if (componentItem.getComponent() != null && ((TheatreCollectionContract$View) this.mView).getRecyclerView() != null) {
                // The pool is borrowed only while still unset and only when the page has a
                // fragment and a page RecyclerView.
                if (this.recycledViewPool == null && componentItem.getPageContext().getFragment() != null && MiscUtils.getPageRecyclerView(componentItem) != null) {
                    this.recycledViewPool = componentItem.getPageContext().getFragment().getRecyclerView().getRecycledViewPool();
                    ((TheatreCollectionContract$View) this.mView).getRecyclerView().setRecycledViewPool(this.recycledViewPool);
                }
                MiscUtils.bindComponentAdapter(componentItem, ((TheatreCollectionContract$View) this.mView).getRecyclerView(), false);
                // The cast assumes bindComponentAdapter left a VBaseAdapter on the inner list. The
                // count is read before it is overridden below.
                int itemCount = ((VBaseAdapter) ((TheatreCollectionContract$View) this.mView).getRecyclerView().getAdapter()).getItemCount();
                if (this.tileMode) {
                    // Tile mode shows at most six items.
                    ((VBaseAdapter) ((TheatreCollectionContract$View) this.mView).getRecyclerView().getAdapter()).setItemCount(Math.min(itemCount, 6));
                } else {
                    ((VBaseAdapter) ((TheatreCollectionContract$View) this.mView).getRecyclerView().getAdapter()).setItemCount(itemCount);
                }
                ((TheatreCollectionContract$View) this.mView).initTileMode(this.tileMode);
            }
            // Rebinding the same item keeps the existing view holders, and only a different item
            // resets them.
            if (componentItem != this.currentData) {
                ((TheatreCollectionContract$View) this.mView).resetViewHolder();
            }
            this.currentData = componentItem;
            // The same spacing sizes both the view's item space and the new item decoration.
            int columnSpacing = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_column_spacing");
            ((TheatreCollectionContract$View) this.mView).setItemSpace(columnSpacing);
            // Removing index 0 before adding keeps repeated init from stacking decorations, as
            // long as this is the only decoration the list gets.
            if (((TheatreCollectionContract$View) this.mView).getRecyclerView().getItemDecorationCount() > 0) {
                ((TheatreCollectionContract$View) this.mView).getRecyclerView().removeItemDecorationAt(0);
            }
            ((TheatreCollectionContract$View) this.mView).getRecyclerView().addItemDecoration(new TheatreItemDecoration(this, columnSpacing));
            ((TheatreCollectionContract$View) this.mView).getRenderView().removeOnAttachStateChangeListener(this);
            ((TheatreCollectionContract$View) this.mView).getRenderView().addOnAttachStateChangeListener(this);
            // Needs mData set by super.init, since the fragment is read from its page context.
            setScrollListener();
        }
    }

    /**
     * Copies model values into the header views as they are paired here: setEntryText receives
     * getBgBottomImage, setTitle receives getADIcon, and setSubtitle receives getEntryText.
     * Trackers are bound only for actions that carry a report extend.
     */
    public final void initViews() {
        ((TheatreCollectionContract$View) this.mView).setBrandIcon(((TheatreCollectionContract$Model) this.mModel).getBrandIcon());
        ((TheatreCollectionContract$View) this.mView).setEntryText(((TheatreCollectionContract$Model) this.mModel).getBgBottomImage());
        ((TheatreCollectionContract$View) this.mView).setTitleWithLine(((TheatreCollectionContract$Model) this.mModel).getBgTopImage(), ((TheatreCollectionContract$Model) this.mModel).hasNoTopImage());
        ((TheatreCollectionContract$View) this.mView).setTitle(((TheatreCollectionContract$Model) this.mModel).getADIcon());
        ((TheatreCollectionContract$View) this.mView).setSubtitle(((TheatreCollectionContract$Model) this.mModel).getEntryText(), !((TheatreCollectionContract$Model) this.mModel).hasADIcon());
        // The title view gets full tracking from the AD action's report extend.
        if (!(((TheatreCollectionContract$Model) this.mModel).getADAction() == null || ((TheatreCollectionContract$Model) this.mModel).getADAction().getReportExtend() == null)) {
            bindAutoTracker(((TheatreCollectionContract$View) this.mView).getTitleView(), DebugModule.buildItemParams(((TheatreCollectionContract$Model) this.mModel).getADAction().getReportExtend(), null), "all_tracker");
        }
        // One parameter map from the entry action is shared by the click area, which gets full
        // tracking, and the entry text, which gets click-only tracking. Each is bound only when
        // that view is visible.
        if (!(((TheatreCollectionContract$Model) this.mModel).getEntryAction() == null || ((TheatreCollectionContract$Model) this.mModel).getEntryAction().getReportExtend() == null)) {
            Map<String, String> buildItemParams = DebugModule.buildItemParams(((TheatreCollectionContract$Model) this.mModel).getEntryAction().getReportExtend(), null);
            if (DebugModule.isVisible(((TheatreCollectionContract$View) this.mView).getTheatreClickAreaView())) {
                bindAutoTracker(((TheatreCollectionContract$View) this.mView).getTheatreClickAreaView(), buildItemParams, "all_tracker");
            }
            if (DebugModule.isVisible(((TheatreCollectionContract$View) this.mView).getEntryTextView())) {
                bindAutoTracker(((TheatreCollectionContract$View) this.mView).getEntryTextView(), buildItemParams, "only_click_tracker");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The title routes the AD action, while the entry text and the click area both route the
        // entry action. Any other view is ignored.
        if (view == ((TheatreCollectionContract$View) this.mView).getTitleView()) {
            ActionRouter2.doAction(this.mService, ((TheatreCollectionContract$Model) this.mModel).getADAction());
        } else if (view == ((TheatreCollectionContract$View) this.mView).getEntryTextView() || view == ((TheatreCollectionContract$View) this.mView).getTheatreClickAreaView()) {
            ActionRouter2.doAction(this.mService, ((TheatreCollectionContract$Model) this.mModel).getEntryAction());
        }
    }

    @Override
    public boolean onMessage(String topic, Map<String, Object> params) {
        // Handles fragment lifecycle topics for the tab indicator. Every topic, handled or not, is
        // still passed to super.
        switch (topic) {
            case "kubus://fragment/notification/on_fragment_pause": {
                if (this.mView != null && ((TheatreCollectionContract$View) this.mView).getTabIndicator() != null) {
                    TheatreCollectionTabIndicator tabIndicator = ((TheatreCollectionContract$View) this.mView).getTabIndicator();
                    tabIndicator.removeCallbacks(tabIndicator.autoScrollRunnable);
                }
                break;
            }
            case "kubus://fragment/notification/on_fragment_user_visible_hint": {
                if (params != null) {
                    // When visible, the indicator jumps to the model's selected position. When
                    // hidden, the pending auto-scroll runnable is cancelled.
                    if ((Boolean) params.get("isVisibleToUser")) {
                        ((TheatreCollectionContract$View) this.mView).getTabIndicator().scrollToTab(((TheatreCollectionContract$Model) this.mModel).getIndicatorSelectedPosition());
                    } else {
                        TheatreCollectionTabIndicator tabIndicator = ((TheatreCollectionContract$View) this.mView).getTabIndicator();
                        tabIndicator.removeCallbacks(tabIndicator.autoScrollRunnable);
                    }
                }
                break;
            }
            case "kubus://fragment/notification/on_fragment_resume": {
                // Guards against a missing view, indicator or model before restoring the tab
                // position on resume.
                if (this.mView != null && ((TheatreCollectionContract$View) this.mView).getTabIndicator() != null && this.mModel != null) {
                    ((TheatreCollectionContract$View) this.mView).getTabIndicator().scrollToTab(((TheatreCollectionContract$Model) this.mModel).getIndicatorSelectedPosition());
                }
                break;
            }
            default:
                break;
        }
        return super.onMessage(topic, params);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Restores the selected tab and re-registers the page scroll listener, which detach
        // removes.
        TheatreCollectionTabIndicator tabIndicator = ((TheatreCollectionContract$View) this.mView).getTabIndicator();
        if (tabIndicator != null) {
            tabIndicator.scrollToTab(((TheatreCollectionContract$Model) this.mModel).getIndicatorSelectedPosition());
        }
        setScrollListener();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        TheatreCollectionTabIndicator tabIndicator = ((TheatreCollectionContract$View) this.mView).getTabIndicator();
        if (tabIndicator != null) {
            // Cancels pending auto-scroll while the card is off screen.
            tabIndicator.removeCallbacks(tabIndicator.autoScrollRunnable);
        }
        // Reads the fragment from mData, so this relies on init having bound an item.
        GenericFragment fragment = this.mData.getPageContext().getFragment();
        if (!(fragment == null || fragment.getRecyclerView() == null)) {
            // Removing the listener on detach stops an off-screen card from reacting to page
            // scroll states.
            fragment.getRecyclerView().removeOnScrollListener(this.scrollListener);
        }
    }

    @Override
    public StyleVisitor getCurrentComponentStyleVisitor() {
        // Style lookups for this presenter are delegated to the model's current component.
        return ((TheatreCollectionContract$Model) this.mModel).getCurrentComponentStyleVisitor();
    }

    public void setScrollListener() {
        // Removing before adding means repeated calls from init and each attach leave a single
        // registration on the page list.
        GenericFragment fragment = this.mData.getPageContext().getFragment();
        if (fragment != null && fragment.getRecyclerView() != null) {
            fragment.getRecyclerView().removeOnScrollListener(this.scrollListener);
            fragment.getRecyclerView().addOnScrollListener(this.scrollListener);
        }
    }

    /**
     * Sends custom event 2101 under the action's report-extend page name, with item parameters
     * built from that report extend. Nothing is sent when the action or its report extend is null.
     */
    public final void reportPageEvent() {
        if (((TheatreCollectionContract$Model) this.mModel).getAction() != null && ((TheatreCollectionContract$Model) this.mModel).getAction().getReportExtend() != null) {
            Map<String, String> buildItemParams = DebugModule.buildItemParams(((TheatreCollectionContract$Model) this.mModel).getAction().getReportExtend(), null);
            ServiceFacade.utCustomEvent(((TheatreCollectionContract$Model) this.mModel).getAction().getReportExtend().pageName, 2101, "", "", "", buildItemParams);
        }
    }

    /**
     * Builds the presenter from an existing model and view instead of from a namespace and key.
     * The tile flag and scroll listener start the same as with the other constructor.
     */
    public TheatreCollectionPresenter(M model, V view, IService service, String config) {
        super(model, view, service, config);
    }
}
