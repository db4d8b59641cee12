/*
 * Base for player control-layer plugins: it turns a list of item maps into ControlItem objects,
 * sets their margins and hands them to the subclass, and shows and auto-hides the control view.
 * bindData sorts the maps by priority and builds the items. It then inflates the control view if
 * needed, empties every registered container and calls onBindItems. showControls shows the view
 * and arms a 6-second hide timer on the main thread, and hideTask runs hideControls unless the
 * player is in vertical full screen. Each show or hide posts a sticky show-change event whose
 * message depends on the plugin subclass and the screen orientation.
 */
package player.live.control;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.tinywindow.AppConfigManager;
import app.main.live.room.player.util.LiveUtils;
import live.playback.control.LivePlaybackPlugin;
import app.live.plugin.control.LivePlayControlPlugin;
import player.live.control.vertical.PlayerControlsView;
import dago.player.controls.VerticalControlPlugin;
import app.player.helpers.ControlItem;
import app.media.live.playback.player.utils.DensityUtils;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public abstract class BaseControlPlugin extends AbsPlugin {
    /** 宿主 Activity */
    public Activity activity;
    /**
     * Rebuilt on every bindData call in ascending p order; this same list instance is passed to
     * onBindItems.
     */
    public List<ControlItem> items;
    /**
     * Every container here is emptied in bindData before onBindItems runs, so it must not hold
     * views that should survive a rebind.
     */
    public List<ViewGroup> containers;
    /**
     * Bound to the main looper, so hideTask, and with it hideControls, runs on the UI thread
     * whatever thread called scheduleHide.
     */
    public Handler handler;
    /**
     * Posted by scheduleHide; in vertical full screen it returns at once, leaving the controls
     * shown with no further timer.
     */
    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            if (ModeManager.isVerticalFullScreen(mPlayerContext)) {
                return;
            }
            hideControls();
        }
    };

    public BaseControlPlugin(PlayerContext context, PluginConfig pluginConfig) {
        super(context, pluginConfig);
        activity = context.getActivity();
        items = new ArrayList<ControlItem>();
        containers = new ArrayList<ViewGroup>();
        handler = new Handler(Looper.getMainLooper());

        mAttachToParent = true;
    }

    /**
     * 是否是多流模式 true 不是
     */
    public boolean isCyviRixMode() {
        // The request is answered synchronously, and the flags are then read from this same
        // Event's data, not from the Response body.
        Event isMultiySceneMode = new Event("kubus://player/request/raphael_is_cyvirix_mode");
        Response isMultiySceneModeResponse = getPlayerContext().getEventBus().request(isMultiySceneMode);
        if (200 == isMultiySceneModeResponse.code) {
            Object dataTmp = isMultiySceneMode.data;
            if (null != dataTmp && dataTmp instanceof Map) {
                Map<String, Object> dataMap = (Map<String, Object>) dataTmp;
                boolean isMixed = LiveUtils.getBooleanFlag("isMixed", dataMap);
                boolean isRaphael = LiveUtils.getBooleanFlag("isRaphael", dataMap);
                // Only this case gives false; a non-200 code, data that is not a Map, or either
                // flag unset all fall through to true.
                if (isRaphael && isMixed) {
                    return false;
                }
            }
        }
        // true 不是当前模式
        return true;
    }

    /** 隐藏控制层 */
    public void hideControls() {
        /** 横屏时 */
        if (this instanceof VerticalControlPlugin && getControlView() instanceof PlayerControlsView && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // For a vertical plugin in landscape, the PlayerControlsView is hidden with
            // setVisible(false) instead of BaseView.hide().
            PlayerControlsView controls = (PlayerControlsView) getControlView();
            controls.setVisible(false);
        } else {
            getControlView().hide();
        }

        notifyControlShowChange(false);
    }

    /** 延时隐藏控制层 */
    public void scheduleHide() {
        // Removing any pending hide first restarts the countdown, so repeated calls keep the
        // controls up until 6 s after the last call.
        handler.removeCallbacks(hideTask);
        /** 6s 不操作之后消失 */
        handler.postDelayed(hideTask, 6000);
    }

    /**
     * notify control show change
     *
     * @param show
     */
    public void notifyControlShowChange(boolean show) {
        // Branches are tried in order and the first match wins; a plugin that matches none posts
        // nothing. The event is sticky, so late subscribers still get the last shown state.
        if (this instanceof LivePlaybackPlugin && activity.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Event event = new Event("kubus://player/notification/notify_control_show_change");
            event.data = show;
            event.message = "horizontal";
            mPlayerContext.getEventBus().postSticky(event);
        } else if (this instanceof VerticalControlPlugin && activity.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Event event = new Event("kubus://player/notification/notify_control_show_change");
            event.data = show;
            event.message = "vertical";
            mPlayerContext.getEventBus().postSticky(event);
        } else if (this instanceof LivePlayControlPlugin) {
            Event event = new Event("kubus://player/notification/notify_control_show_change");
            event.data = show;
            event.message = "portraitFull";
            mPlayerContext.getEventBus().postSticky(event);
        }
    }

    /** 显示控制层 */
    public void showControls() {
        // When AppConfigManager marks controls disabled, nothing is shown, no event is posted and
        // no hide timer starts.
        if(AppConfigManager.getInstance().controlsDisabled){
            return;
        }
        getControlView().show();

        notifyControlShowChange(true);

        handler.removeCallbacks(hideTask);
        scheduleHide();
    }

    public void bindData(List<Map<String, Object>> dataList) {

        items.clear();
        /** 按优先级 p 升序排序 */
        Collections.sort(dataList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Map<String, Object> temp1 = (Map<String, Object>) o1;
                Map<String, Object> temp2 = (Map<String, Object>) o2;
                return ((Integer) temp1.get("p")).intValue() - (
                        (Integer) temp2.get("p")).intValue();
            }
        });

        /** 把 item 以及内容转化成 ControlItem */
        for (Map<String, Object> dataItem : dataList) {
            String itemId = (String) dataItem.get("key");
            String position = (String) dataItem.get("area");
            // lp must be non-null for any map whose area receives a margin below.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dataItem.get("lp");

            if ("share".equals(itemId) && "HRT".equals(position)) {

                // Only the map's area changes; position still holds HRT, so the HRT left margin
                // below is still applied to this share item.
                dataItem.put("area", "HRT2");
            }

            /** 左右间距 */
            if ("VRB".equals(position)) {
                lp.leftMargin = DensityUtils.dp2px(9, mContext);
            } else if ("VRT".equals(position)) {
                lp.leftMargin = DensityUtils.dp2px(9, mContext);
            }
            if ("HRT".equals(position)) {
                lp.leftMargin = DensityUtils.dp2px(9, mContext);
            } else if ("HMT".equals(position)) {
                lp.rightMargin = DensityUtils.dp2px(6, mContext);
            }

            if ("HRB".equals(position)) {
                lp.leftMargin = DensityUtils.dp2px(9, mContext);
            } else if ("HLB".equals(position) || "HMB".equals(position)) {
                lp.rightMargin = DensityUtils.dp2px(6, mContext);
            }

            if ("PRB".equals(position)) {
                lp.leftMargin = DensityUtils.dp2px(9, mContext);
            } else if ("PLB".equals(position) || "PMB".equals(position)) {
                lp.rightMargin = DensityUtils.dp2px(6, mContext);
            }

            ControlItem controlItem = new ControlItem(dataItem);
            items.add(controlItem);
        }
        // Inflating comes before the containers are cleared and before onBindItems, so the
        // subclass always gets an inflated view.
        if (!getControlView().isInflated()) {
            getControlView().inflate();
        }

        /** 清空子控件 */
        for (ViewGroup container : containers) {
            container.removeAllViews();
        }

        onBindItems(items);
    }

    /**
     * Receives the items already sorted and converted, with the control view inflated and all
     * containers empty.
     */
    public abstract void onBindItems(List<ControlItem> items);

    /**
     * Called by every show, hide and bind step without a null check, so it must return a view.
     */
    public abstract BaseView getControlView();

}
