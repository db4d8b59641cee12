/*
 * Controls whether the right-side drawer is enabled on a small-video page. onInit reads the series
 * switch and the comment-panel state; onRegister attaches page-select and screen-mode adapters to
 * PlayerScreenManager when enabled, and always disables the drawer at first. onRelease detaches
 * whichever adapters exist. A first-page data load turns the drawer back on, from the UI thread,
 * unless it is gated off.
 */
package com.youku.android.smallvideo.support;

import pay.util.PayUtils;
import app.platform.feed.smallvideo.config.SmallVideoGlobalConfig;
import base.platform.biz.smallvideo.helper.PageSelectAdapter;
import app.shortvideo.util.PlayerScreenManager;
import base.platform.biz.smallvideo.helper.ScreenModeAdapter;
import app.feed.util2.SmallVideoUtils;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.PageContext;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

import java.util.Map;

/**
 * 右侧抽屉展示控制
 */
public class RightDrawerDelegate extends BaseSmallVideoDelegate {

    /**
     * Copied from the global seriesEnabled switch in onInit; it gates listener registration and
     * re-enabling the drawer.
     */
    public boolean isEnabled;

    /**
     * Read once in onInit from the comment-panel state. When true, the first-page load leaves the
     * drawer disabled.
     */
    public boolean isSeriesShown;

    public IContext pageContext;

    public PlayerScreenManager.ScreenModeListener stateCallback;

    public PlayerScreenManager.PageSelectListener dataCallback;

    /**
     * 初始化状态
     */
    @Override
    public void onInit() {
        pageContext = fragment.getPageContext();
        isSeriesShown = SmallVideoUtils.isCommentPanelOpen(fragment);
        if (SmallVideoGlobalConfig.config.seriesEnabled) {
            isEnabled = true;
        } else {
            isEnabled = false;
        }
    }

    /**
     * 注销监听
     */
    @Override
    public void onRelease() {
        if (dataCallback != null) {
            // Arguments mirror the add call in onRegister so the same listener is removed.
            PlayerScreenManager.ManagerHolder.INSTANCE.removePageSelectListener(2, 2, (PageContext) pageContext, dataCallback);
        }
        if (stateCallback != null) {
            PlayerScreenManager.ManagerHolder.INSTANCE.removeScreenModeListener((PageContext) pageContext, stateCallback);
        }
    }

    /**
     * 注册监听
     */
    @Override
    public void onRegister() {
        if (isEnabled) {
            dataCallback = new PageSelectAdapter(this);
            PlayerScreenManager.ManagerHolder.INSTANCE.addPageSelectListener(2, 2, (PageContext) pageContext, dataCallback);
            stateCallback = new ScreenModeAdapter(this);
            PlayerScreenManager.ManagerHolder.INSTANCE.addScreenModeListener((PageContext) pageContext, stateCallback);
        }
        // Runs whether or not the feature is enabled, so the drawer starts disabled. Only
        // onLoadDataSuccess turns it back on.
        PayUtils.setDrawerEnabled(pageContext.getEventBus(), 2, 2, false);
    }

    /**
     * 数据加载成功时
     */
    @Subscribe(eventType = "kubus://pgc_one_arch_message_on_load_data_success")
    public void onLoadDataSuccess(Event event) {
        Object indexObj = ((Map)event.data).get("index");
        if(indexObj == null ||!(indexObj instanceof Integer)){
            return;
        }
        Integer index = (Integer)indexObj;
        if(index != 1){
            return;
        }
        if(isSeriesShown){
            return;
        }
        if(!isEnabled){
            return ;
        }
        // The click-close check runs when the Runnable executes on the UI thread.
        fragment.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if(!SmallVideoUtils.isClickClosePage(fragment)) {
                    PayUtils.setDrawerEnabled(pageContext.getEventBus(), 2, 2, true);
                }
            }
        });

    }

}
