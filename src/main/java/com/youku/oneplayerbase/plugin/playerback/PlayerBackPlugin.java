/*
 * Handles back navigation for the player. Back-button clicks and activity back presses both go
 * through handleBack. It reads the last screen mode from the sticky screen-mode event, then either
 * finishes the activity or changes the screen mode to 0. In standalone local-player mode, back
 * goes to the home tab and finishes the activity. The end of a scale gesture switches the screen
 * mode to 1 or 0.
 */
package com.youku.oneplayerbase.plugin.playerback;

import android.content.Context;

import app.plugin.config.PluginConfig;
import app.base.api.config.LoginHelper;

import com.taobao.android.nav.Nav;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

public class PlayerBackPlugin extends AbsPlugin {

    public PlayerBackPlugin(PlayerContext mPlayerContext, PluginConfig pluginConfig) {
        super(mPlayerContext, pluginConfig);
        mAttachToParent = true;
        getPlayerContext().getEventBus().register(this);
    }

    public void handleBack(){
        // An inactive plugin does nothing here, and onBackPressed then does not release the event.
        if(!isActive()) return;

        Event screenModeChangedEvent=getPlayerContext().getEventBus().getStickyEvent("kubus://player/notification/on_screen_mode_changed");
        if(screenModeChangedEvent!=null){
            // The sticky event's data must be a non-null Integer. When there is no sticky event,
            // mode 0 is used, which finishes the activity.
            int screenMode = (int) screenModeChangedEvent.data;
            exitByScreenMode(screenMode);
        }else{
            exitByScreenMode(0);
        }

    }

    public void exitByScreenMode(int screenMode) {
        // In local player mode, go back to the home tab instead of changing the screen mode.
        if (mPlayerContext != null && mPlayerContext.getContext() != null && mPlayerContext.getActivity() != null
                && LoginHelper.isStandaloneMode() && ModeManager.isInLocalPlayerMode(mPlayerContext)) {
            Context context = mPlayerContext.getContext();
            Nav nav = new Nav(context);
            // k is called with the home-tab route before the activity is finished.
            nav.k("youku://honorroot/tab/home");

            mPlayerContext.getActivity().finish();
            return;
        }

        switch (screenMode) {
            case 0:
                if (getPlayerContext().getActivity() != null) {
                    getPlayerContext().getActivity().finish();
                }
                break;
            case 1:
            // For modes 1 and 2, a standalone activity is finished outright. Otherwise the screen
            // mode changes to 0 and the activity stays open. Any other mode does nothing.
            case 2:
                if (getPlayerContext() != null
                        && getPlayerContext().getActivity() != null && LoginHelper.isStandaloneMode()
                        && LoginHelper.isStandaloneActivity(getPlayerContext().getActivity())) {
                    getPlayerContext().getActivity().finish();
                    return;
                }

                ModeManager.changeScreenMode(this.mPlayerContext, 0);
                break;
            default:
                break;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_back_click", priority = 1, threadMode = ThreadMode.POSTING)
    public void back(Event event){
        handleBack();
    }

    /**
     * Handle activity on back pressed notification.
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", priority = 25, threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        handleBack();
        // handleBack runs first; release then depends on isActive, checked again after handleBack.
        if(isActive())
            this.mPlayerContext.getEventBus().release(event);
    }

    /**
     * Handle on gesture scale end.
     *
     * @param event
     */
    @Subscribe(eventType = "kubus://gesture/notification/on_gesture_scale_end", priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureScaleEnd(Event event) {
        // The data must be a non-null Boolean: true selects mode 1 and false selects mode 0.
        if ((boolean) event.data) {
            ModeManager.changeScreenMode(mPlayerContext, 1);
        } else {
            ModeManager.changeScreenMode(mPlayerContext, 0);
        }
    }
}
