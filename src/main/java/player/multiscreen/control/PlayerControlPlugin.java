/*
 * A presenter plugin for MultiScreenControlView. It registers itself on the player's event bus and
 * hands itself to its view. It then decides when the bar is shown and whether the next button
 * appears and is enabled. Visibility follows onControlVisibilityChanged and the multi-screen enter
 * and exit notifications, which check the multi-screen mode or showing state. refreshView, which
 * the view's showAnimated also calls, hides the next button in several page modes. Otherwise it
 * asks the bus whether a next video exists and enables the button based on the answer.
 */
package player.multiscreen.control;

import android.util.Log;

import app.core.debug.api.config.DebugConfig;
import app.core.service.lookup.TLogReporter;
import app.player.control2.PlayerControlPlugBase2;
import app.player.control2.PlayControlView;
import app.player.helpers.PlayerStateUtils;
import app.player.helpers.PlayerUtils4;
import app.plugin.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import stats.animation.MultiScreenUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.detail.playmode.PlayModeService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.ViewPlaceholder;

public class PlayerControlPlugin extends PlayerControlPlugBase2 implements BasePresenter {

    public PlayerContext playerContext;

    public PlayerControlPlugin(PlayerContext playerContext_, PluginConfig config_) {
        super(playerContext_, config_);
        mAttachToParent = true;
        playerContext = playerContext_;
        // The check keeps the same instance from being registered on the bus twice.
        if (!playerContext.getEventBus().isRegistered(this)){
            playerContext.getEventBus().register(this);
        }

        // The view must already be a MultiScreenControlView once the super constructor returns;
        // otherwise this cast throws.
        MultiScreenControlView multiScreenControlView = (MultiScreenControlView)view;
        multiScreenControlView.setPresenter(this);
    }

    @Override
    public void onControlVisibilityChanged(boolean visible) {
        super.onControlVisibilityChanged(visible);
        if (view == null) return;
        // Outside multi-screen mode, the bar is hidden without animation, whatever visible says.
        if (!ModeManager.isInMultiScreenMode(playerContext)) {
            ((MultiScreenControlView)view).hide();
            return;
        }
        // The bar slides in only when it is visible, multi-screen is showing and the flag is set.
        // Any other combination slides it out.
        if (visible && MultiScreenUtils.isMultiScreenShowing(playerContext) && MultiScreenUtils.multiScreenFlag) {
            ((MultiScreenControlView)view).showAnimated(true);
        } else {
            ((MultiScreenControlView)view).hideAnimated(true);
        }
    }

    @Override
    public PlayControlView createView(PlayerContext playerContext) {
        // The placeholder is looked up by this plugin's name and passed to the view's constructor.
        ViewPlaceholder viewPlaceholder = playerContext.getPluginManager().getViewPlaceholder(mName);
        return new MultiScreenControlView(playerContext.getActivity(), playerContext.getLayerManager(), mLayerId,
                R.layout.multi_screen_player_control_view, viewPlaceholder);
    }

    @Override
    public void updateUiState() {

    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Becomes true only when the play mode service reports page mode "isv". A null at any step
        // leaves it false.
        boolean isIsv = false;
        if (playerContext != null && playerContext.getActivity() != null) {
            PlayModeService mPageInfoService = TLogReporter.getPlayModeService(playerContext.getActivity());
            if (mPageInfoService != null) {
                if (mPageInfoService.getCurrentPlayMode() != null) {
                    isIsv = "isv".equals(mPageInfoService.getCurrentPlayMode().getPageMode());
                }
            }
        }
        // Each branch below ends in exactly one next-button visibility call and then returns.
        if (isIsv || PlayerStateUtils.shouldHideNextButton(playerContext)) {
            ((MultiScreenControlView)view).setNextButtonVisible(false);
            return;
        }
        if (ModeManager.isDlna(getPlayerContext()) || ModeManager.isVerticalFullScreen(getPlayerContext())) {
            ((MultiScreenControlView)view).setNextButtonVisible(false);
            return;
        }
        // Stays true unless a "player_next" plugin exists and is enabled.
        boolean playNextDisable = true;
        if (playerContext != null && playerContext.getPluginManager() != null) {
            AbsPlugin playNext = playerContext.getPluginManager().getPlugin("player_next");
            if (playNext != null && playNext.isEnable()) {
                playNextDisable = false;
            }
        }
        // Example: with the next plugin enabled and not in Viv mode, the button becomes visible.
        // Its enabled state then depends on the has_next_video reply.
        if (!playNextDisable && !PlayerUtils4.isVivMode(playerContext)) {
            ((MultiScreenControlView)view).setNextButtonVisible(true);
            Event event = new Event("kubus://player/request/has_next_video");
            boolean isNextEnable = false;
            try {
                Response response = getPlayerContext().getEventBus().request(event);
                // Only a 200 response is read, and its body is cast to boolean. Any other code, or
                // an exception such as a null response, leaves isNextEnable false.
                if (response.code == 200) {
                    isNextEnable = (boolean) response.body;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The request event is released whether or not the request throws.
                getPlayerContext().getEventBus().release(event);
            }
            MultiScreenControlView controlView = (MultiScreenControlView) view;
            // Applied only after inflation, because nextButton is null before onInflate.
            if (controlView.isInflated()) {
                controlView.setEnabled(controlView.nextButton, isNextEnable);
            }
            return;
        }
        ((MultiScreenControlView)view).setNextButtonVisible(false);
    }

    @Subscribe(eventType = "kubus://multiscreen/notification/notify_multi_screen_entered", priority = 1, threadMode = ThreadMode.MAIN)
    public void onMultiScreenEntered(Event event) {
        // Does nothing unless the view exists, multi-screen is showing and the flag is set. Only
        // then does it post a request to show the controls.
        if (view == null) return;
        if (!MultiScreenUtils.isMultiScreenShowing(playerContext)) return;
        if (!MultiScreenUtils.multiScreenFlag) return;
        Event requestShowControl = new Event("kubus://player/request/show_control");
        playerContext.getEventBus().post(requestShowControl);


    }

    @Subscribe(eventType = {"kubus://multiscreen/notification/notify_multi_screen_will_exit",
            "kubus://multiscreen/notification/notify_multi_screen_exited"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onMultiScreenExited(Event event) {
        // Always false, so on both the will-exit and exited notifications the bar hides without
        // the slide-out.
        boolean showAnim = false;
        if (view == null) return;
        if (!MultiScreenUtils.isMultiScreenShowing(playerContext)) return;
        ((MultiScreenControlView)view).hideAnimated(showAnim);
    }

    @Subscribe(eventType = "kubus://activity/notification/on_play_continuously_data_change", threadMode = ThreadMode.MAIN)
    public void onPlayContinuouslyDataChange(Event event) {
        // Only logs, and only in debug builds; no state changes.
        if (DebugConfig.isDebug()) {
            Log.e("PlayerControlPlugin", "onPlayContinuouslyDataChange: ");
        }
    }

}
