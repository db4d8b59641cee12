/*
 * Toolbar for channel pages with several tabs. It ties into a HonorTabLayout once, records each
 * tapped channel's edit-mode scene in the page bundle, and broadcasts scene and close events. It
 * listens on the activity event bus from construction until detach, using node_edit_mode_changed
 * to swap the back glyph. A back press while in edit mode ends edit mode instead of leaving.
 */
package com.youku.node.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import app.common.helpers.MiscUtils;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.basic.pom.property.Channel;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.node.view.HonorTabLayout;

import java.util.List;

/**
 * 支持频道结构，如顶部导航有多个Tab
 */
public class TabNodeToolbar extends HonorNodeToolbar {

    public HonorTabLayout tabLayout;
    public boolean tabBound; // 只绑定一次，后续的 bind 忽略

    public TabNodeToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabNodeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getContext() instanceof GenericActivity) {
            IContext activityContext = ((GenericActivity) getContext()).getActivityContext();
            activityContext.getEventBus().register(this);
        }
    }

    @Override
    public void refreshLayout(boolean force) {

    }

    /**
     * Only the first call takes effect. The initial scene is stored only if setPageContext ran
     * before this and the position is within the channel list.
     */
    public void bindTabLayout(final HonorTabLayout tabLayout, List<Channel> channels, int position) {
        if (tabBound) return;
        tabBound = true;

        this.tabLayout = tabLayout;

        if (channels != null && channels.size() > position) {
            setEditModeSceneType(channels.get(position).editModeScene);
        }

        HonorTabLayout.TabTapListener listener = new HonorTabLayout.TabTapListener() {
            @Override
            public void onTabTap(int position, Channel channel) {
                // Each tap stores the scene, sends UPDATE_EDIT_MODE_TYPE carrying it on the
                // activity bus, and asks the page bus to close edit mode.
                setSceneType(TabNodeToolbar.this, channel.editModeScene);
                if (TabNodeToolbar.this.getContext() instanceof GenericActivity) {
                    Event event = new Event("UPDATE_EDIT_MODE_TYPE");
                    event.message = channel.editModeScene;
                    IContext activityContext = ((GenericActivity) TabNodeToolbar.this.getContext()).getActivityContext();
                    activityContext.getEventBus().post(event);
                }
                // 关闭编辑态
                if (pageContext != null && pageContext.getEventBus() != null) {
                    MiscUtils.postEvent("node_edit_mode_close", pageContext.getEventBus());
                }
            }

        };
        if (!this.tabLayout.tabTapListeners.contains(listener)) {
            this.tabLayout.tabTapListeners.add(listener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getContext() instanceof GenericActivity) {
            IContext context = ((GenericActivity) getContext()).getActivityContext();
            context.getEventBus().unregister(this);
        }
    }

    private void setEditModeSceneType(String sceneType) {
        // Without a page context the scene is dropped.
        if (pageContext != null) {
            pageContext.getBundle().putString("nodeEditModeSceneType",
                    sceneType);
        }
    }

    public static void setSceneType(TabNodeToolbar tabNodeToolbar, String editModeScene) {
        tabNodeToolbar.setEditModeSceneType(editModeScene);
    }

    @Override
    public void onBackClick() {
        // The back icon shows the glyph set at creation unless edit mode swapped it; only in that
        // case does back finish the activity.
        if (backIcon.getText().equals("\ue604")) {
            super.onBackClick();
        } else {
            if (backIcon != null) {
                backIcon.setText("\ue604");
            }
            if (getContext() instanceof GenericActivity) {
                Event event = new Event("node_edit_mode_close");
                IContext context = ((GenericActivity) getContext()).getActivityContext();
                context.getEventBus().post(event);
            }
        }
    }

    @Subscribe(eventType = "node_edit_mode_changed", threadMode = ThreadMode.MAIN)
    public void onNodeEditModeChanged(Event event) {
        // Runs on the main thread. true shows the edit-mode glyph, false restores the default, and
        // non-Boolean data is ignored.
        if (event != null && event.data instanceof Boolean) {
            boolean enabled = (boolean) event.data;
            if (backIcon != null) {
                backIcon.setText(!enabled ? "\ue604" : "\ue70c");
            }
        }
    }

    @Override
    public void refreshFuncState() {
        if (funcController != null) {
            // Items are built only into a missing or empty container, so repeated binds keep the
            // existing buttons; the second argument is true here, unlike in the base class.
            boolean isEmpty = funcController.container == null || funcController.container.getChildCount() <= 0;
            if (isEmpty) {
                boolean checked = nodeParser.isChannel() && !nodeParser.isChecked();
                funcController.buildItems(checked, true);
            }
        }
    }
}
