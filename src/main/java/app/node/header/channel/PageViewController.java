/*
 * Presents a channel page with a collapsible header, a tab strip and a view pager of channel
 * fragments, and keeps them in step as tabs change. The constructor builds the style store and
 * view holder and registers the toolbar, tab layout and holder with the page helper; initialize
 * then puts the content view into the host's container. setChannels stores per-tab styles, styles
 * the toolbar and background, builds a fresh pager adapter and tabs, and posts a first
 * onPageSelected. Each page selection updates fragment selection, the refresh mode and the header
 * shown through showHeader. Lifecycle callbacks manage event-bus registration and the app bar
 * offset listener, and uninstall drops the controller's references.
 */
package app.node.header.channel;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.ViewPager;

import app.common.helpers.MiscUtils;
import app.log3.ColorParser;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.detail.switches.DetailIntentParser;
import app.channel.page.ChannelPageHost;
import app.channel.page.PagePresenter;
import app.node.page.ChannelPagerAdapter;
import app.node.page.NodePageController;
import app.node.pagestate.PageHelper;
import app.pip.state.ResponsiveIntelligence;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.pom.property.Channel;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.node.app.NodeHeaderFragment;
import com.youku.node.content.HeaderStateListener;
import com.youku.node.view.TabLayout;
import com.youku.node.view.TopTabLayout;
import com.youku.node.view.toolbar.TopDoubleTabToolbar;
import com.youku.widget.YKSwipeRefreshLayout;

import androidx.fragment.app.FragmentTransaction;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the page presenter, handing out the view holder and style store it built itself, and
 * implements the pager's page-change callbacks, which mostly forward to the host.
 */
public class PageViewController implements PagePresenter<ChannelPageHolder, PageStyleStore>
        , ViewPager.OnPageChangeListener {

    /**
     * Supplies the activity, content view delegate, pager adapter and node parser; set to null by
     * uninstall.
     */
    public ChannelPageHost host;

    /**
     * Per-tab styles and the header node; rebuilt by each setChannels and set to null by
     * uninstall.
     */
    public PageStyleStore styleStore;

    /**
     * Replaced by a new adapter from the host on each setChannels whose node has children and
     * whose holder has a pager; null before that and after uninstall, so callers check it.
     */
    public ChannelPagerAdapter pagerAdapter;

    /**
     * Owns the content view, pager, tab layout, app bar, refresh layout and header fragment used
     * throughout; null after uninstall.
     */
    public ChannelPageHolder viewHolder;

    /**
     * Collects header-state listeners: the toolbar and tab layout when present, the holder, and
     * any header fragment that showHeader adds.
     */
    public PageHelper pageHelper;

    public PageViewController(ChannelPageHost host) {
        this.host = host;
        this.pageHelper = new PageHelper();
        if (this.styleStore == null) {
            this.styleStore = new PageStyleStore(host);
        }

        if (this.viewHolder == null) {
            // The holder is built around the host's content view delegate, which also supplies the
            // container and toolbar used later.
            NodePageController delegate = host.getContentViewDelegate();
            this.viewHolder = new ChannelPageHolder(delegate);
        }

        if (this.viewHolder != null) {
            this.viewHolder.presenter = this;
            GenericActivity activity = host.getGenericActivity();
            this.viewHolder.context = activity;
            // If view creation throws, the error is only logged and contentView is left
            // unassigned, so initialize may add nothing to the container.
            try {
                this.viewHolder.contentView = this.viewHolder.createView(activity);
            } catch (Exception e) {
                TLog.loge("PageView", MiscUtils.buildMessage("create PageView error: ").append(e.getLocalizedMessage()).toString());
            }
            // The toolbar is registered only when it implements HeaderStateListener and the tab
            // layout only when present; the holder itself is always registered.
            if (this.viewHolder.getToolbar() instanceof HeaderStateListener) {
                this.pageHelper.addListener((HeaderStateListener) this.viewHolder.getToolbar());
            }
            if (this.viewHolder.tabLayout != null) {
                this.pageHelper.addListener(this.viewHolder.tabLayout);
            }
            this.pageHelper.addListener(this.viewHolder);
        }
    }

    /** The page's view holder, made with the controller. */
    @Override
    public ChannelPageHolder createView(NodePageController nodePageController) {
        return viewHolder;
    }

    /** The page's style store, made with the controller. */
    @Override
    public PageStyleStore createModel(ChannelPageHost channelPageHost) {
        return styleStore;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public GenericActivity getActivity() {
        // Null once uninstall has cleared the host.
        return this.host == null ? null : this.host.getGenericActivity();
    }

    @Nullable
    @Override
    public Fragment getCurrentFragment() {
        Fragment fragment = null;
        // Prefer the fragment at the pager's current item; if there is none there, fall back to
        // the adapter's current primary item.
        if (this.pagerAdapter != null && this.viewHolder != null && this.viewHolder.viewPager != null) {
            fragment = this.pagerAdapter.getFragment(this.viewHolder.viewPager.getCurrentItem());
        }
        if (fragment == null && this.pagerAdapter != null) {
            fragment = this.pagerAdapter.getmCurrentPrimaryItem();
        }
        return fragment;
    }

    @Nullable
    @Override
    public Fragment getFragment(int position) {
        // Null before an adapter exists or after uninstall.
        return this.pagerAdapter == null ? null : this.pagerAdapter.getFragment(position);
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View getRootView() {
        // Null after uninstall has dropped the holder.
        return this.viewHolder == null ? null : this.viewHolder.contentView;
    }

    @Override
    public void initialize() {
        if (this.viewHolder != null) {
            // The holder keeps the container so uninstall can later remove the content view from
            // it.
            FrameLayout container = this.host.getContentViewDelegate().container;
            this.viewHolder.container = container;
            if (this.viewHolder.contentView != null && container != null) {
                // Index 0 places the content view beneath any children the container already has,
                // filling it in both directions.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.addView(this.viewHolder.contentView, 0, params);
            }
            // Starts header offset tracking; onPause and onResume later remove and re-add the same
            // listener.
            if (this.viewHolder.appBarLayout != null) {
                this.viewHolder.appBarLayout.addOnOffsetChangedListener(this.viewHolder.offsetListener);
            }
        }
    }

    @Override
    public void setChannels(List<Channel> channels, int selectPosition, Node node) {
        if (this.viewHolder == null || this.host == null) {
            return;
        }
        // Styles from the previous call are dropped first, so a list with no styled channels
        // leaves the store with none.
        this.styleStore.styles = null;
        if (channels != null && !channels.isEmpty()) {
            int count = channels.size();
            Map<Integer, Style> styleMap = null;
            for (int i = 0; i < count; i ++) {
                Channel channel = channels.get(i);
                // Only channels with a non-empty style get an entry, keyed by list index; e.g.
                // three channels with only the second styled give {1: style}, so getStyleAt(0) and
                // getStyleAt(2) return null.
                if (channel != null && channel.style != null && !channel.style.isEmpty()) {
                    if (styleMap == null) {
                        styleMap = new HashMap<>();
                    }
                    Style style = new Style();
                    JSONObject jsonObject = new JSONObject();
                    // The channel's style map is copied into a fresh JSONObject that becomes the
                    // Style's data.
                    jsonObject.putAll(channel.style);
                    style.setData(jsonObject);
                    styleMap.put(i, style);
                }
            }
            this.styleStore.styles = styleMap;
        }
        if (this.pageHelper != null) {
            this.pageHelper.reset();
        }
        // Style of the selected tab; null when that channel had no style or selectPosition has no
        // entry.
        Style style = this.styleStore.getStyleAt(selectPosition);
        // The container background and a double-tab toolbar's style change only when the selected
        // style carries sceneBgColor.
        if (this.host != null
                && this.host.getContentViewDelegate() != null
                && this.host.getContentViewDelegate().container != null
                && style != null
                && style.visitor != null
                && style.visitor.hasStyleValue("sceneBgColor")) {

            this.host.getContentViewDelegate().container.setBackgroundColor(
                    ColorParser.parseColor(style.visitor.getStyleStringValue("sceneBgColor")));

            if (this.viewHolder.getToolbar() instanceof TopDoubleTabToolbar) {
                this.viewHolder.getToolbar().setStyle(style);
                ((TopDoubleTabToolbar)this.viewHolder.getToolbar()).updateColorState(true);
            }
        }
        // showHeader is called for its side effect too, creating or updating the header fragment
        // for the store's header node; a true result expands the app bar so the header is in view.
        if (showHeader(this.styleStore.getHeaderNode(), style)) {
            if (this.viewHolder.appBarLayout != null) {
                this.viewHolder.appBarLayout.setExpanded(true);
            }
        }
        // Runs only when the host's toolbar is a double-tab toolbar; tabBound makes its tabs be
        // built just once, so later calls skip to the listener and style updates.
        if (this.host.getContentViewDelegate().toolbar instanceof TopDoubleTabToolbar) {
            TopDoubleTabToolbar toolbar = (TopDoubleTabToolbar) this.host.getContentViewDelegate().toolbar;
            if (!toolbar.tabBound) {
                toolbar.tabBound = true;
                TopTabLayout tabLayout = toolbar.tabLayout;
                // Earlier tabs are removed before new ones are added; a null or empty list hides
                // the tab layout instead.
                tabLayout.tabContainer.removeAllViews();
                tabLayout.channels = channels;
                if (channels != null && channels.size() != 0) {
                    tabLayout.setVisibility(View.VISIBLE);
                    tabLayout.setCurrentPosition(selectPosition);
                    tabLayout.setClickedPosition(selectPosition);
                    try {
                        // Each channel becomes a centered TextView tagged with its Channel and
                        // sharing the layout's click listener; the first has no left margin, the
                        // rest dim_10, and only the selected index gets the larger
                        // resource_size_18 text.
                        for (int i = 0, k = channels.size(); i < k; i ++) {
                            TextView tab = new TextView(tabLayout.getContext());
                            int leftSpace = DimenUtils.getPixelSize(tabLayout.getContext(), R.dimen.dim_10);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            params.leftMargin = i == 0 ? 0 : leftSpace;
                            tab.setText(channels.get(i).title);
                            tab.setGravity(Gravity.CENTER);
                            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    DimenUtils.getPixelSize(i == selectPosition
                                            ? R.dimen.resource_size_18
                                            : R.dimen.resource_size_15));
                            tab.setTextColor(tabLayout.unselectedTextColor);
                            tab.setTag(channels.get(i));
                            tab.setOnClickListener(tabLayout.tabClickListener);
                            tabLayout.tabContainer.addView(tab, params);
                        }
                        // Styles are updated once all tabs exist, and the scroll to the selected
                        // tab happens only if that index is within the tabs added.
                        tabLayout.updateTabStyles();
                        if (tabLayout.tabContainer != null && tabLayout.selectedPosition < tabLayout.tabContainer.getChildCount()) {
                            tabLayout.scrollToTab(tabLayout.selectedPosition);
                        }
                    } catch (Exception e) {
                        Logger2.logErrorWithTag("STabLayout", e.getLocalizedMessage());
                    }
                } else {
                    tabLayout.setVisibility(View.GONE);
                }
            }
            ChannelPageHolder presenter = this.viewHolder;
            TopTabLayout tabLayout = toolbar.tabLayout;
            // The holder is added as a tab tap listener at most once, even across repeated calls.
            if (!tabLayout.tabTapListeners.contains(presenter))
                tabLayout.tabTapListeners.add(presenter);
            // Style and the holder's selected tab are updated on every call, even when tabs were
            // already bound.
            toolbar.setStyle(style);
            this.viewHolder.selectedTab = selectPosition;
        }
        // Set once the adapter has been given its data; only then is a first onPageSelected
        // posted.
        boolean isModuleTab = false;
        // Pager setup runs only when node has at least one child; otherwise setChannels ends after
        // styling.
        if (node != null && node.children != null && node.children.size() > 0) {
            // Given channels, they and selectPosition are the tabs and node is the selected tab's
            // node. Without them the tabs come from node: pair.first holds the tab channels and
            // pair.second the page index. An out-of-range index leaves selectNode null, but the
            // index is still passed to the adapter and pager.
            List tabChannels;
            Node selectNode = null;
            int pageIndex;
            if (channels != null) {
                tabChannels = channels;
                selectNode = node;
                pageIndex = selectPosition;
            } else {
                Pair pair = DebugModule.buildChannelList(node,
                        this.host.getNodeParser().getChannelKey());
                tabChannels = (List) pair.first;
                pageIndex = (Integer) pair.second;
                if (pageIndex >= 0 && pageIndex < node.children.size()) {
                    selectNode = node.children.get(pageIndex);
                }
            }

            // With a pager present, a fresh adapter is requested and attached; without one, any
            // earlier adapter is reused below.
            if (this.viewHolder.viewPager != null) {
                if (this.host != null) {
                    this.pagerAdapter = this.host.createViewPagerAdapter();
                }
                if (this.pagerAdapter != null) {
                    this.viewHolder.viewPager.setAdapter(pagerAdapter);
                }
                this.viewHolder.viewPager.setVisibility(View.VISIBLE);
            }
            if (this.pagerAdapter != null) {
                // The header node and the pending node with its index are handed over before
                // setDataset and notifyDataSetChanged, so they are in place when the adapter is
                // told of the new data.
                this.pagerAdapter.pendingHeaderNode = this.styleStore.getHeaderNode();
                this.pagerAdapter.setPendingNode(selectNode, pageIndex);
                this.pagerAdapter.setDataset(tabChannels);
                this.pagerAdapter.notifyDataSetChanged();
                if (this.viewHolder.viewPager != null) {
                    // false jumps straight to the page with no scroll animation, unlike
                    // setCurrentItem(int), which animates.
                    this.viewHolder.viewPager.setCurrentItem(pageIndex, false);
                }
                ChannelPageHolder holder = this.viewHolder;
                // Alignment comes from the store's tab config and is null without one.
                String tabAlignment = this.styleStore.getTabConfig() == null ? null : this.styleStore.getTabConfig().tabAlignment;
                TabLayout tabLayout = holder.tabLayout;
                if (tabLayout != null) {
                    // The holder's tab layout is shown only for more than one tab; one tab, none
                    // or a null list hides it.
                    if (tabChannels != null && tabChannels.size() > 1) {
                        tabLayout.setTabStyle(tabAlignment);
                        tabLayout.setVisibility(View.VISIBLE);
                        tabLayout.setViewPager(holder.viewPager);
                        if (style != null && style.visitor != null) {
                            TextUtils.isEmpty(style.visitor.getStyleStringValue("navBgImg"));
                            String navBgColor = style.visitor.getStyleStringValue("navBgColor");
                            TextUtils.isEmpty(navBgColor);
                            // The scene color falls back to sceneBgColor_v2 when sceneBgColor is
                            // empty.
                            String sceneBgColor = style.visitor.getStyleStringValue("sceneBgColor");
                            if (TextUtils.isEmpty(sceneBgColor)) {
                                sceneBgColor = style.visitor.getStyleStringValue("sceneBgColor_v2");
                            }
                            tabLayout.setBackgroundColors(ColorParser.parseColor(navBgColor),
                                    ColorParser.parseColor(sceneBgColor));
                            // Tab text colors come from the navTextSelectColor and
                            // navTextUnSelectColor pair, else from navColor and navSubColor; a
                            // pair is used only when both values are non-empty, otherwise the
                            // layout's colors are left as they are.
                            if (!TextUtils.isEmpty(style.visitor.getStyleStringValue("navTextSelectColor"))
                                    && !TextUtils.isEmpty(style.visitor.getStyleStringValue("navTextUnSelectColor"))) {
                                int selectColor = ColorParser.parseColor(style.visitor.getStyleStringValue("navTextSelectColor"));
                                int unSelectColor = ColorParser.parseColor(style.visitor.getStyleStringValue("navTextUnSelectColor"));
                                tabLayout.mSelectedTextColor = selectColor;
                                tabLayout.mNormalTextColor = unSelectColor;
                            } else if (!TextUtils.isEmpty(style.visitor.getStyleStringValue("navColor"))
                                    && !TextUtils.isEmpty(style.visitor.getStyleStringValue("navSubColor"))) {
                                int selectColor = ColorParser.parseColor(style.visitor.getStyleStringValue("navColor"));
                                int unSelectColor = ColorParser.parseColor(style.visitor.getStyleStringValue("navSubColor"));
                                tabLayout.mSelectedTextColor = selectColor;
                                tabLayout.mNormalTextColor = unSelectColor;
                            }
                        }
                        // Tabs are set with pageIndex as the selection, after the colors above are
                        // assigned.
                        tabLayout.setTabs(tabChannels, pageIndex);
                    } else {
                        tabLayout.setVisibility(View.GONE);
                    }
                }
                isModuleTab = true;
                // The page margin between pages takes the scene background color.
                if (style != null && style.data != null) {
                    String pageBgColor = style.data.getString("sceneBgColor");
                    if (TextUtils.isEmpty(pageBgColor)) {
                        pageBgColor = style.data.getString("sceneBgColor_v2");
                    }
                    // The default margin color is the theme's primary background; a non-empty page
                    // color replaces it through parseColor, which is given that default.
                    int marginColor = DetailIntentParser.resolveColor(holder.context,
                            ThemeManager2.lookupToken("ykn_primaryBackground"));
                    if (!TextUtils.isEmpty(pageBgColor) && holder.viewPager != null) {
                        marginColor = ColorParser.parseColor(pageBgColor, marginColor);
                    }
                    // The margin drawable is set only when responsive layout is not supported.
                    if (!ResponsiveIntelligence.isResponsiveSupported() && holder.viewPager != null) {
                        GradientDrawable drawable = MiscUtils.createColorDrawable(marginColor);
                        holder.viewPager.setPageMarginDrawable(drawable);
                    }
                }
            }
            if (isModuleTab) {
                // Posted to the UI handler rather than called directly, so selection runs in a
                // later message, after setChannels returns; pageIndex is captured for it.
                this.host.getGenericActivity().getActivityContext().getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        PageViewController.this.onPageSelected(pageIndex);
                    }
                });
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // Checking first keeps a repeated ON_CREATE from registering the controller twice.
        if (!this.getActivity().getActivityContext().getEventBus().isRegistered(this)) {
            this.getActivity().getActivityContext().getEventBus().register(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (this.pageHelper != null) {
            this.pageHelper.release();
            this.pageHelper = null;
        }
        // The header fragment is removed only while it is added and not already being removed or
        // detached; commitAllowingStateLoss lets the removal go through even after state has been
        // saved, and any failure is printed, not rethrown.
        try {
            if (this.viewHolder != null && this.viewHolder.headerFragment != null
                    && this.viewHolder.headerFragment.isAdded()
                    && !this.viewHolder.headerFragment.isRemoving()
                    && !this.viewHolder.headerFragment.isDetached()) {
                FragmentTransaction transaction = this.getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction();
                transaction.remove(this.viewHolder.headerFragment);
                transaction.commitAllowingStateLoss();
                this.viewHolder.headerFragment = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Unregisters only when an activity is still reachable and the controller is registered.
        if (this.getActivity() != null
                && this.getActivity().getActivityContext().getEventBus().isRegistered(this)) {
            this.getActivity().getActivityContext().getEventBus().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, eventType = "FRAGMENT_RESPONSE_RECEIVE")
    public void onFragmentResponse(Event event) {
        // The refresh spinner stops on every response, including ones ignored below.
        if (this.viewHolder != null && this.viewHolder.refreshLayout != null) {
            this.viewHolder.refreshLayout.setRefreshing(false);
        }
        if (event != null && event.data instanceof Map) {
            Map data = (Map) event.data;
            // A page number above 1 leaves the header alone; only a first page, or a response
            // without a page entry, is parsed.
            if (data.containsKey("page") && (Integer) data.get("page") > 1) {
                return;
            }
            Object response = data.get("response");
            if (response instanceof IResponse) {
                // The response JSON is parsed into a Node; without a node or its header nothing is
                // shown.
                Node node = DebugModule.parseNodeFromJson(((IResponse) response).getJsonObject());
                if (node == null || node.getHeader() == null) {
                    return;
                }
                showHeader(node.getHeader(), node.getStyle());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll state and offsets are passed straight to the host.
        if (this.host != null) {
            this.host.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.host != null) {
            this.host.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Each fragment is told whether it is now selected: only the one at position is.
        if (this.pagerAdapter != null) {
            this.pagerAdapter.forEachFragment(new PageSelectCallback(this, position));
        }
        if (this.host != null) {
            this.host.onPageSelected(position);
            DetailIntentParser.postPageUpdate(this.host.getGenericActivity());
        }
        // Refresh is split: NodeFragments may refresh themselves only when the store has no header
        // node, while the swipe-refresh layout below is enabled only when it has one.
        if (this.pagerAdapter != null) {
            this.pagerAdapter.forEachFragment(new RefreshableSelectCallback(this));

        }
        boolean refreshEnable = this.styleStore.getHeaderNode() != null;
        YKSwipeRefreshLayout refreshLayout = this.viewHolder.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(refreshEnable);
        }

        // The header follows the current fragment: a Node stored under headerNode in its page
        // bundle is shown with the style of the selected position.
        Fragment currentFragment = this.getCurrentFragment();

        if (currentFragment instanceof GenericFragment) {
            GenericFragment fragment = (GenericFragment) currentFragment;
            Serializable serializable = fragment.getPageContext().getBundle().getSerializable("headerNode");
            if (serializable instanceof Node) {
                showHeader((Node) serializable,
                        this.styleStore.getStyleAt(position));
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Pairs with onResume, so offset changes are not tracked while paused.
        if (this.viewHolder.appBarLayout != null) {
            this.viewHolder.appBarLayout.removeOnOffsetChangedListener(this.viewHolder.offsetListener);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (this.viewHolder.appBarLayout != null) {
            this.viewHolder.appBarLayout.addOnOffsetChangedListener(this.viewHolder.offsetListener);
        }
    }

    /**
     * Shows or updates the header fragment for node and returns whether that succeeded; false when
     * the activity is missing, finishing or destroyed, node is null, responsive layout is
     * supported, a new fragment has no header_layout to go into, or an exception occurs.
     */
    public final boolean showHeader(@Nullable Node node, Style style) {
        ChannelPageHolder holder = this.viewHolder;
        Activity activity = holder.presenter.host.getGenericActivity();
        // True when the activity is missing, finishing or destroyed; the header is only touched
        // when it is false.
        boolean isActivityAlive = activity == null || activity.isFinishing() || activity.isDestroyed();
        if (!isActivityAlive && node != null && !ResponsiveIntelligence.isResponsiveSupported()) {
            try {
                // A call with no stored fragment creates one with "uri" and "style" arguments. If the
                // activity has no header_layout view, it drops it and returns false before adding it.
                if (holder.headerFragment == null) {
                    holder.headerFragment = new NodeHeaderFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("uri", holder.host.host.getGenericActivity().getIntent().getDataString());
                    bundle.putSerializable("style", style);
                    holder.headerFragment.setArguments(bundle);
                    holder.headerFragment.updateInitNode(node);
                    AppCompatActivity activity1 = holder.host.host.getGenericActivity();
                    if (activity1.findViewById(R.id.header_layout) == null) {
                        holder.headerFragment = null;
                        return false;
                    }
                    FragmentTransaction transaction = holder.presenter.getActivity().getSupportFragmentManager()
                            .beginTransaction();
                    transaction.replace(R.id.header_layout, holder.headerFragment, "NodeHeaderFragment");
                    // commitNowAllowingStateLoss runs synchronously, so the fragment is attached
                    // before it is registered with the page helper below.
                    transaction.commitNowAllowingStateLoss();
                } else {
                    // An existing fragment gets the new node through its own event bus and is made
                    // visible again.
                    Event event = new Event("NODE_HEADER_DATA_UPDATE");
                    event.data = node;
                    holder.headerFragment.getPageContext().getEventBus().post(event);
                    if (holder.headerFragment.getView() != null) {
                        holder.headerFragment.getView().setVisibility(View.VISIBLE);
                    }
                }
                // Registered on every successful call, whether the fragment was just created or
                // reused.
                if (holder.presenter != null && holder.presenter.pageHelper != null && holder.headerFragment != null) {
                    holder.presenter.pageHelper.addListener(holder.headerFragment);
                }
                if (node.getConfig() != null) {
                    // A positive headerMarginBottom, in dp, becomes the header layout's bottom
                    // margin in pixels; e.g. 12 sets dpToPx(context, 12). Zero or negative values
                    // leave the margin unchanged.
                    int headerMarginBottom = node.getConfig().getIntValue("headerMarginBottom");
                    if (headerMarginBottom > 0) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.headerLayout.getLayoutParams();
                        params.bottomMargin = ViewUtils.dpToPx(holder.context, headerMarginBottom);
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void resetHeaderProgress() {
        // Resets the toolbar's header progress to 0 when the toolbar listens for header state.
        if (this.host.getContentViewDelegate().toolbar instanceof HeaderStateListener) {
            ((HeaderStateListener) this.host.getContentViewDelegate().toolbar).onProgress(0);
        }
    }

    @Override
    public void setCurrentItem(int position) {
        if (this.viewHolder != null
                && this.viewHolder.viewPager != null) {
            // Animates the scroll, unlike the jump used in setChannels.
            this.viewHolder.viewPager.setCurrentItem(position, true);
        }
    }

    public int getToolbarHeight2() {
        // 0 when there is no holder or no toolbar.
        return this.viewHolder == null || this.viewHolder.getToolbar() == null ? 0 : this.viewHolder.getToolbar().getToolbarHeight();
    }

    @Override
    public void applyStyle(Style style) {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public void uninstall() {
        // The adapter's dataset is cleared and the change notified before the adapter is dropped.
        if (this.pagerAdapter != null) {
            this.pagerAdapter.setDataset(null);
            this.pagerAdapter.notifyDataSetChanged();
            this.pagerAdapter = null;
        }
        if (this.styleStore != null) {
            // The store's host link is cut before the store itself is dropped.
            this.styleStore.host = null;
            this.styleStore = null;
        }
        if (this.pageHelper != null) {
            this.pageHelper.release();
            this.pageHelper = null;
        }
        if (this.viewHolder != null) {
            // The content view is removed only if it is still a direct child of the container it
            // was added to.
            if (this.viewHolder.container != null && this.viewHolder.contentView != null &&
                    this.viewHolder.contentView.getParent() == this.viewHolder.container) {
                this.viewHolder.container.removeView(this.viewHolder.contentView);
            }
            if (this.viewHolder.appBarLayout != null) {
                this.viewHolder.appBarLayout.removeOnOffsetChangedListener(this.viewHolder.offsetListener);
            }
            this.viewHolder.contentView = null;
            this.viewHolder.container = null;
            this.viewHolder.context = null;
            this.viewHolder = null;
        }
        this.host = null;
    }

}
