/*
 * Builds a channel page as a pull-to-refresh layout around a coordinator layout. Its app bar holds
 * a collapsing header frame and a pinned tab strip, with a reused view pager scrolling beneath.
 * The offset listener turns app bar scrolling into header and total progress fractions on
 * presenter.pageHelper, using heights measured from the header fragment's list. onStateChanged
 * stores the header state that ScrollUpCallback reads to allow or block refresh. A tab tap
 * rewrites the request keys, hides the current content and asks host to reload. presenter must be
 * set before createView, which reads it directly.
 */
package app.node.header.channel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ut.mini.UTAnalytics;
import com.youku.arch.v2.page.GenericFragment;
import app.core.resource.util.DimenUtils;
import app.pip.state.ResponsiveIntelligence;

import app.channel.page.ChannelView;
import app.columbus.request.BasicRequestBuilder;
import app.log3.ColorParser;
import app.node.page.NodePageController;
import node.page.support.NodeUriParams;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.basic.pom.property.Channel;
import com.youku.channelpage.widget.ViewPagerEx;
import com.youku.node.app.NodeHeaderFragment;
import com.youku.node.content.HeaderStateListener;
import com.youku.node.view.NodeCoordinatorLayout;
import com.youku.node.view.TabLayout;
import com.youku.node.view.TopTabLayout;
import com.youku.node.view.toolbar.NodeToolbar;
import com.youku.node.view.toolbar.TopDoubleTabToolbar;
import com.youku.widget.YKSwipeRefreshLayout;

public class ChannelPageHolder implements ChannelView<PageViewController>, HeaderStateListener, TopTabLayout.TabTapListener {

    public NodePageController host;

    public Context context;

    public ViewGroup container;

    public ViewPager viewPager;
    public TabLayout tabLayout;

    public YKSwipeRefreshLayout refreshLayout;
    public NodeCoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    public FrameLayout headerLayout;

    public PageViewController presenter;
    public NodeHeaderFragment headerFragment;
    /**
     * Height of the header list's first child. It is measured lazily, and values of zero or below
     * mean not yet measured; onTabTap sets it to -1 to force a new measurement.
     */
    public int headerHeight;
    /**
     * Full height of the header list, measured once on the first offset change where it is
     * positive.
     */
    public int listHeight;

    public HeaderStateListener.State headerState;
    public View contentView;

    public int selectedTab;

    /**
     * Example: headerHeight 600 and toolbar height 150 give a header range of 450, so a
     * verticalOffset of -225 reports 0.5. With listHeight 900 the total range is 750, so the same
     * offset reports 0.3.
     */
    public AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarlayout, int verticalOffset) {
            if (headerHeight <= 0) {
                // 头部高度取头部列表第一个子视图的高度
                if (headerFragment != null && headerFragment.getRecyclerView() != null && DebugModule.isVisible(headerFragment.getView()) && headerFragment.getRecyclerView().getChildCount() > 0) {
                    View v = headerFragment.getRecyclerView().getChildAt(0);
                    if (v != null && v.getHeight() > 0) {
                        headerHeight = v.getHeight();
                    }
                }
                // Until the header's first row has laid out with a positive height, offset changes
                // are ignored.
                if (headerHeight <= 0)
                    return;
            }
            int offset = Math.abs(verticalOffset);
            int height2 = presenter.getToolbarHeight2();
            int progressHeight = headerHeight - height2;
            // A header no taller than the toolbar has no range to scroll through, so progress is
            // reset rather than dividing by zero or a negative height.
            if (progressHeight <= 0) {
                presenter.resetHeaderProgress();
            }
            if (progressHeight > 0) {
                presenter.pageHelper.updateHeaderProgress(offset / (float) progressHeight);
            }
            if (listHeight <= 0) {
                if (headerFragment != null && headerFragment.getRecyclerView() != null) {
                    listHeight = headerFragment.getRecyclerView().getHeight();
                }
                // The total progress is skipped until the list has a measurable height.
                if (listHeight <= 0) {
                    return;
                }
            }
            int progressHeight2 = listHeight - height2;
            if (progressHeight2 > 0) {
                presenter.pageHelper.updateTotalProgress(offset / (float) progressHeight2);
            }
        }
    };

    public ChannelPageHolder(NodePageController host) {
        this.host = host;
    }

    /** The view createView made, or null before. */
    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public View createView(Context context) {
        // Every view here is built from the context field, not from the context argument.
        refreshLayout = new YKSwipeRefreshLayout(this.context, null);
        refreshLayout.setId(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this, refreshLayout));

        // Refresh may start only when ScrollUpCallback reports that the header is fully expanded.
        refreshLayout.setOnChildScrollUpCallback(new ScrollUpCallback(this));

        coordinatorLayout = new NodeCoordinatorLayout(this.context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coordinatorLayout.setId(R.id.coordinator_layout);

        appBarLayout = new AppBarLayout(this.context);
        appBarLayout.setId(R.id.main_appbar);
        appBarLayout.setBackgroundResource(0);
        AppBarLayout.Behavior appBarBehavior = new AppBarLayout.Behavior();
        CoordinatorLayout.LayoutParams layoutParams1 = new CoordinatorLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setBehavior(appBarBehavior);
        appBarLayout.setTargetElevation(0);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        coordinatorLayout.addView(appBarLayout, layoutParams1);

        headerLayout = new FrameLayout(this.context);
        headerLayout.setId(R.id.header_layout);
        // With EXIT_UNTIL_COLLAPSED, this minimum height stops the header collapsing below the
        // toolbar height. This matches the headerHeight minus toolbar height range used by the
        // offset listener.
        headerLayout.setMinimumHeight(presenter.getToolbarHeight2());
        AppBarLayout.LayoutParams headerLayoutParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT);
        headerLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        appBarLayout.addView(headerLayout, headerLayoutParams);

        tabLayout = new TabLayout(this.context);
        int margin = DimenUtils.getDimen(R.dimen.resource_size_15);
        tabLayout.mHorizontalPadding = margin;
        tabLayout.mHorizontalPadding = margin;
        tabLayout.setTopMargin(DimenUtils.getDimen(R.dimen.dim_2));
        // Added without scroll flags, the tab strip stays pinned under the header once it has
        // collapsed.
        appBarLayout.addView(tabLayout);

        // The pager is created and registered with presenter only once; later createView calls
        // reuse the same instance.
        if (viewPager == null) {
            viewPager = new ViewPagerEx(this.context);
            // The page gap is filled with the primary background colour only on devices where
            // responsive layout is not supported.
            if (!ResponsiveIntelligence.isResponsiveSupported()) {
                viewPager.setPageMargin(16);
                GradientDrawable pmd = new GradientDrawable();
                pmd.setColor(this.context.getResources().getColor(R.color.ykn_primary_background));
                viewPager.setPageMarginDrawable(pmd);
            }
            viewPager.setId(R.id.view_pager);
            viewPager.addOnPageChangeListener(presenter);
        }

        CoordinatorLayout.LayoutParams pagerLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pagerLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        // A view can have only one parent, so a reused pager is first detached from the layout
        // built earlier.
        if (viewPager.getParent() instanceof ViewGroup) {
            ((ViewGroup) viewPager.getParent()).removeView(viewPager);
        }
        coordinatorLayout.addView(viewPager, pagerLayoutParams);
        refreshLayout.addView(coordinatorLayout, layoutParams);
        return refreshLayout;
    }

    /**
     * Returns the host's toolbar, or null when there is no host.
     */
    public NodeToolbar getToolbar() {
        if (host != null) {
            return host.toolbar;
        }
        return null;
    }

    @Override
    public void onProgress(int current) {

    }

    @Override
    public void onTotalProgress(int total) {

    }

    @Override
    public void onStateChanged(State newState) {
        headerState = newState;
    }

    /**
     * Tabs whose channel has no action value are ignored.
     */
    @Override
    public void onTabTap(int index, Channel channel) {
        if (channel == null || channel.action == null || channel.action.value == null) {
            return;
        }
        // Only a change of tab updates the pv statistics and sends page disappear and appear
        // events, for the fragment current at tap time. Tapping the selected tab again skips
        // tracking but can still reload below.
        if (index != selectedTab) {
            selectedTab = index;
            Fragment fragment = presenter.getCurrentFragment();
            if (fragment instanceof GenericFragment) {
                ((GenericFragment) fragment).updatePvStatics();
            }
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(host.host.getGenericActivity());
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(host.host.getGenericActivity());
        }
        Uri uri = null;
        String url = channel.action.value;
        // An empty url leaves uri null.
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);
        }

        NodeUriParams pageParams = new NodeUriParams(uri);
        // Without both a node key and a biz key nothing is reloaded, even though selectedTab may
        // already have changed.
        if (TextUtils.isEmpty(pageParams.getNodeKey()) || TextUtils.isEmpty(pageParams.getBizKey())) {
            return;
        }

        // The new keys are written into the activity request builder's args bundle, so the next
        // load asks for the tapped node.
        if(this.context instanceof GenericActivity && ((GenericActivity) this.context).getRequestBuilder() instanceof BasicRequestBuilder) {
            Bundle args = ((BasicRequestBuilder) ((GenericActivity) this.context).getRequestBuilder()).args;
            args.putString("bizContext", pageParams.getBizContext());
            args.putString("bizKey", pageParams.getBizKey());
            args.putString("nodeKey", pageParams.getNodeKey());

            // The old content is hidden and the app bar is collapsed without animation before the
            // reload starts.
            DebugModule.hideView(viewPager);
            DebugModule.hideView(tabLayout);

            if (headerFragment != null && headerFragment.getView() != null) {
                appBarLayout.setExpanded(false, false);
                DebugModule.hideView(headerFragment.getView());
            }
            // Forces the offset listener to measure the next header again.
            headerHeight = -1;
            if (presenter.pageHelper != null) {
                presenter.pageHelper.reset();
                presenter.resetHeaderProgress();
            }
            // Any running load is stopped before retryLoad. onPageSelected(-1) then tells the
            // outer host that no page is selected.
            if (host != null) {
                host.stopLoading();
                host.retryLoad();
                if (host.host != null) {
                    host.host.onPageSelected(-1);
                }
                // When the tapped tab's style gives sceneBgColor and the toolbar is a
                // TopDoubleTabToolbar, the container takes that colour and the toolbar becomes
                // transparent.
                Style style =presenter.styleStore.getStyleAt(index);
                if (host.container != null && host.toolbar instanceof TopDoubleTabToolbar && style != null) {
                    if (style.visitor != null && style.visitor.hasStyleValue("sceneBgColor")) {
                        host.container.setBackgroundColor(ColorParser.parseColor(style.visitor.getStyleStringValue("sceneBgColor")));
                        host.toolbar.setBackgroundColor(Color.TRANSPARENT);
                        ((TopDoubleTabToolbar) host.toolbar).setTransparentMode(true);
                    }
                }
            }
        }
    }

}
