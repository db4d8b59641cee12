/*
 * Turns player, gesture and screen events from the event bus into plain Java hook methods that a
 * subclass can override. Each subscriber unpacks the event's data (a Boolean, an Integer, or a map
 * with keys such as "currentPosition" or "video_url_info") and passes the typed values to a hook.
 * The hooks here are empty or return false, so nothing visible happens until a subclass overrides
 * them.
 */
package com.youku.oneplayerbase.plugin.playcontrol;

import android.media.MediaPlayer;

import app.plugin.config.PluginConfig;
import app.core.player.data.VideoUrlInfo;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.PlayVideoInfo;

import java.util.Map;

public class PlayControlEventAdapter extends AbsPlugin {

    public PlayControlEventAdapter(PlayerContext playerContext,
			PluginConfig config) {
		super(playerContext, config);
	}
	
	/**
     * Show Control.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, eventType ={"kubus://player/notification/notify_control_show_change","kubus://player/notification/notify_control_bottom_show_change"},
                    priority = 1)
    public void onControlShowChange(Event event){
    	// The event data must be a non-null Boolean, because it is cast and unboxed. The
    	// whole-control and bottom-bar show events both come through here, so a subclass cannot
    	// tell them apart.
    	Boolean isShow=(Boolean) event.data;
    	setControlVisible(isShow.booleanValue());
    }
    
    /**
     * Empty here; the base control plugin overrides it to show or hide its view.
     */
    public void setControlVisible(boolean isShow){
    	
    }
	
	/**
	 * Current position update.
	 * @param event
	 */
    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change",}
            ,priority = 1,
            threadMode = ThreadMode.MAIN)
    public void onCurrentPositionUpdate(Event event) {
    	 // A null map skips the update. Once the map is present, both "currentPosition" and
    	 // "buffer" must hold values, because unboxing a missing entry throws
    	 // NullPointerException.
    	 Map<String, Integer> map = (Map<String, Integer>) event.data;
    	 if(map!=null){
    		 int currentPosition = map.get("currentPosition");
    		 int currentDuration = map.get("buffer");
    		 // The "buffer" value is passed as the hook's second argument, which is named
    		 // currentDuration there.
    		 onCurrentPositionUpdate(currentPosition,currentDuration);
    	 }
    }
    
    /**
     * Receives the position and the buffer value; empty here.
     */
    public void onCurrentPositionUpdate(int currentPosition, int currentDuration){
    	
    }
    
    /**
     * handle Gesture Single Tap.
     */
    @Subscribe(eventType = "kubus://gesture/notification/on_gesture_single_tap",
    			priority = 1,
                threadMode = ThreadMode.POSTING)
    public void onGestureSingleTap(Event event) {
    	
    }
    
    /**
     * Pause.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_pause",
    			priority = 1,
                threadMode = ThreadMode.POSTING)
    public void onPause(Event event){
    	// The event data is ignored; only the no-argument hook is called.
    	onPause();
    }
    
    public void onPause(){
    	
    }
    
    /**
     * player error event 
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_error",
    		priority = 1, 
    		threadMode = ThreadMode.POSTING)
	public void onError(Event event) {
    	 // Unlike the position handler, there is no null check here, so the map and both the
    	 // "what" and "extra" keys are required. The hook gets a null MediaPlayer because the
    	 // event carries only the two codes.
    	 Map<String, Integer> map = (Map<String, Integer>) event.data;
         int what = map.get("what");
         int extra = map.get("extra");
         handlePlayerError(null, what, extra);
	}
    
    /**
     * Returns false here; onError ignores the result.
     */
    public boolean handlePlayerError(MediaPlayer mp, final int what,
			final int extra){
    	return false;
    }
    
    /**
     * Loaded video info success event 
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_youku_video_info_success",
                    priority = 1, sticky = true, threadMode = ThreadMode.POSTING)
    public void onGetVideoInfoSuccess(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        // The cast passes on whatever is stored under "video_url_info", including null when the
        // key is absent.
        VideoUrlInfo videoInfo = (VideoUrlInfo)map.get("video_url_info");
        onVideoInfoLoaded(videoInfo);
    }
    
    public void onVideoInfoLoaded(VideoUrlInfo videoInfo){
    	
    }
    
    /**
     * New Request event.
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        // Passes on the "play_video_info" entry in the same way; it may be null.
        PlayVideoInfo playVideoInfo = (PlayVideoInfo)map.get("play_video_info");
        handleNewRequest(playVideoInfo);
    }
    
    public void handleNewRequest(PlayVideoInfo playVideoInfo){
    	
    }
    
    /**
     * Empty here; the base control plugin overrides it and calls it again after a seek completes.
     */
    @Override
    public void onStart(){
    	
    }
    
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start",
                    threadMode = ThreadMode.POSTING, priority = 1)
    public void onRealVideoStart(Event event) {
        onRealVideoStart();
    }

    public void onRealVideoStart(){
    	
    }
    
	@Subscribe(eventType = "kubus://player/notification/on_quality_change_success",
	           threadMode = ThreadMode.POSTING, priority = 1)
	public void onQualityChangeSuccess(Event event) {
	
	}
    
    /**
     * On player seek complete.
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_seek_complete",
                    threadMode = ThreadMode.POSTING,
                    priority = 1)
    public void onSeekComplete(Event event) {
        Map<String, Object> map = (Map<String, Object>) event.data;
        // Only reports that the seek completed; nothing from the map reaches the hook.
        handleSeekComplete();
    }
    
    public void handleSeekComplete(){
    }

	/**
	 * on screen lock state change
	 * @param event
	 */
    @Subscribe(eventType = "kubus://player/notification/on_screen_lock_state_changed",
        threadMode = ThreadMode.POSTING,
        priority = 1
    )
    public void onScreenLockStateChange(Event event){
        boolean isLocked = (Boolean) event.data;
        handleScreenLockChange();
    }

    public void handleScreenLockChange(){
    }
    
    /**
     * change Screen Mode
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed",
    		priority = 1,
    		threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event){
    	// A null mode skips the hook; otherwise the Integer is unboxed to an int.
    	Integer mode = (Integer) event.data;
    	if(mode != null)
    		handleScreenModeChange(mode);
    }
    
    public void handleScreenModeChange(int mode){
    	
    }
    
    /**
     * play mid adv start.
     * @param event
     */
    @Subscribe(eventType = "kubus://player/notification/on_mid_ad_play_start",
    			priority = 1,
    			threadMode = ThreadMode.POSTING)
    public void onStartPlayMidAD(Event event) {
        Map<String, Integer> map = (Map<String, Integer>) event.data;
        // The "index" entry must be present; handleMidAdStart's boolean result is dropped.
        int position = map.get("index");
        handleMidAdStart(position);
    }
    
    /**
     * Returns false here and in the base control plugin's override.
     */
    public boolean handleMidAdStart(int index){
    	return false;
    }

}
