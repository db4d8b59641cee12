/*
 * Hosts the node-based discover page in a full-screen container above the home bottom bar and
 * keeps the container's bottom margin equal to the bar height. attach builds the container and
 * unregisters from the bottom bar's event bus when the container detaches. setChannels sizes the
 * preload count, forwards the channels to the presenter and registers this controller on that bus,
 * after which onBottomBarHeightChanged updates the margin. updateToolbarStyle adds a theme-based
 * fallback background for the toolbar.
 */
package discover.newdiscover.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.common.api.account.LoginHelper;
import activity.stack.BottomNavManager;

import core.modules.configkit.remote.store.entry.ConfigStore;
import core.modules.configkit.remote.store.entry.ConfigStoreRegistry;
import app.log3.DimenUtils;
import app.node.page.NodePageController;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.property.Channel;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.node.app.NodeBasicActivity;

import app.discover.query.QueryHost;

import app.core.theme.manager.ThemeManager4;

import java.util.List;

public class DiscoverTabBarController extends NodePageController  {

    @Override
    public void setChannels(List<Channel> channels, int selectIndex, Node pageNode) {
        // Preload sizing needs a context that is a QueryHost. Without one, only forwarding and bus
        // registration run.
        QueryHost queryHost = null;
        if (getContext() instanceof QueryHost) {
            queryHost = (QueryHost) getContext();
        }

        if (pageNode != null && queryHost != null) {
            // descend along the first children until a level-1 node is reached
            Node scNode = pageNode;
            // Stops at a level-1 node or at a node with no children. For example, a level-0 page
            // whose first child is level 1 stops at that child. If the walk ends anywhere else,
            // the level check below skips sizing.
            while (scNode != null && scNode.level != 1 && scNode.getChildren() != null && scNode.getChildren().size() > 0) {
                scNode = scNode.getChildren().get(0);
            }

            if (scNode != null && scNode.level == 1 && scNode.getChildren() != null) {
                // 一屏显示卡片数
                if (queryHost.getPageConfig() != null) {
                    PageConfig2 pageConfig = queryHost.getPageConfig();
                    // A quarter of the level-1 node's children, rounded down, so 10 children give
                    // 2.
                    int defaultFirstScreenCards = scNode.getChildren().size() >> 2;
                    ConfigStore config = ConfigStoreRegistry.Holder.INSTANCE;
                    config.load();
                    String countStr = config.configs.get("newdiscover_recycler_preload_threshhold");
                    int threshold = 0;
                    // An absent or unparsable value leaves the threshold at 0, so the quarter
                    // count is used.
                    if (countStr != null) {
                        try {
                            threshold = Integer.parseInt(countStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Takes the larger of the two values. With 12 children the quarter count is 3,
                    // and a configured value of 5 makes preloadCount 5.
                    pageConfig.preloadCount = defaultFirstScreenCards < threshold ? threshold : defaultFirstScreenCards;
                }
            }
        }

        // Channels are forwarded whether or not sizing ran.
        if (pagePresenter != null) {
            pagePresenter.setChannels(channels, selectIndex, pageNode);
        }

        HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
        EventBus eventBus = bottomNav != null ? bottomNav.getEventBus() : null;

        // The isRegistered check keeps repeated setChannels calls from registering this controller
        // twice.
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void attach(NodeBasicActivity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        container = new FrameLayout(activity);
        // Pairs with the registration in setChannels. Once the container leaves the window, height
        // events stop reaching this controller.
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                HomeBottomNav nav = BottomNavManager.getInstance().bottomNav;
                EventBus bus = nav != null ? nav.getEventBus() : null;
                if (bus != null && bus.isRegistered(DiscoverTabBarController.this)) {
                    bus.unregister(DiscoverTabBarController.this);
                }
            }
        });
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // host is set before setupPage runs on the new container.
        host = activity;

        HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
        // When no bottom bar is available, 60dp is used as the fallback margin.
        layoutParams.bottomMargin = bottomNav != null ? bottomNav.getCurrentBottomBarHeight() : DimenUtils.dpToPx(60);
        content.addView(container, layoutParams);
        setupPage(activity, container);
    }

    @Subscribe(eventType = "kubus://home_bottom_nav/on_tab_height_changed_event/")
    public void onBottomBarHeightChanged(Event event) {
        // Events that arrive before attach, while the container is still null, are ignored.
        if (event == null || container == null) {
            return;
        }

        // Data that is not an Integer is ignored, and a zero or negative height falls back to
        // 60dp.
        if (event.data instanceof Integer) {
            int height = (Integer) event.data;
            if (height <= 0) {
                height = DimenUtils.dpToPx(60);
            }
            // Relies on the margin layout params the container was given in attach.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            params.bottomMargin = height;
            container.setLayoutParams(params);
        }
    }

    @Override
    public void updateToolbarStyle(Style toolbarStyle) {
        // The superclass runs first; this method only adds a fallback background afterwards.
        super.updateToolbarStyle(toolbarStyle);
        if (toolbar != null) {
            String bgColor = null;
            if (toolbarStyle != null && toolbarStyle.data != null) {
                // With an opaque header and a background image or color in the style, bgColor
                // becomes transparent. With a transparent header and a color, that color is kept.
                // Whenever bgColor ends up non-null, this method sets no background itself.
                if (!transparentHeader
                        && (!TextUtils.isEmpty(toolbarStyle.data.getString("navBgImg"))
                        || !TextUtils.isEmpty(toolbarStyle.data.getString("navBgColor")))) {
                    bgColor = "#00000000";
                } else if (!TextUtils.isEmpty(toolbarStyle.data.getString("navBgColor"))) {
                    bgColor = toolbarStyle.data.getString("navBgColor");
                }
            }

            // This fallback runs only when the style gave no color. Dark mode gets a solid dark
            // color. Otherwise the toolbar gets a top-to-bottom gradient starting from white,
            // whose lower color depends on whether the user is logged in.
            if (bgColor == null) {
                if (ThemeManager4.INSTANCE.isDarkMode()) {
                    toolbar.setBackgroundColor(Color.parseColor("#16161A"));
                } else {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    if (LoginHelper.isLoggedIn()) {
                        drawable.setColors(new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#F2F3F6")});
                    } else {
                        drawable.setColors(new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#F5F5F5")});
                    }
                    toolbar.setBackground(drawable);
                }
            }
        }
    }

}
