package app.dordenia;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;
import app.player.core.plugin.overlay.AdHost;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.resize.rotation.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hv-watch ("look") mode of the full-screen player: a switch turns the mode on and off
 * (the page turns the player to portrait for it), a lock switch keeps taps from reaching the
 * controls, and the priority-star list lets the viewer pick the person the picture follows
 * (the persons come from the player core's pick data; the first entry is the automatic "ai").
 * Other plug-ins ask this one over the bus whether the mode is on and whether the screen is locked.
 */
public class DordeNiaPlugin extends BasePlugin2 {
    /** How long the lock switch stays on screen after a tap while locked, in ms. */
    static final long LOCK_VIEW_DURATION = 5000L;

    public final DordeNiaPriorityStarView mView;
    public final Handler lockHandler = new Handler(Looper.getMainLooper());
    public boolean lockScreen;
    public boolean dordeNiaMode;

    public DordeNiaPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        mView = new DordeNiaPriorityStarView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId);
        mView.priorityPlugin = this;
        mView.handler = lockHandler;
        playerContext.getEventBus().register(this);
    }

    /** Turns the hv-watch mode on or off; leaving it also unlocks the screen. */
    public void toggleDordeNiaMode() {
        dordeNiaMode = !dordeNiaMode;
        if (!dordeNiaMode && lockScreen) {
            lockScreen = false;
            lockHandler.removeCallbacksAndMessages(null);
            notifyLockState(0);
        }
        Event event = new Event("kubus://player/notification/request/switch/hv_watch/mode");
        event.data = Boolean.valueOf(dordeNiaMode);
        mPlayerContext.getEventBus().post(event);
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", getSpm("fullplayer", dordeNiaMode ? "hs_open" : "hs_close"));
        String vid = safeGetVid();
        if (vid != null) {
            map.put("vid", vid);
        }
        trackClick("hs", map);
        updateLockView();
        if (dordeNiaMode) {
            mView.refreshPriorityEntry();
        } else {
            mView.hidePriorityList(false);
        }
    }

    /**
     * The persons the picture can follow now, led by the automatic "ai" entry. Empty (not null)
     * when the player core has no pick data.
     */
    public List<PriorityStarItem> getTargetList() {
        List<PriorityStarItem> items = new ArrayList<>();
        Response response = mPlayerContext.getEventBus().request(new Event("kubus://player/interaction/pick_target_list"));
        if (response == null || !(response.body instanceof List) || ((List<?>) response.body).isEmpty()) {
            return items;
        }
        PriorityStarItem ai = new PriorityStarItem();
        ai.type = 0;
        ai.itemId = "ai";
        ai.title = "AI";
        items.add(ai);
        for (Object o : (List<?>) response.body) {
            if (o instanceof Data.Person) {
                Data.Person person = (Data.Person) o;
                PriorityStarItem item = new PriorityStarItem();
                item.itemId = person.id;
                item.title = person.name;
                items.add(item);
            }
        }
        return items;
    }

    public void requestHideControl() {
        mPlayerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
    }

    public void requestShowControl() {
        if (!lockScreen) {
            mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
        }
    }

    /** Tells the player core of the lock state: 1 locked, 0 unlocked. */
    public void notifyLockState(int state) {
        Event event = new Event("kubus://player/interaction/pick_lock");
        event.data = Integer.valueOf(state);
        mPlayerContext.getEventBus().post(event);
    }

    /** Shows the lock switch in hv-watch full screen, selected while locked; hides it otherwise. */
    public void updateLockView() {
        if (mView.lockSwitchView == null) {
            return;
        }
        mView.lockSwitchView.setSelected(lockScreen);
        mView.lockSwitchView.setVisibility(dordeNiaMode && ModeManager.isFullScreen(mPlayerContext) ? View.VISIBLE : View.GONE);
    }

    /** Posts a top tip. */
    public void showTopTip(AdHost tip) {
        Event event = new Event("kubus://player/request/request_toptip_show");
        Map<String, Object> data = new HashMap<>();
        data.put("object", tip);
        event.data = data;
        mPlayerContext.getEventBus().post(event);
    }

    @Subscribe(eventType = {"kubus://player/notification/request/is/hv_watch/mode"}, threadMode = ThreadMode.POSTING)
    public void isDordeNiaMode(Event event) {
        event.data = Boolean.valueOf(dordeNiaMode);
    }

    @Subscribe(eventType = {"kubus://player/notification/request/is/hv_lock_screen"}, threadMode = ThreadMode.POSTING)
    public void isLockScreen(Event event) {
        event.data = Boolean.valueOf(lockScreen);
    }

    /** A tap while locked brings the lock switch back for a while. */
    @Subscribe(eventType = {"kubus://gesture/notification/hv_on_gesture_single_tap"}, threadMode = ThreadMode.MAIN)
    public void onLockedTap(Event event) {
        if (lockScreen) {
            updateLockView();
            lockHandler.removeCallbacksAndMessages(null);
            lockHandler.postDelayed(new LockTimeoutTask(this), LOCK_VIEW_DURATION);
        }
    }

    @Override
    public void onScreenModeChange(int screenMode) {
        if (dordeNiaMode && ModeManager.isFullScreen(mPlayerContext)) {
            mView.show();
        } else {
            mView.hide();
        }
        updateLockView();
    }

    @Override
    public void onNewRequest() {
        super.onNewRequest();
        lockHandler.removeCallbacksAndMessages(null);
        if (lockScreen) {
            lockScreen = false;
            notifyLockState(0);
        }
        mView.hidePriorityList(false);
        mView.hideGuideView();
        updateLockView();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        lockHandler.removeCallbacksAndMessages(null);
        mPlayerContext.getEventBus().unregister(this);
    }
}
