/*
 * Keeps a play-control view (progress, duration, play/pause state) in step with the player and
 * with user input, acting as the presenter for a view that the subclass builds in createView. The
 * constructor registers on the event bus, creates the view and links it back to this presenter.
 * After that, the adapter's hooks update the view from the current Player. Slider drags are posted
 * as seek start, changed and stop events with "is_gesture" false. This class's own subscribers to
 * those events act only when the flag is true, so its own posts are not handled twice. The seeking
 * flag suppresses position updates while a drag is in progress.
 */
package com.youku.oneplayerbase.plugin.playcontrol;

import android.content.Context;
import android.media.MediaPlayer;

import app.common.helpers.MiscUtils;
import app.plugin.config.PluginConfig;
import app.player2.Player;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.Map;

import app.logging.core.Logger2;

public abstract class PlayerControlPlugBase<V extends PlayControlContract.View> extends PlayControlEventAdapter implements
                PlayControlContract.Presenter {
    /**
     * Assigned once in the constructor and used without null checks in most methods, so createView
     * must return a view.
     */
    public V view;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while it is set,
     * onCurrentPositionUpdate leaves the progress alone.
     */
    public boolean seeking = false;

    public Context appContext;

    /**
     * Taken from the context at construction and replaced on player-instance-changed events. It
     * may be null, and several methods check for that.
     */
    public Player player;

    /**
     * create view.
     *
     * @param playerContext
     * @return
     */
    public abstract V createView(PlayerContext playerContext);

    public PlayerControlPlugBase(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        appContext = playerContext.getContext();
        player = playerContext.getPlayer();
        mPlayerContext.getEventBus().register(this);
        // createView runs inside this constructor, so a subclass override runs before the
        // subclass's own field initializers have run.
        view = createView(playerContext);
        view.setPresenter(this);
        mAttachToParent = true;
    }

    @Override
    public void setControlVisible(boolean isShow) {
        // Showing the control also calls refreshControls, so the duration and play state are
        // current when it appears.
        if (isShow) {
            view.show();
            refreshControls();
        } else {
            view.hide();
        }
    }

    @Override
    public void handleNewRequest(PlayVideoInfo playVideoInfo) {
        // A new request resets the progress to 0 before any position updates arrive.
        view.setProgress(0);
    }

    @Override
    public void togglePlayPause() {
        // In DLNA mode the local player is left alone, and a request to toggle the DLNA play state
        // is posted instead.
        if (!ModeManager.isDlna(mPlayerContext)) {
            if (null != player) {
                if (player.isPlaying()) {
                    // The view is updated before the player call. This path passes true to
                    // setPaused and setPlaying, while the refresh paths pass false.
                    view.setPaused(true);
                    player.pause();
                } else {
                	view.setPlaying(true);
                    player.start();
                }
            }
            // Posted after every non-DLNA toggle, even when player is null.
            MiscUtils.postEvent("kubus://player/request/show_control_continue", this.mPlayerContext.getEventBus());
        } else {
            MiscUtils.postEvent("kubus://dlna/request/toggle_dlna_play_pause_status", this.mPlayerContext.getEventBus());
        }
    }

    /**
     * handle Seek Complete.
     */
    @Override
    public void handleSeekComplete() {
        // Seek completion reuses onStart, so the view is set to playing.
        onStart();
    }
    
    @Override
    public void onRealVideoStart() {
        // Returns without refreshing when a player exists and either has no subtitle track or is
        // muted. With a null player, refreshControls is reached and returns at its own check.
        if (player != null && (player.getSubtitleTrack() == null || player.isMuted())) {
            return;
        }
        refreshControls();
    }

    /**
     * refresh player control panel, such as progressbar
     */
    public void refreshControls() {
        // Needs both a player and its media info; otherwise the view is not touched.
        if(player==null||player.getMediaInfo()==null){
        	return;
        }
        view.setDuration(player.getMediaInfo().getDuration());
        boolean isDlna = ModeManager.isDlna(this.mPlayerContext);
        // In DLNA mode only the duration is set, and the play/pause state is left as it is.
        if (!isDlna) {
            if (player != null && player.isPlaying()) {
                view.setPlaying(false);
            } else {
                view.setPaused(false);
            }
        }
    }

    @Override
    public void onCurrentPositionUpdate(int currentPosition,int currentDuration) {
        // Skipped while seeking, so a drag in progress is not overwritten by the playback
        // position.
        if(player==null||player.getMediaInfo()==null||view==null||(seeking))
            return ;
        // Clamps to the duration. For example, with a duration of 120000 and a position of 120400,
        // the progress is set to 120000.
        if(currentPosition >= player.getMediaInfo().getDuration()) {
            view.setProgress(player.getMediaInfo().getDuration());
        }else {
            view.setProgress(currentPosition);
        }
    }

    @Override
    public boolean handlePlayerError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * player instance changed
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_instance_changed", priority = 1,
                    threadMode = ThreadMode.MAIN)
    public void onPlayerInstanceChanged(Event event) {
        // Without this, the plugin would keep calling the earlier player instance.
        player = mPlayerContext.getPlayer();
    }
    
    /**
     * Replay event.
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_replay", priority = 1, threadMode = ThreadMode.POSTING)
    public void onReplay(Event event) {
        // A replay resets the progress to 0.
        view.setProgress(0);
    }
    
    @Override
    public void onStart(){
    	view.setPlaying(false);
    }
    
    @Override
    public void onPause(){
    	view.setPaused(false);
    }

    @Override
    public void onProgressChanged(int progress, boolean fromUser, boolean isGesture) {
        // Changes with fromUser false are ignored entirely.
        if (fromUser) {
            if(Logger2.DEBUG){
            }
            view.setProgress(progress);
            MiscUtils.postEvent("kubus://player/request/show_control_continue", mPlayerContext.getEventBus());
            // Slider changes are sent out as on_seek_changed. Gesture changes arrived through that
            // event, so they are not posted again.
            if(!isGesture){
                Event mseekEvent = new Event("kubus://player/notification/on_seek_changed");
                HashMap<String,Object> data = new HashMap<>(4);
                // The keys "progress" and "is_gesture" match the keys read by the subscribers at
                // the end of this class.
                MiscUtils.putIntAndBoolean(progress, data, "progress", isGesture, "is_gesture");
                mseekEvent.data = data;
                getPlayerContext().getEventBus().post(mseekEvent);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(int progress, boolean isGesture) {
        // Set before the event is posted, so position updates stop at once.
        seeking = true;
        if(!isGesture){
            Event mSeekStartEvent = new Event("kubus://player/notification/on_seek_start");
            HashMap<String,Object> mData = new HashMap<>(4);
            MiscUtils.putIntAndBoolean(progress, mData, "progress", isGesture, "is_gesture");
            mSeekStartEvent.data = mData;
            getPlayerContext().getEventBus().post(mSeekStartEvent);
        }
    }

    @Override
    public void onStopTrackingTouch(int progress, boolean isGesture) {
        seeking = false;
        // Ending a drag sets the view to playing with false, whatever the player's state.
        view.setPlaying(false);
        if(!isGesture){
            Event mStopSeekEvent = new Event("kubus://player/notification/on_seek_stop");
            HashMap<String,Object> mDataStop = new HashMap<>(4);
            MiscUtils.putIntAndBoolean(progress, mDataStop, "progress", isGesture, "is_gesture");
            mStopSeekEvent.data = mDataStop;
            getPlayerContext().getEventBus().post(mStopSeekEvent);
        }
    }
    
    @Override
    public boolean handleMidAdStart(int index) {
        return false;
    }

    @Override
    public void toggleScreenMode() {
        // Requires a player with media info. It picks mode 1 unless the media is vertical or
        // portrait, in which case it picks mode 2.
        if (!(getPlayerContext().getPlayer().getMediaInfo().isVerticalVideo() || getPlayerContext().getPlayer().getMediaInfo().isPortraitVideo()))
            ModeManager.changeScreenMode(this.mPlayerContext, 1);
        else
            ModeManager.changeScreenMode(this.mPlayerContext, 2);
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartTrackingTouch(Event event) {
        Map<String,Object> data = (Map<String, Object>) event.data;
        Integer progress = (Integer) data.get("progress");
        // "is_gesture" must be present as a Boolean; unboxing a missing value throws.
        boolean isGesture = (boolean) data.get("is_gesture");
        // Events this class posted from the slider carry false and stop here, so they do not loop
        // back into the touch methods.
        if(!isGesture)
            return;
        onStartTrackingTouch(progress,isGesture);
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_stop", priority = 1, threadMode = ThreadMode.POSTING)
    public void onStopTrackingTouch(Event event){
        Map<String,Object> data = (Map<String, Object>) event.data;
        Integer progress = (Integer) data.get("progress");
        boolean isGesture = (boolean) data.get("is_gesture");
        if(!isGesture)
            return;
        onStopTrackingTouch(progress,isGesture);
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onProgressChanged(Event event){
        Map<String,Object> data = (Map<String, Object>) event.data;
        Integer progress = (Integer) data.get("progress");
        boolean isGesture = (boolean) data.get("is_gesture");
        if(!isGesture)
            return;
        // fromUser is forced to true so onProgressChanged acts. Because isGesture is true, it
        // updates the view without posting again.
        onProgressChanged(progress,true,isGesture);
    }

}
