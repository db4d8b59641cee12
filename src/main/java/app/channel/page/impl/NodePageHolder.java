/*
 * Builds and owns the view tree of a node channel page and reacts to its header and tab events.
 * createView nests a swipe-refresh layout around a coordinator layout whose AppBarLayout holds the
 * RankHeaderComponent frame and a TabLayout, with a ViewPager scrolling beneath them. As the app
 * bar moves, offsetListener turns its offset into a collapse fraction for the PageHelper, whose
 * listeners are the toolbar (when it implements HeaderStateListener) and this holder. NodePageView
 * must set pageView and context before createView runs, because the pager registers pageView as
 * its page listener and every view is built from that context. onTabTap records the chosen tab
 * and, when its action URI carries node and biz keys, rewrites the request arguments and reloads
 * the content through the NodePageController.
 */
package app.channel.page.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.ai.proxy.holder.AiProxyHolder;
import app.core.resource.util.DimenUtils;
import com.youku.arch.v2.page.GenericFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.basic.pom.property.Channel;
import com.youku.channelpage.widget.ViewPagerEx;
import com.youku.node.content.HeaderStateListener;
import com.youku.node.decorate.RankHeaderComponent;
import com.youku.node.view.NodeCoordinatorLayout;
import com.youku.node.view.TabLayout;
import com.youku.node.view.toolbar.NodeToolbar;
import com.youku.widget.YKSwipeRefreshLayout;

import app.node.pagestate.PageHelper;
import app.node.page.NodePageController;
import app.channel.page.ChannelView;
import node.page.support.NodeUriParams;
import app.columbus.request.BasicRequestBuilder;
import app.pip.state.ResponsiveIntelligence;

/**
 * Views are public fields so NodePageView can reach them directly: it fills the tabs and pager,
 * adds and removes offsetListener, and clears the references on uninstall.
 */
public class NodePageHolder implements ChannelView<NodePageView>, HeaderStateListener, TabLayout.OnTabTapListener {

    public Context context;
    /**
     * Set by NodePageView from the return value of createView and handed out by getContentView; it
     * stays null if createView threw.
     */
    public View rootView;
    public YKSwipeRefreshLayout refreshLayout;
    public ViewGroup contentRoot;
    // main container
    public NodeCoordinatorLayout coordinatorLayout;
    public AppBarLayout appBar;
    public FrameLayout headerLayout;
    public TabLayout tabLayout;
    /**
     * Last state passed to onStateChanged; ScrollUpCallback reads it when the current fragment has
     * no recycler view, and null counts as not expanded.
     */
    public HeaderStateListener.State headerState;
    /**
     * Measured lazily by offsetListener and kept once positive, so a later change in header height
     * is not picked up.
     */
    public int headerHeight;
    public ViewPager viewPager;

    public NodePageController contentDelegate;
    public PageHelper collapseHelper;

    public NodePageView pageView;
    /**
     * Index of the tab last tapped or set by setChannels; onTabTap compares against it to tell a
     * repeat tap from a switch.
     */
    public int selectedIndex;
    // 标签组件
    public HeaderHolder headerHolder;

    /**
     * Turns the app bar offset into a 0..1 collapse fraction, e.g. a header 300 px tall scrolled
     * to offset -150 gives abs(-150) / 300 = 0.5.
     */
    public AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // The header may not be measured on early callbacks; while its height is still 0 the
            // callback returns and measures again next time.
            if (headerHeight <= 0 && headerLayout != null) {
                headerHeight = headerLayout.getMeasuredHeight();
            }
            if (headerHeight <= 0) {
                return;
            }
            int offset = Math.abs(i);
            // The progress is the absolute offset as a fraction of the header height.
            int height = headerHeight;
            if (height > 0 && collapseHelper != null) {
                collapseHelper.dispatchProgress(offset / (float) height);
            }
        }
    };

    /**
     * The toolbar is added to the PageHelper before this holder, so it sees each dispatch first;
     * the toolbar is read without a null check on the delegate, so delegate must not be null.
     */
    public NodePageHolder(NodePageController delegate) {
        this.contentDelegate = delegate;
        this.collapseHelper = new PageHelper();
        NodeToolbar toolbar = this.contentDelegate.toolbar;
        if (toolbar instanceof HeaderStateListener) {
            this.collapseHelper.addListener((HeaderStateListener)toolbar);
        }
        this.collapseHelper.addListener(this);
    }

    @Override
    public View createView(Context context) {
        // 1、创建刷新布局
        refreshLayout = new YKSwipeRefreshLayout(this.context, null);
        YKSwipeRefreshLayout layout = refreshLayout;
        layout.setId(R.id.refresh_layout);
        // RefreshListener and ScrollUpCallback reach the current fragment through this holder's
        // pageView, so pull-to-refresh works only after pageView is set.
        layout.setOnRefreshListener(new RefreshListener(this, layout));
        layout.setOnChildScrollUpCallback(new ScrollUpCallback(this));
        if (this.contentDelegate != null && this.contentDelegate.host != null && this.contentDelegate.host.getNodeParser() != null) {
            String colorToken = this.contentDelegate.host.getNodeParser().getDisableRefresh();
            // A getDisableRefresh value of exactly "1" turns pull-to-refresh off; any other value,
            // including null, leaves it enabled.
            if ("1".equals(colorToken)) {
                layout.setEnabled(false);
            }
        }
        // 2、创建协调布局
        coordinatorLayout = new NodeCoordinatorLayout(this.context);
        ViewGroup.LayoutParams pageTypedParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coordinatorLayout.setId(R.id.coordinator_layout);
        // 3、创建AppBar布局
        appBar = new AppBarLayout(this.context);
        appBar.setId(R.id.main_appbar);
        appBar.setBackgroundResource(0);
        CoordinatorLayout.LayoutParams appBarLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // AppBarLayout.Behavior lets the coordinator move the app bar in step with the pager's
        // nested scrolling.
        appBarLayoutParams.setBehavior(new AppBarLayout.Behavior());
        appBar.setTargetElevation(0.0f);
        appBar.addOnOffsetChangedListener(offsetListener);
        coordinatorLayout.addView(appBar, appBarLayoutParams);
        // 3.1、创建HeaderLayout布局
        headerLayout = new FrameLayout(this.context);
        headerLayout.setId(R.id.header_layout);
        FrameLayout frameLayout = headerLayout;
        frameLayout.setMinimumHeight(0);
        AppBarLayout.LayoutParams innerFrameLayoutParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // SCROLL lets the header slide off as content scrolls and SNAP settles it fully shown or
        // fully hidden; the TabLayout added later has no scroll flags, so it stays pinned once the
        // header is gone.
        innerFrameLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        // The header holder and its component are created only once, so a second createView reuses
        // the same header and its attached flag.
        if (headerHolder == null) {
            headerHolder = new HeaderHolder();
        }
        // 创建标签组件
        HeaderHolder headerHolder = this.headerHolder;
        if (headerHolder.header == null) {
            RankHeaderComponent rankHeaderComponent = new RankHeaderComponent(this.context, null);
            headerHolder.header = rankHeaderComponent;
        }
        // Both this holder and, after setChannels, the header itself listen for tab taps.
        headerHolder.header.setOnTabTapListener(this);
        View rankHeaderView = headerHolder.header;
        rankHeaderView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(rankHeaderView);
        // 添加标签组件
        AppBarLayout appBarLayout = appBar;
        appBarLayout.addView(headerLayout, innerFrameLayoutParams);
        // 4、创建TabLayout布局
        LinearLayout linearLayout = appBarLayout;
        tabLayout = new TabLayout(this.context);
        int paddingHorizontalDp15 = DimenUtils.getDimen(R.dimen.resource_size_15);
        TabLayout w = tabLayout;
        w.mHorizontalPadding = paddingHorizontalDp15;
        w.setTopMargin(DimenUtils.getDimen(R.dimen.dim_2));
        linearLayout.addView(tabLayout);
        // 5、创建ViewPager布局
        if (viewPager == null) {
            viewPager = new ViewPagerEx(this.context);
            viewPager.setId(R.id.view_pager);
            if (!ResponsiveIntelligence.isResponsiveSupported()) {
                viewPager.setPageMargin(16);
                GradientDrawable drawable = new GradientDrawable();
                Resources resources = this.context.getResources();
                drawable.setColor(resources.getColor(R.color.ykn_primary_background));
                viewPager.setPageMarginDrawable(drawable);
            }
            // Needs pageView already assigned, or the pager gets no page listener and NodePageView
            // never hears page scroll or select events.
            viewPager.addOnPageChangeListener(this.pageView);
        }
        ViewPager vp = viewPager;
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ScrollingViewBehavior places the pager below the app bar and passes its scrolls on so
        // the header collapses.
        layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        coordinatorLayout.addView(vp, layoutParams);
        layout.addView(coordinatorLayout, pageTypedParams);
        return layout;
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void onStateChanged(State state) {
        this.headerState = state;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onTotalProgress(int progress) {

    }

    /**
     * A tap with no channel or no action value does nothing; a repeat tap on the selected tab
     * skips the statistics and tab-switch calls but can still reload.
     */
    @Override
    public void onTabTap(int position, Channel channel) {
        if (channel == null) {
            return;
        }
        if (channel.action == null || channel.action.value == null) {
            return;
        }
        boolean stopLoading = position == selectedIndex;
        if (!stopLoading) {
            this.selectedIndex = position;
            // The page view update and tab-switch notifications run only when the index changes,
            // e.g. tapping tab 2 while selectedIndex is 1 sets selectedIndex to 2 and reports
            // once.
            Fragment fragment = pageView.getCurrentFragment();
            if (fragment instanceof GenericFragment) {
                ((GenericFragment)fragment).updatePvStatics();
            }
            AiProxyHolder.onTabSwitch(this.contentDelegate.host.getGenericActivity());
            AiProxyHolder.afterTabSwitch(this.contentDelegate.host.getGenericActivity());
        }

        String uriStr = channel.action.value;
        Uri uri = null;
        // An empty action value leaves uri null, and NodeUriParams is built from that null.
        if (!TextUtils.isEmpty(uriStr)) {
            uri = Uri.parse(uriStr);
        }
        NodeUriParams params = new NodeUriParams(uri);
        // A reload happens only when the URI yields both a node key and a biz key and the context
        // is a GenericActivity whose request builder is a BasicRequestBuilder; otherwise the tap
        // just updates the selection.
        if (!TextUtils.isEmpty(params.getNodeKey()) && !TextUtils.isEmpty(params.getBizKey())) {
            if (this.context instanceof GenericActivity && ((GenericActivity)this.context).getRequestBuilder() instanceof BasicRequestBuilder) {
                // The keys are written straight into the request builder's argument bundle, so the
                // retried load below requests the newly tapped node.
                Bundle arguments = ((BasicRequestBuilder)((GenericActivity)this.context).getRequestBuilder()).args;
                arguments.putString("bizContext", params.getBizContext());
                arguments.putString("bizKey", params.getBizKey());
                arguments.putString("nodeKey", params.getNodeKey());

                // The pager and tabs are hidden while the new node loads; setChannels makes them
                // visible again.
                DebugModule.hideView(viewPager);
                DebugModule.hideView(tabLayout);
                if (contentDelegate != null) {
                    // Stopping before retrying drops the old node's request; onPageSelected(-1)
                    // then tells the host that no page is selected.
                    contentDelegate.stopLoading();
                    contentDelegate.retryLoad();
                    ViewPager.OnPageChangeListener host = contentDelegate.host;
                    if (host != null) {
                        host.onPageSelected(-1);
                    }
                }
            }
        }
    }
}
