/*
 * Plugin behind the color weak mode panel, a half page list of mode names. A show event opens the
 * panel and highlights the mode saved in preferences. Real video start and plugin start apply the
 * saved mode to the player. Back press, single tap, new requests and screen mode 0 close the
 * panel. The presenter owns one WeakColorView and wires itself in as that view's presenter and
 * inflate listener.
 */
package app.player.weakcolor.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.elvevo.ElveVoView;
import app.log3.Logger2;
import app.plugin3.BasePlugin2;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.PlayerUtHelper;
import app.player.util3.PlayerUtils;
import app.player2.Player;
import app.util3.PlayerPreferences;

import app.plugin.config.PluginConfig;
import app.pluginframework.view.InflateListener;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.player2.arch.common.adapter.CommonHalfPageAdapter;

import java.util.HashMap;

public class WeakColorPresenter extends BasePlugin2 implements  BasePresenter ,InflateListener {
    /**
     * Preference key for the saved mode, stored as an int index into COLOR_NAMES; the default 0 is
     * the first entry.
     */
    public final static String colorWeakMod = "weakcolor_mode";
    /**
     * Array positions line up with the stored mode value and with the adapter's selectedIndex, so
     * reordering entries changes which mode each row stands for.
     */
    public static final String[] COLOR_NAMES = {"原色彩", "红色弱", "绿色弱", "蓝黄色弱"};

    /**
     * Built in the constructor; setPresenter runs before any event can reach this plugin, and
     * WeakColorView.onInflate needs it.
     */
    public final WeakColorView elveVoView;

    public Player player;

    public WeakColorPresenter(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        this.player = playerContext.getPlayer();
        this.elveVoView = new WeakColorView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId, R.layout.full_screen_half_page_container, playerContext.getPluginManager().getViewPlaceholder(mName));
        this.mAttachToParent = true;
        this.elveVoView.setPresenter(this);
        this.elveVoView.setOnInflateListener(this);
        // Registration comes last, so subscribers only run once the view and player fields are
        // set.
        playerContext.getEventBus().register(this);
    }

    public final void applyWeakColorMode() {
        int weakColorMode = PlayerPreferences.getIntWithDefault(colorWeakMod,0);
        // Mode 0 is never pushed, so a saved 0 leaves the player's current setting alone; for
        // example, a stored 2 with the switch on calls setColorBlindType(2, 7).
        if(weakColorMode != 0 && FeatureSwitch.isColorBlindEnabled()){
            player.setColorBlindType(weakColorMode, 7);
        }
    }

    //UT上报
    public void reportShowContent(String arg) {
        HashMap map=new HashMap();
        // Both values come from the player's current media info at the moment of reporting.
        map.put("vid", this.mPlayerContext.getPlayer().getMediaInfo().getVid());
        map.put("sid", this.mPlayerContext.getPlayer().getMediaInfo().getShowId());
        PlayerUtHelper.trackEventWithSpm(2201, "ShowContent", "", "", map, arg);
    }
    //关闭弹层
    @Override
    public void onPresenterHide() {
        onViewHide();
    }

    @Override
    public Activity getHostActivity() {
        return this.mPlayerContext != null ? this.mPlayerContext.getActivity() : null;
    }

    @Override
    public void onPresenterShow() {
        onViewShow();
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_back_press"}, priority = 240, threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        // The control request and event release happen only when the panel was visible; otherwise
        // the back press is left untouched.
        if (this.elveVoView.isShow()) {
            this.elveVoView.hide();

            MiscUtils.postEvent("kubus://player/request/show_control", getPlayerContext().getEventBus());
            this.mPlayerContext.getEventBus().release(event);
        }
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureSingleTap(Event event) {
        if (this.elveVoView.isShow()) {
            this.elveVoView.hide();
        }
    }

    @Override
    public void onInflate() {
        // mHolderView points at the panel only after it has been inflated.
        this.mHolderView = this.elveVoView.getInflatedView();
    }

    @Override
    public void onNewRequest() {
        super.onNewRequest();
        // Any new playback request closes an open panel.
        if (this.elveVoView.isShow()) {
            this.elveVoView.hide();
        }
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("WeakColorPlugin", "onNewRequest: ");
        }
        // Routes through the no-argument variant, which onStart also calls, so both paths behave
        // the same.
        onNewRequest();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        // The saved mode is reapplied at each real video start, subject to the same nonzero and
        // feature switch checks.
        applyWeakColorMode();
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        Integer screenMode = (Integer) event.data;
        // Null data is ignored; only screen mode 0 hides the panel, and every other value leaves
        // it as is.
        if (screenMode != null) {
            switch (screenMode.intValue()) {
                case 0:
                    this.elveVoView.hide();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("WeakColorPlugin", "onStart: ");
        }
        // The two state checks are independent, so one start can both run the new-request handling
        // and apply the saved mode.
        if (PlayerUtils.isStreamVersionValid(this.player.getCurrentState())) {
            onNewRequest();
        }
        if (PlayerUtils.canShowQualityTip(this.player.getCurrentState())) {
            applyWeakColorMode();
        }
    }

    @Subscribe(eventType = {"kubus://function/notification/weak_color_view_show"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void show(Event event) {
        // The selection highlight below runs only if the view is inflated after this call.
        this.elveVoView.show();
        if (this.elveVoView.isInflated()) {
            int i = 0;
            // The stored value must lie within 0 to 3 because it indexes COLOR_NAMES directly.
            int weakColorMode = PlayerPreferences.getIntWithDefault(colorWeakMod,0);
            String[] colorNames = COLOR_NAMES;
            if (colorNames.length != 0) {
                int length = colorNames.length;
                // position counts every entry, empty ones included
                int textIndex = 0;
                while (i < length) {
                    String colorModeName = colorNames[i];
                    // Example: a stored 2 matches the entry at position 2, so the adapter's
                    // selectedIndex becomes 2 and the list redraws.
                    if (!TextUtils.isEmpty(colorModeName) && COLOR_NAMES[weakColorMode].equals(colorModeName)) {
                        WeakColorView view = this.elveVoView;
                        if (view.isInflated()) {
                            ElveVoView content = view.contentAdapter;
                            if (content != null) {
                                CommonHalfPageAdapter adapter = content.adapter;
                                if (adapter != null) {
                                    adapter.selectedIndex = textIndex;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    textIndex++;
                    i++;
                }
            }
        }
        // When the player is muted, the panel's header view is removed from the layout.
        if (this.player != null && this.player.isMuted()) {
            ElveVoView content = this.elveVoView.contentAdapter;
            if (content != null) {
                View rootView = content.rootView;
                if (rootView != null) {
                    rootView.findViewById(R.id.header_view).setVisibility(View.GONE);
                }
            }
        }
        // One exposure report is sent per listed mode, each with its own spm value, on every show.
        reportShowContent("fullplayer.sr_ys");
        reportShowContent("fullplayer.sr_red");
        reportShowContent("fullplayer.sr_green");
        reportShowContent("fullplayer.sr_by");
    }
}
