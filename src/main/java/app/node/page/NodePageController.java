/*
 * Manages the frame around a node page inside a FrameLayout container: background color, toolbar,
 * loading spinner, error view and a hidden full-screen player container. attach picks or creates
 * the container, stores the host and runs setupPage. That must happen first, because later calls
 * read host, container and toolbar. bindNode then applies the node's background color, caches it
 * per URI for the next start, and replaces the page presenter. A refresh from the error view goes
 * through the static, debounced reload.
 */
package app.node.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.core.common.api.account.LoginHelper;
import app.core.device.api.util.DeviceUtils;
import app.channel.page.ChannelPageHost;
import app.channel.page.PagePresenter;
import app.detail.switches.DetailIntentParser;
import app.filter.loader.NodeLoader;
import app.log3.ColorParser;
import app.node.pageview.HeaderNodePresenter;
import app.pip.state.ResponsiveIntelligence;
import app.style.helper.ColorTokenHelper;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.property.Channel;
import com.youku.node.app.NodeBasicActivity;
import com.youku.node.content.HeaderStateListener;
import com.youku.node.view.toolbar.NodeToolbar;
import com.youku.resource.widget.YKLoading;
import com.youku.resource.widget.YKPageErrorView;

import java.util.List;

import node.page.support.NodeUriParams;

/**
 * Node页面的视图控制，负责背景、工具栏、加载和错误页面
 */
public class NodePageController {

    /**
     * Millisecond timestamps; being static, the reload debounce is shared by every controller in
     * the process.
     */
    public static long reloadTime;
    public static long lastReloadTime;

    public ChannelPageHost host;
    public PagePresenter pagePresenter;

    public YKLoading loadingView;
    public FrameLayout container;
    public NodeToolbar toolbar;
    //加载错误的ViewStub
    public ViewStub errorStub;
    //加载失败事件View，可以点击刷新
    public YKPageErrorView errorView;
    //是否需要透明背景
    public boolean transparentHeader;
    public boolean stateFlag = false;

    /**
     * A call within 1000 ms of the previous call is ignored, and ignored calls still move
     * lastReloadTime. After a long pause, calls at 0, 500 and 1200 ms run only the first, since
     * 1200 minus 500 is 700. A call that passes hides the error, shows and animates loading, and
     * asks the loader to refresh.
     */
    public static void reload(final NodePageController controller) {
        reloadTime = System.currentTimeMillis();
        // 距上次点击不超过1秒时不处理
        boolean report = reloadTime - lastReloadTime > 1000;
        if (report) {
            lastReloadTime = reloadTime;
        } else {
            lastReloadTime = reloadTime;
            return;
        }
        controller.showError(false);
        controller.showLoading();
        // Restarts the animation on the existing loading view, because showLoading does not
        // recreate a view that already exists.
        controller.stopLoading();
        controller.retryLoad();
    }

    public void setChannels(List<Channel> channels, int selectedPosition, Node pendingNode) {
        if (pagePresenter != null) {
            pagePresenter.setChannels(channels, selectedPosition, pendingNode);
        }

    }

    /**
     * 显示页面
     * 通过页面类型创造对应的Presenter显示页面
     *
     * @param node
     */
    public void bindNode(Node node) {
        if (node == null) {
            return;
        }
        Style data = node.getStyle();

        if (container != null && host != null) {
            String style = null;
            // The page URI string is the cache key, the same key setupPage reads on the next
            // start.
            String url = host.getNodeParser().getUriString();

            if (data != null && data.visitor != null && container != null) {
                style = data.visitor.getStyleStringValue("sceneBgColor");
                if (TextUtils.isEmpty(style)) {
                    style = null;
                }
            }

            // The cache keeps only sceneBgColor values. A new non-empty color replaces the entry,
            // and an empty one removes it. The whole cache is then saved to preferences as JSON on
            // every bind.
            if (DetailIntentParser.paramCache != null) {
                String lastStyle = DetailIntentParser.paramCache.get(url);
                if (!TextUtils.isEmpty(style) && !TextUtils.equals(style, lastStyle)) {
                    //节点的颜色有变化，更新缓存
                    DetailIntentParser.paramCache.put(url, style);
                } else if (TextUtils.isEmpty(style)) {
                    //style为空时清理cache
                    DetailIntentParser.paramCache.remove(url);
                }
                //记录缓存内容，只记录sceneBgColor的缓存数据
                LoginHelper.putPreference("node_page", "style_cache", JSON.toJSONString(DetailIntentParser.paramCache.snapshot()));
            }

            // A result of 0 means no usable color, so the default from the intent or the primary
            // background token is used.
            int tempColor = ColorParser.parseColor(style);
            if (tempColor != 0) {
                container.setBackgroundColor(tempColor);
            } else {
                container.setBackgroundColor(DetailIntentParser.getIntentBackgroundColor(getContext(), ColorTokenHelper.getColor("ykn_primaryBackground")));
            }
        }

        // If the toolbar sits in another FrameLayout, that parent becomes the container, so views
        // added later join the toolbar.
        if (toolbar != null && toolbar.getParent() != container && toolbar.getParent() instanceof FrameLayout) {
            container = (FrameLayout) toolbar.getParent();
        }

        // The old presenter is uninstalled before a new one is created, so only the new one stays
        // installed.
        if (pagePresenter != null) {
            //反安装
            pagePresenter.uninstall();
            pagePresenter = null;
        }
        pagePresenter = host.createPagePresenter();
        // transparentHeader is only ever set to true here: for a header presenter, for layout six,
        // or for layout seven without responsive support. A true value from an earlier bind stays.
        if (pagePresenter instanceof HeaderNodePresenter) {
            transparentHeader = true;
        } else {
            boolean levelSix = host.getNodeParser() != null && DetailIntentParser.isLayoutSix(host.getNodeParser().getNavStyle());
            if (levelSix) {
                transparentHeader = true;
            } else {
                boolean levelSeven = host.getNodeParser() != null && DetailIntentParser.isLayoutSeven(host.getNodeParser().getNavStyle());
                // 支持响应式时不走透明头部
                if (levelSeven && !ResponsiveIntelligence.isResponsiveSupported()) {
                    transparentHeader = true;
                }
            }
        }

        if (pagePresenter != null) {
            pagePresenter.initialize();
        }
        if (pagePresenter != null && host.getGenericActivity() != null) {
            // The presenter is initialized before it is added as an activity lifecycle observer.
            host.getGenericActivity().getLifecycle().addObserver(pagePresenter);
        }

    }

    /**
     * Requires host to be set; attach assigns it before setupPage uses this method.
     */
    public Context getContext() {
        return host.getGenericActivity();
    }

    public Fragment getCurrentFragment() {
        return pagePresenter != null ? pagePresenter.getCurrentFragment() : null;
    }

    public Fragment getFragment(int position) {
        return pagePresenter != null ? pagePresenter.getFragment(position) : null;
    }

    /**
     * Posts showError(true) to the UI thread so it can be called from any thread; with no host or
     * activity it does nothing.
     */
    public void showErrorOnUi() {
        if (host != null && host.getGenericActivity() != null) {
            host.getGenericActivity().getActivityContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    showError(true);
                }
            });
        }
    }

    public void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() != View.GONE) {
            loadingView.stopAnimation();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The stub is added to the container now and inflated by showError the first time it is
     * needed. A ViewStub needs a parent to inflate, so the container must already exist.
     */
    public void initErrorStub(Context context) {
        errorStub = new ViewStub(context);
        errorStub.setLayoutResource(R.layout.layout_empty_view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(errorStub, params);
    }

    /**
     * setupPage adds this last, after the toolbar and loading view, so once made visible it is
     * drawn above them.
     */
    public void addPlayerContainer(Context context) {
        final FrameLayout fullScreenPlayer = new FrameLayout(context);
        fullScreenPlayer.setTag("player_view_full_screen_container");
        fullScreenPlayer.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        );
        container.addView(fullScreenPlayer, params);
    }

    public void showLoading() {
        // The view is created only once and only when a container exists; later calls leave an
        // existing view alone, whether hidden or shown.
        if (loadingView == null && container != null) {
            loadingView = new YKLoading(getContext(), null);
            FrameLayout.LayoutParams loadLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int marginTop = 0;
            if (toolbar != null) {
                // A 120 px toolbar pushes the centered spinner down 60 px; with no toolbar the
                // margin is 0.
                marginTop = toolbar.getToolbarHeight() / 2;
            }
            loadLp.topMargin = marginTop;
            loadLp.gravity = Gravity.CENTER;
            loadingView.setTag(R.id.judge_loading, true);
            container.addView(loadingView, loadLp);
        }
    }

    public void initToolbar(NodeUriParams nodeParser, int headerColor) {
        // The host builds the toolbar; if it returns null, every later toolbar call in this class
        // is skipped.
        toolbar = host.createNodeToolbar(container);
        if (toolbar != null) {
            toolbar.setId(R.id.node_toolbar_layout);
            FrameLayout.LayoutParams nodeLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            container.addView(toolbar, nodeLp);
            if (host.getGenericActivity() != null) {
                toolbar.setPageContext(host.getGenericActivity().getActivityContext());
            }
            // The height is set here because showLoading, which setupPage calls after this,
            // offsets the spinner by half of it.
            toolbar.updateToolbarHeight();
            toolbar.setNodeParser(nodeParser);
            toolbar.applyHeaderColor(headerColor);
            toolbar.bindData();
        }
    }

    public void retryLoad() {
        // Only a NodeLoader can refresh; any other loader, or no activity, shows the error view
        // instead.
        if (host.getGenericActivity() != null && host.getGenericActivity().getActivityLoader() instanceof NodeLoader) {
            NodeLoader loader = (NodeLoader) host.getGenericActivity().getActivityLoader();
            loader.refreshData();
        } else {
            showErrorOnUi();
        }
    }

    public void attach(NodeBasicActivity activity) {
        // A FrameLayout content view is used directly; any other content view gets a full-size
        // FrameLayout added as the container.
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        container = null;
        if (contentView instanceof FrameLayout) {
            container = (FrameLayout) contentView;
        } else if (contentView != null) {
            container = new FrameLayout(activity);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
            contentView.addView(container, params);
        }
        // host is set before setupPage because getContext and initToolbar read it.
        this.host = activity;
        setupPage(activity, container);
    }

    public void setupPage(ChannelPageHost pageHost, FrameLayout container) {
        // Priority: the bundle's bgcolor, then the color bindNode cached for this URI, then the
        // default. At each step, 0 from ColorParser means no color.
        int backgroundColor = 0;

        String colorString = null;
        Bundle bundle = pageHost.getNodeParser().getBundle();
        if (bundle != null) {
            colorString = bundle.getString("bgcolor");
        }

        if (!TextUtils.isEmpty(colorString)) {
            backgroundColor = ColorParser.parseColor(colorString);
        }

        if (backgroundColor == 0) {
            String url = pageHost.getNodeParser().getUriString();
            if (DetailIntentParser.paramCache != null && !TextUtils.isEmpty(url)) {
                String lastStyle = DetailIntentParser.paramCache.get(url);
                backgroundColor = ColorParser.parseColor(lastStyle);
            }
        }

        int headerColor = backgroundColor;
        // With the default background, headerColor stays 0, so the toolbar gets a header color
        // only when one came from the bundle or the cache.
        if (backgroundColor == 0) {
            backgroundColor = DetailIntentParser.getIntentBackgroundColor(getContext(), ColorTokenHelper.getColor("ykn_primaryBackground"));
            headerColor = 0;
        }
        this.container.setBackgroundColor(backgroundColor);
        this.container.setFocusable(false);
        this.container.setFocusableInTouchMode(false);

        // The error stub and toolbar are added before the loading view, which needs the toolbar
        // height, and the player container is added last.
        initErrorStub(pageHost.getGenericActivity());

        initToolbar(pageHost.getNodeParser(), headerColor);

        showLoading();
        addPlayerContainer(pageHost.getGenericActivity());
    }

    /**
     * 显示或隐藏错误页面
     */
    public final void showError(boolean show) {
        // Hiding with no error view does nothing, so the stub is inflated only when an error is
        // first shown. The inflated view starts hidden, and both its click and refresh lead to
        // reload.
        if (show || errorView != null) {
            if (errorView == null && errorStub != null) {
                errorView = (YKPageErrorView) errorStub.inflate();
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                    errorView.setOnClickListener(new RefreshClickListener(this));
                    errorView.setOnRefreshClickListener(new ErrorRefreshListener(this));
                }
            }
            if (errorView != null) {
                errorView.setVisibility(show ? View.VISIBLE : View.GONE);
                setPresenterVisible(!show);
                if (show) {
                    hideLoading();
                    if (errorView != null) {
                        // With a network, the no-data text and type 2 are used; without one, the
                        // no-network text and type 1.
                        boolean hasNetwork = DeviceUtils.isNetworkAvailable();
                        String errorText = getContext().getString(
                                hasNetwork ? R.string.channel_sub_no_data : R.string.no_network
                        );
                        errorView.showError(errorText, hasNetwork ? 2 : 1);
                        errorView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /** Shows the page's content once it is laid out: the loading and error views go away. */
    public void refreshContent() {
        hideLoading();
        showError(false);
    }

    public void stopLoading() {
        if (loadingView == null) {
            return;
        }
        // Passes the view to DebugModule.showView and starts its animation; reload relies on this
        // for the view that showLoading kept.
        DebugModule.showView(loadingView);
        loadingView.startAnimation();
    }

    public void setPresenterVisible(boolean show) {
        if (pagePresenter != null && pagePresenter.getRootView() != null) {
            pagePresenter.getRootView().setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void updateStyle(Style style) {
        updateToolbarStyle(style);
        if (pagePresenter != null) {
            pagePresenter.applyStyle(style);
        }
    }

    public void updateToolbarStyle(Style style) {
        if (toolbar != null) {
            String backgroundColor = null;
            if (style != null && style.data != null) {
                // A non-transparent header with a nav image or color gets an empty string as
                // color. Only a transparent header receives navBgColor itself, and every other
                // case passes null.
                if (!transparentHeader && (
                        !TextUtils.isEmpty(style.data.getString("navBgImg")) ||
                        !TextUtils.isEmpty(style.data.getString("navBgColor")))) {
                    backgroundColor = "";
                } else if (!TextUtils.isEmpty(style.data.getString("navBgColor"))) {
                    backgroundColor = style.data.getString("navBgColor");
                }
            }

            toolbar.setBackgroundColor(backgroundColor);
            if (transparentHeader) {
                // For a transparent header, a toolbar that listens to header state is set to
                // progress 100.
                if (toolbar instanceof HeaderStateListener) {
                    ((HeaderStateListener) toolbar).onProgress(100);
                }
            }
            toolbar.setPageValue(host.getPageValue());
            toolbar.setStyle(style);
            toolbar.bindData();
        }
    }
}
