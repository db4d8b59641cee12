package app.node.pageview;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.ViewPager;

import app.channel.page.ChannelPageHost;
import app.channel.page.ChannelView;
import app.channel.page.PagePresenter;
import app.channel.page.model.ChannelModel;
import app.node.header.holder.TabHolderBase;
import app.node.page.ChannelPagerAdapter;
import app.node.page.NodePageController;
import app.node.pagestate.PageHelper;
import node.page.support.NodeUriParams;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.basic.pom.page.PageValue;
import com.youku.basic.pom.property.Channel;
import com.youku.kubus.Event;

import java.util.List;

/**
 * Base of the node page presenters that lay their tabs out in a pager under a header. The view
 * holder is built when the presenter is (buildView); setChannels fills the pager with the page's
 * tabs. Header progress reaches the page's parts through pageHelper.
 */
public abstract class BasePageView implements PagePresenter, ViewPager.OnPageChangeListener {

    public final ChannelPageHost pageContainer;

    public PageHelper pageHelper = new PageHelper();

    /** The page's view holder (a TabHolderBase for the pager pages). */
    public ChannelView holder;

    public ChannelPagerAdapter pagerAdapter;

    public ChannelModel model;

    public BasePageView(ChannelPageHost pageContainer) {
        this.pageContainer = pageContainer;
        NodePageController controller = pageContainer == null ? null : pageContainer.getContentViewDelegate();
        this.holder = buildView(controller);
        if (holder instanceof TabHolderBase) {
            ((TabHolderBase) holder).pageData = this;
        }
    }

    /** The page's view holder for the controller. */
    public abstract ChannelView buildView(NodePageController pageController);

    public NodeUriParams getNodeParser() {
        return pageContainer == null ? null : pageContainer.getNodeParser();
    }

    public PageValue getPageValue() {
        return pageContainer == null ? null : pageContainer.getPageValue();
    }

    public GenericActivity getActivity() {
        return pageContainer == null ? null : pageContainer.getGenericActivity();
    }

    /** The height of the page's toolbar, 0 without one. */
    public int getToolbarHeight() {
        NodePageController controller = pageContainer == null ? null : pageContainer.getContentViewDelegate();
        return controller == null || controller.toolbar == null ? 0 : controller.toolbar.getToolbarHeight();
    }

    @Override
    public ChannelView createView(NodePageController nodePageController) {
        return holder;
    }

    @Override
    public ChannelModel createModel(ChannelPageHost host) {
        if (model == null) {
            model = new ChannelModel(host);
        }
        return model;
    }

    @Override
    public View getRootView() {
        return holder == null ? null : holder.getContentView();
    }

    @Override
    public Fragment getFragment(int position) {
        return pagerAdapter == null ? null : pagerAdapter.getFragment(position);
    }

    /** The adapter's fragment at the pager's current item, else its primary item. */
    @Override
    public Fragment getCurrentFragment() {
        Fragment fragment = null;
        if (pagerAdapter != null && holder instanceof TabHolderBase && ((TabHolderBase) holder).viewPager != null) {
            fragment = pagerAdapter.getFragment(((TabHolderBase) holder).viewPager.getCurrentItem());
        }
        if (fragment == null && pagerAdapter != null) {
            fragment = pagerAdapter.getmCurrentPrimaryItem();
        }
        return fragment;
    }

    /** Builds the holder's views and puts them under the page's content container. */
    @Override
    public void initialize() {
        createModel(pageContainer);
        GenericActivity activity = getActivity();
        NodePageController controller = pageContainer == null ? null : pageContainer.getContentViewDelegate();
        if (holder == null || activity == null) {
            return;
        }
        if (holder instanceof TabHolderBase) {
            ((TabHolderBase) holder).context = activity;
        }
        View view = holder.createView(activity);
        if (holder instanceof TabHolderBase) {
            ((TabHolderBase) holder).rootView = view;
        }
        FrameLayout content = controller == null ? null : controller.container;
        if (view != null && content != null && view.getParent() == null) {
            content.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Fills the pager with the page's tabs and selects one. */
    @Override
    public void setChannels(List channels, int selected, Node tabNode) {
        if (!(holder instanceof TabHolderBase) || pageContainer == null) {
            return;
        }
        TabHolderBase tabHolder = (TabHolderBase) holder;
        ViewPager viewPager = tabHolder.getViewPager();
        if (pagerAdapter == null) {
            pagerAdapter = pageContainer.createViewPagerAdapter();
            viewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.setDataset((List<Channel>) channels);
        pagerAdapter.notifyDataSetChanged();
        tabHolder.bindTabs((List<Channel>) channels, selected, tabNode, null);
        if (selected >= 0 && selected < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(selected, false);
        }
    }

    @Override
    public void applyStyle(Style pageStyle) {
        if (holder instanceof TabHolderBase) {
            ((TabHolderBase) holder).applyStyleBackground(pageStyle);
        }
    }

    /** Lays the page out again for the new screen size. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        View root = getRootView();
        if (root != null) {
            root.requestLayout();
        }
    }

    @Override
    public void setCurrentItem(int position) {
        if (holder instanceof TabHolderBase && ((TabHolderBase) holder).viewPager != null) {
            ((TabHolderBase) holder).viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void uninstall() {
        if (pagerAdapter != null) {
            pagerAdapter.setDataset(null);
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter = null;
        }
        View root = getRootView();
        if (root != null && root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        pageHelper.release();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Nothing of the base page to stop; subclasses leave the buses they joined.
    }

    /** A tab's page has its data: the pull-to-refresh of the page ends. */
    public void onFragmentResponse(Event event) {
        if (holder instanceof TabHolderBase && ((TabHolderBase) holder).rootView != null) {
            View refresh = ((TabHolderBase) holder).rootView.findViewById(com.hihonor.youku.video.R.id.refresh_layout);
            if (refresh instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
                ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) refresh).setRefreshing(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the settled page matters to the tabs' pages.
    }

    /** Marks the tab's page selected and every other page unselected. */
    @Override
    public void onPageSelected(int position) {
        if (pagerAdapter != null) {
            pagerAdapter.forEachFragment(new PageSelectListener(this, position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the settled page matters to the tabs' pages.
    }
}
