/*
 * Builds a node header page: a pull-to-refresh layout around a coordinator layout whose app bar
 * holds a header frame and, for tab variants, a tab strip. Below the app bar sits either a view
 * pager or a fragment container. App bar offsets become header and total progress on
 * pageData.pageHelper, while the recorded header state and the collapsible flag guide
 * HeaderScrollUpCallback. finishRefresh stops a running spinner and posts a refresh-finished event
 * to the current fragment. Tabs appear only for TabHeaderHolder instances.
 */
package app.node.header.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.pom.property.Channel;
import com.youku.kubus.Event;
import com.youku.node.app.NodeHeaderFragment;
import com.youku.node.content.HeaderStateListener;
import com.youku.node.view.NodeCoordinatorLayout;
import com.youku.widget.YKSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;

import app.common.helpers.MiscUtils;
import app.node.page.NodePageController;
import app.node.pageview.HeaderNodePresenter;
import app.sdk.responsive.util.DeviceUtils;

public class HeaderHolder extends TabHolderBase<HeaderNodePresenter> implements HeaderStateListener {

  public YKSwipeRefreshLayout refreshLayout;

  public NodeCoordinatorLayout coordinatorLayout;

  public AppBarLayout appBarLayout;
  public FrameLayout headerLayout;
  public AppBarLayout.LayoutParams headerParams;

  public NodeHeaderFragment headerFragment;

  public HeaderStateListener.State headerState;

  /**
   * A value of zero or below means not yet measured. On foldable devices it is measured again on
   * every offset change.
   */
  public int headerHeight;
  public int listHeight;

  /**
   * Set in createView for nav styles 8 and 11. When it is true, HeaderScrollUpCallback asks the
   * current list whether it can scroll.
   */
  public boolean collapsible;

  public HeaderHolder(NodePageController instance) {
    super(instance);
  }

  /** The fragment that fills the header. */
  public void setFragment(NodeHeaderFragment fragment) {
    headerFragment = fragment;
  }

  @Override
  public View getContentView() {
    return appBarLayout;
  }

  public AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
    @Override
    public void onOffsetChanged(AppBarLayout appBarlayout, int verticalOffset) {
      int height = 0;
      // Remeasuring on foldables lets a header that changes size after folding be picked up.
      if (headerHeight <= 0 || DeviceUtils.isFoldable(context)) {
        // 头部高度取头部列表第一个子视图的高度
        if (headerFragment != null && headerFragment.getRecyclerView() != null && headerFragment.getRecyclerView().getChildCount() > 0) {
          View v = headerFragment.getRecyclerView().getChildAt(0);
          if (v != null && v.getHeight() > 0) {
            headerHeight = v.getHeight();
          }
        }
        height = headerHeight;
      } else {
        height = headerHeight;
      }
      if (height <= 0) {
        return;
      }
      int offset = Math.abs(verticalOffset);
      int height2 = pageData.getToolbarHeight();
      int progressHeight = height - height2;
      // When the header is no taller than the toolbar, a toolbar that listens for header state is
      // told progress is 0.
      if (progressHeight <= 0) {
        if (pageData.pageContainer.getContentViewDelegate().toolbar instanceof HeaderStateListener) {
          ((HeaderStateListener) pageData.pageContainer.getContentViewDelegate().toolbar).onProgress(0);
        }
      }

      if (progressHeight > 0) {
        pageData.pageHelper.updateHeaderProgress(offset / (float) progressHeight);
      }

      // Unlike the header height, a missing list height does not return early. Example: listHeight
      // 0 with toolbar height 150 gives -150, and the total progress update is skipped.
      if (listHeight <= 0) {
        if (headerFragment != null && headerFragment.getRecyclerView() != null) {
          listHeight = headerFragment.getRecyclerView().getHeight();
        }
      }

      int progressHeight2 = listHeight - height2;
      if (progressHeight2 > 0) {
        pageData.pageHelper.updateTotalProgress(offset / (float) progressHeight2);
      }
    }
  };


  @Override
  public View createView(Context context) {
    refreshLayout = new YKSwipeRefreshLayout(HeaderHolder.this.context, null);
    refreshLayout.setId(R.id.refresh_layout);
    refreshLayout.setOnRefreshListener(new HeaderRefreshListener(this, refreshLayout));

    refreshLayout.setOnChildScrollUpCallback(new HeaderScrollUpCallback(this));
    // 配置为"1"时关闭下拉刷新
    if (pageData.getNodeParser() != null && ("1".equals(pageData.getNodeParser().getDisableRefresh()))) {
      refreshLayout.setEnabled(false);
    }

    coordinatorLayout = new NodeCoordinatorLayout(HeaderHolder.this.context);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    coordinatorLayout.setId(R.id.coordinator_layout);

    appBarLayout = new AppBarLayout(HeaderHolder.this.context);
    appBarLayout.setId(R.id.main_appbar);
    appBarLayout.setBackgroundResource(0);
    AppBarLayout.Behavior _behavior = new AppBarLayout.Behavior();
    CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
        AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT);
    lp.setBehavior(_behavior);
    appBarLayout.setTargetElevation(0);
    appBarLayout.addOnOffsetChangedListener(offsetListener);
    coordinatorLayout.addView(appBarLayout, lp);


    headerLayout = new FrameLayout(HeaderHolder.this.context);
    headerLayout.setId(R.id.header_layout);
    headerLayout.setMinimumHeight(pageData.getToolbarHeight());
    headerParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.WRAP_CONTENT);
    // Nav styles 8 and 11 set only SNAP and mark the holder collapsible. Other styles scroll the
    // header away until it shrinks to the toolbar height set as its minimum height.
    if (host != null && host.host != null && host.host.getNodeParser() != null
            && (host.host.getNodeParser().getNavStyle() == 8 ||
               host.host.getNodeParser().getNavStyle() == 11)) {
      headerParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
      collapsible = true;
    } else {
      headerParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
    }
    appBarLayout.addView(headerLayout, headerParams);

    View content;
    // Tab variants add the tab strip to the app bar and put the view pager below it; other
    // variants put the plain fragment container below.
    if (hasTabs()) {
      appBarLayout.addView(createTabView(appBarLayout));
      content = getViewPager();
    } else {
      content = getFragmentContainer();
    }

    CoordinatorLayout.LayoutParams layoutParams1 = new CoordinatorLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    AppBarLayout.ScrollingViewBehavior appBarBehavior = new AppBarLayout.ScrollingViewBehavior();
    layoutParams1.setBehavior(appBarBehavior);

    coordinatorLayout.addView(content, layoutParams1);
    refreshLayout.addView(coordinatorLayout, layoutParams);
    return refreshLayout;
  }

  /**
   * Runs only once createTabView has made the tab layout. The layout is then bound to pageHelper
   * and its divider is always hidden.
   */
  @Override
  public void bindTabs(List<Channel> tabs, int selected, Node node, String fallbackBizKey) {
    if (tabLayout != null) {
      super.bindTabs(tabs, selected, node, fallbackBizKey);
      if (pageData.pageHelper != null) {
        pageData.pageHelper.bindTabLayout(tabLayout);
      }
      tabLayout.setForceHideDivider(true);

    }
  }

  /**
   * Does nothing unless the spinner is running. The event carries newState RefreshFinish and is
   * posted only when the current fragment is a GenericFragment.
   */
  public void finishRefresh() {
    if (refreshLayout != null && refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(false);

      Event event = new Event("kubus://refresh/notification/on_refresh_state_changed");
      HashMap<String, Object> map = new HashMap<String, Object>(2);
      map.put("newState", RefreshState.RefreshFinish);
      event.data = map;

      if (pageData.getCurrentFragment() instanceof GenericFragment) {
        MiscUtils.postEvent((GenericFragment) pageData.getCurrentFragment(), event);
      }
    }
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
   * True for TabHeaderHolder and its subclasses.
   */
  public boolean hasTabs() {
    return this instanceof TabHeaderHolder;
  }
}
