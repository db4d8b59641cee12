/*
 * Keeps a barrage on/off switch button in step with player events and turns clicks into a state
 * event. Three event-bus handlers set the flags for switch state, controls visibility and screen
 * mode, then call refreshSwitchState, which shows the view only when the needed flags are all
 * true. A click posts a sticky state event that this plugin's own handler also receives, so the
 * button's selected state changes only through that event. The plugin registers on the event bus
 * in its constructor and unregisters in release, which runs on player destroy.
 */
package barrage.control;

import android.view.View;
import android.widget.ImageView;

import app.danmaku.settings.DanmakuSettings;
import app.plugin.config.PluginConfig;
import app.common.helpers.MiscUtils;

import com.youku.danmaku.core.base.DanmakuMode;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BarrageSwitchPlugin extends AbsPlugin implements BarrageControlPresenter {

    public boolean isViewVisible;    // 开关button 是否需要显示
    public boolean isViewEnabled;     // 开关button 是否开启状态
    /**
     * True while the player controls are shown; set by onControlVisibilityChange.
     */
    public boolean isControlShown;
    /**
     * True when the last screen mode value was 0; starts true.
     */
    public boolean isNormalScreen;

    public BarrageSwitchView barrageView;

    @Override
    public void onViewShow() {
    }

    @Override
    public void onViewHide() {
    }

    public BarrageSwitchPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        isViewVisible = false;
        isViewEnabled = false;
        isControlShown = false;
        isNormalScreen = true;

        // The view goes into the plugin's own layer and placeholder, and it holds this plugin only
        // weakly through presenterRef.
        barrageView = new BarrageSwitchView(context.getContext(),
                                            context.getLayerManager(),
                                            config.layerId,
                                            context.getPluginManager().getViewPlaceholder(mName));
        barrageView.presenterRef = new WeakReference<>(this);
        barrageView.inflate();
        context.getEventBus().register(this);

    }

    public final void refreshSwitchState() {
        ImageView switchButton = barrageView.switchButton;
        if (switchButton != null) {
            switchButton.setSelected(isViewEnabled);
        }
        // The button shows only when all three flags hold; with the initial values it stays hidden
        // until both a state event and a controls-shown event arrive.
        if (isViewVisible && isNormalScreen && isControlShown) {
            barrageView.show();
        } else {
            barrageView.hide();
        }
    }

    /**
     * @param isOpen 开关是否是点击后的状态
     */
    @Override
    public void onSwitchClicked(boolean isOpen) {
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            Event event = new Event("kubus://danmaku/notification/danmaku_btn_state_update");
            HashMap<String, Object> arg = new HashMap<>(2);
            // The helper gets 0, the value of View.VISIBLE, for view_visibility and the clicked
            // state for view_enable; onBarrageSwitchBtnStatsChang reads these keys back.
            MiscUtils.putIntAndBoolean(0, arg, "view_visibility", isOpen, "view_enable");
            arg.put("danmaku_mode", DanmakuMode.NORMAL);
            arg.put("is_simplest_danmaku_enabled", DanmakuSettings.Holder.instance.simplestDanmakuEnabled);
            arg.put("needDanmakuOpen", isOpen);
            event.data = arg;
            // Sticky, so a subscriber registered later still gets the latest state.
            mPlayerContext.getEventBus().postSticky(event);
        }
    }

    // 退出弹幕需要做的事
    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", threadMode = ThreadMode.MAIN)
    public void onActivityDestory(Event event) {
        release();
    }

    /**
     * 开关按钮，显示更新状态 receive
     */
    @Subscribe(eventType = "kubus://danmaku/notification/danmaku_btn_state_update", priority = 1, threadMode = ThreadMode.MAIN)
    public void onBarrageSwitchBtnStatsChang(Event event) {
        if (event == null) {
            return;
        }
        Object obj = event.data;
        if (!(obj instanceof HashMap)) {
            return;
        }
        HashMap<String, Object> arg = (HashMap) obj;
        // Expects an Integer under view_visibility and a Boolean under view_enable.
        isViewVisible = ((Integer) arg.get("view_visibility") == View.VISIBLE);
        isViewEnabled = (boolean) arg.get("view_enable");
        refreshSwitchState();
    }

    @Subscribe(eventType = "kubus://player/notification/notify_control_show_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onControlVisibilityChange(Event event) {
        if (event == null) {
            return;
        }
        isControlShown = (boolean) event.data;
        refreshSwitchState();
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 0, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        if (event == null) {
            return;
        }
        // Screen mode 0 counts as normal screen; any other value hides the switch.
        isNormalScreen = ((int) event.data == 0);
        refreshSwitchState();
    }

    @Override
    public void release() {
        super.release();
        if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
            mPlayerContext.getEventBus().unregister(this);
        }
    }

}
