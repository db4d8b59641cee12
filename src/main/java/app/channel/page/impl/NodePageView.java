/*
 * Presents a node channel page: it creates the NodePageHolder view tree, mounts it in the
 * controller's container, and fills the header, tabs and ViewPager when setChannels receives the
 * channel list. Page events from the pager pass through onPageSelected, which marks each fragment
 * selected or not, forwards the event to the ChannelPageHost and turns off refresh on node
 * fragments. Lifecycle callbacks register on the activity event bus, attach and detach the app bar
 * offset listener, and uninstall clears every reference on destroy. The host must give a content
 * view delegate and an activity when the constructor runs, because the view is built there.
 */
package app.channel.page.impl;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.ViewPager;

import app.vip.center.ImageLoader;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.basic.pom.page.PageValue;
import com.youku.basic.pom.property.Channel;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.node.content.HeaderStateListener;
import com.youku.node.decorate.RankHeaderComponent;
import com.youku.node.view.TabLayout;
import com.youku.node.view.toolbar.NodeToolbar;

import java.util.List;
import java.util.Objects;

import app.common.helpers.MiscUtils;
import app.log3.ColorParser;
import app.node.page.ChannelPagerAdapter;
import app.node.page.NodePageController;
import app.channel.page.ChannelPageHost;
import app.channel.page.PagePresenter;
import app.core.resource.utils.ThemeManager2;
import app.pip.state.ResponsiveIntelligence;
import app.detail.switches.DetailIntentParser;

public class NodePageView implements PagePresenter<NodePageHolder, DefaultChannelPresenter>, ViewPager.OnPageChangeListener {

    private final static String TAG = "PageView";

    /**
     * Created in the constructor and cleared by uninstall; most methods check it for null, but the
     * lifecycle pause and resume handlers do not.
     */
    public NodePageHolder holder;
    public ChannelPagerAdapter pagerAdapter;
    public ChannelPageHost container;
    public DefaultChannelPresenter pageHelper;

    /**
     * The fields start null, so both null checks always pass and build a new presenter and holder.
     */
    public NodePageView(ChannelPageHost container) {
        this.container = container;
        if (pageHelper == null) {
            pageHelper = new DefaultChannelPresenter(container);
        }
        if (holder == null) {
            NodePageController delegate = container.getContentViewDelegate();
            holder = new NodePageHolder(delegate);
        }
        if (holder != null) {
            // pageView and context must be set before createView, which registers this object on
            // the pager and builds every view from that context.
            holder.pageView = this;
            GenericActivity activity = container.getGenericActivity();
            holder.context = activity;
            // A failure while building views is logged and leaves rootView null, and initialize
            // then skips mounting it.
            try {
                holder.rootView = holder.createView(activity);
            } catch (Exception e) {
                TLog.loge(TAG, MiscUtils.newStringBuilder("create PageView error: ").append(e.getLocalizedMessage()).toString());
            }
        }
    }

    @Override
    public View getRootView() {
        Objects.requireNonNull(holder);
        return null;
    }

    @Override
    public Fragment getFragment(int position) {
        if (pagerAdapter != null) {
            return pagerAdapter.getFragment(position);
        }
        return null;
    }

    /**
     * Prefers the adapter's fragment at the pager's current item and falls back to the adapter's
     * current primary item when that lookup gives null; it is null when no adapter has been set
     * yet.
     */
    @Override
    public Fragment getCurrentFragment() {
        Fragment returnFragment = null;
        if (pagerAdapter != null && holder != null && holder.viewPager != null) {
            returnFragment = pagerAdapter.getFragment(holder.viewPager.getCurrentItem());
        }
        if (returnFragment == null && pagerAdapter != null) {
            returnFragment = pagerAdapter.getmCurrentPrimaryItem();
        }
        return returnFragment;
    }

    @Override
    public NodePageHolder createView(NodePageController nodePageController) {
        return holder;
    }

    @Override
    public DefaultChannelPresenter createModel(ChannelPageHost host) {
        return pageHelper;
    }

    /**
     * Adds the root view at index 0 so it sits beneath any views already in the controller's
     * container and is drawn first.
     */
    @Override
    public void initialize() {
        if (holder != null) {
            NodePageController delegate = container.getContentViewDelegate();
            FrameLayout content = delegate.container;
            holder.contentRoot = content;

            if (holder.rootView != null && content != null) {
                content.addView(holder.rootView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            if (holder.appBar != null) {
                holder.appBar.addOnOffsetChangedListener(holder.offsetListener);
            }
        }
    }

    /**
     * Fills the page in two steps: the rank header is filled once, then, when tabNode has
     * children, a new adapter, the tab bar and the pager are set up and the selected page is
     * announced.
     */
    @Override
    public void setChannels(List<Channel> channels, int selectIndex, Node tabNode) {
        if (holder == null) {
            return;
        }

        if (container == null) {
            return;
        }

        PageValue value = container.getPageValue();
        // The attached flag makes the header's images and tabs load on the first call only; later
        // calls leave the header as it is, even with new channels.
        if (holder.headerHolder != null && holder.headerHolder.header != null && !holder.headerHolder.attached) {
            RankHeaderComponent header = holder.headerHolder.header;
            if (header.itemImage != null) {
                ImageLoader.load(header.itemImage, value != null ? value.bgImg : null, false);
            }
            if (header.logoImage != null) {
                ImageLoader.load(header.logoImage, value != null ? value.icon : null, false);
            }
            if (header.tabLayout != null) {
                header.tabLayout.setTabs(channels, selectIndex);
                TabLayout headerTabs = header.tabLayout;
                // The contains check keeps the header from being added twice to its own tab bar's
                // tap listeners.
                if (!headerTabs.mTabTapListeners.contains(header)) {
                    headerTabs.mTabTapListeners.add(header);
                }
            }
            holder.headerHolder.attached = true;
        }

        // selectedIndex and the toolbar's full progress are set even when the method returns early
        // below.
        holder.selectedIndex = selectIndex;

        NodeToolbar nodeToolbar = holder.contentDelegate.toolbar;
        if (nodeToolbar instanceof HeaderStateListener) {
            ((HeaderStateListener)nodeToolbar).onProgress(100);
        }

        // With no tab children the pager, tabs and page-selected post are all skipped, leaving
        // whatever was shown before.
        if (tabNode == null || tabNode.children == null || tabNode.children.size() <= 0) {
            return;
        }
        // The channel list and selected index come from tabNode through DebugModule and may differ
        // from the channels argument, which only feeds the header's tabs.
        Pair<List<Channel>, Integer> tuple = DebugModule.buildChannelList(tabNode, container.getNodeParser().getChannelKey());
        List<Channel> channelList = tuple.first;
        int selected = tuple.second;
        int debugSelectedIndex = tuple.second;
        // An out-of-range index, e.g. -1 or 5 with 3 children, gives a null pending node, and the
        // adapter is still told the index.
        Node debugSelectedNode = (debugSelectedIndex < 0 || debugSelectedIndex >= tabNode.children.size()) ? null : tabNode.children.get(debugSelectedIndex);

        boolean pageStart = true;
        if (holder.viewPager != null) {
            if (container != null) {
                // Each call builds a fresh adapter from the host and replaces the pager's adapter,
                // so fragments of the earlier list are dropped.
                pagerAdapter = container.createViewPagerAdapter();
            }
            if (pagerAdapter != null) {
                holder.viewPager.setAdapter(pagerAdapter);
            }
            holder.viewPager.setVisibility(View.VISIBLE);
        }

        if (pagerAdapter != null) {
            pagerAdapter.setPendingNode(debugSelectedNode, selected);
            pagerAdapter.setDataset(channelList);
            pagerAdapter.notifyDataSetChanged();

            if (holder.viewPager != null) {
                // Jumps to the selected page without animation so no intermediate pages are
                // selected on the way.
                holder.viewPager.setCurrentItem(selected, false);
            }

            Node parentNode = pageHelper.getParentNode();

            String tabAlignment = null;
            if (pageHelper.getTabConfig() != null) {
                tabAlignment = pageHelper.getTabConfig().tabAlignment;
            }

            if (holder.tabLayout != null) {
                holder.tabLayout.setTabStyle(tabAlignment);
                holder.tabLayout.setVisibility(View.VISIBLE);
                holder.tabLayout.setViewPager(holder.viewPager);
                TabLayout tabLayout = holder.tabLayout;
                // Tab colors come from the parent node's style data; with no parent node or style
                // the tab bar keeps its defaults and only the alignment is applied.
                if (parentNode != null) {
                    if (parentNode.style != null && parentNode.style.data != null) {
                        JSONObject jsonStyle = parentNode.style.data;
                        String navImg = jsonStyle.getString("navBgImg");
                        boolean hasImage = !TextUtils.isEmpty(navImg);
                        String navBgColor = jsonStyle.getString("navBgColor");
                        boolean hasNavBgColor = !TextUtils.isEmpty(navBgColor);
                        String bgColor = jsonStyle.getString("sceneBgColor");
                        // sceneBgColor_v2 is a fallback read only when sceneBgColor is empty.
                        if (TextUtils.isEmpty(bgColor)) {
                            bgColor = jsonStyle.getString("sceneBgColor_v2");
                        }
                        tabLayout.setBackgroundColors(((ColorParser)null).parseColor(navBgColor), ((ColorParser)null).parseColor(bgColor));
                        // The tab bar background is made transparent when the style gives a nav
                        // background image or a nav background color.
                        tabLayout.setTransparentBgColor(hasImage || hasNavBgColor);
                        String navTextSelectColor = jsonStyle.getString("navTextSelectColor");
                        String navTextUnSelectColor = jsonStyle.getString("navTextUnSelectColor");
                        // Text colors are taken as a pair: navTextSelectColor with
                        // navTextUnSelectColor first, else navColor with navSubColor, and only
                        // when both of the pair are non-empty; a lone value is ignored.
                        if (!TextUtils.isEmpty(navTextSelectColor) && !TextUtils.isEmpty(navTextUnSelectColor)) {
                            int selectColor = ((ColorParser)null).parseColor(jsonStyle.getString("navTextSelectColor"));
                            int unSelectColor = ((ColorParser)null).parseColor(jsonStyle.getString("navTextUnSelectColor"));
                            tabLayout.mSelectedTextColor = selectColor;
                            tabLayout.mNormalTextColor = unSelectColor;
                        } else {
                            String navColor = jsonStyle.getString("navColor");
                            String navSubColor = jsonStyle.getString("navSubColor");
                            if (!TextUtils.isEmpty(navColor) && !TextUtils.isEmpty(navSubColor)) {
                                int selectColor = ((ColorParser)null).parseColor(jsonStyle.getString("navColor"));
                                int unSelectColor = ((ColorParser)null).parseColor(jsonStyle.getString("navSubColor"));
                                tabLayout.mSelectedTextColor = selectColor;
                                tabLayout.mNormalTextColor = unSelectColor;
                            }
                        }
                    }
                }
                // Tabs are set after the colors so they are drawn with the styled colors, with the
                // same list and index as the adapter.
                tabLayout.setTabs(channelList, selected);
            }

//**********************对styleData接口进行获取样式**********************//
            Style style = pageHelper.getPageStyle();
            // 如果服务端有下发，则采用下发的
            if (style != null && style.data != null) {
                JSONObject jsonObject = style.data;
                String spaceTokenStr = jsonObject.getString("sceneBgColor");
                if (TextUtils.isEmpty(spaceTokenStr)) {
                    spaceTokenStr = style.data.getString("sceneBgColor_v2");
                }
                // Defaults to the theme's primary background color, replaced by the style's scene
                // color when that is present and parses.
                int spaceToken = ((DetailIntentParser)null).resolveColor(holder.context, ((ThemeManager2)null).getThemeColor("ykn_primaryBackground"));
                if (!TextUtils.isEmpty(spaceTokenStr) && holder.viewPager != null) {
                    spaceToken = ((ColorParser)null).parseColorOrDefault(spaceTokenStr, spaceToken);
                }

                // The margin drawable is replaced only when responsive layout is not supported,
                // matching the page margin createView sets up in the same case.
                if (!((ResponsiveIntelligence)null).isResponsiveSupported() && holder.viewPager != null) {
                    GradientDrawable marginDrawable = ((MiscUtils)null).createColorDrawable(spaceToken);
                    holder.viewPager.setPageMarginDrawable(marginDrawable);
                }
            }
//**********************对styleData接口进行获取样式**********************//
        } else {
            // With no adapter no page is announced, because there are no fragments to mark.
            pageStart = false;
        }

        if (pageStart) {
            // Posting to the UI handler runs onPageSelected after the current pass, once the
            // adapter has filled in and the pager has moved to the selected item.
            container.getGenericActivity().getActivityContext().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    onPageSelected(selected);
                }
            });
        }
    }

    @Override
    public void setCurrentItem(int position) {
        if (holder != null && holder.viewPager != null) {
            holder.viewPager.setCurrentItem(position, true);
        }
    }

    @Override
    public void applyStyle(Style style) {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (container != null) {
            container.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Order matters: fragments learn their selected state before the host is told, and refresh is
     * turned off on node fragments after the host has handled the selection.
     */
    @Override
    public void onPageSelected(int position) {
        if (pagerAdapter != null) {
            pagerAdapter.forEachFragment(new PageSelectedListener(this, position));
        }
        if (container != null) {
            container.onPageSelected(position);
            DetailIntentParser.postPageUpdate(container.getGenericActivity());
        }

        if (pagerAdapter != null) {
            pagerAdapter.forEachFragment(new RefreshDisabler(this));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (container != null) {
            container.onPageScrollStateChanged(state);
        }
    }

    /**
     * After this call holder, pageHelper and container are null; the lifecycle pause and resume
     * handlers then read holder without a check.
     */
    @Override
    public void uninstall() {
        if (pageHelper != null) {
            pageHelper.host = null;
            pageHelper = null;
        }

        if (holder != null) {
            ViewGroup contentRoot = holder.contentRoot;
            if (holder.appBar != null) {
                holder.appBar.removeOnOffsetChangedListener(holder.offsetListener);
            }
            if (holder.collapseHelper != null) {
                holder.collapseHelper.release();
                holder.collapseHelper = null;
            }
            holder.rootView = null;
            holder.contentRoot = null;
            holder.context = null;
            holder = null;
        }
        container = null;
    }

    /**
     * The isRegistered check keeps a repeated ON_CREATE from registering this object on the event
     * bus twice.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        if (container.getGenericActivity() != null && !container.getGenericActivity().getActivityContext().getEventBus().isRegistered(this)) {
            container.getGenericActivity().getActivityContext().getEventBus().register(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Unregistering must come before uninstall, which sets container to null and would make
        // this lookup fail.
        if (container.getGenericActivity() != null && container.getGenericActivity().getActivityContext().getEventBus().isRegistered(this)) {
            container.getGenericActivity().getActivityContext().getEventBus().unregister(this);
        }
        uninstall();
    }

    /**
     * The offset listener is removed while paused and added back on resume, so collapse progress
     * is dispatched only while the page is in the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (holder.appBar != null) {
            holder.appBar.removeOnOffsetChangedListener(holder.offsetListener);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (holder.appBar != null) {
            holder.appBar.addOnOffsetChangedListener(holder.offsetListener);
        }
    }

    /**
     * 事件回调
     */
    @Subscribe(eventType = "FRAGMENT_RESPONSE_RECEIVE", threadMode = ThreadMode.MAIN)
    public void onFragmentResponse(Event event) {
        // Any fragment response ends the pull-to-refresh spinner, whichever fragment started the
        // refresh.
        if (holder != null) {
            if (holder.refreshLayout != null) {
                holder.refreshLayout.setRefreshing(false);
            }
        }
    }
}
