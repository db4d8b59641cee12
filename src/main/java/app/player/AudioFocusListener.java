/*
 * Reacts to system audio-focus changes for the player held by an AudioFocusManager, reading and
 * writing that manager's focusLost, hasAudioFocus and pausedByActivity flags. A transient loss
 * pauses playback and sets focusLost. A later gain resumes playback only if that flag is still set
 * and the player is not playing. For state 12 or an activity-paused player, it also requires
 * lock-screen play, audio-only video or local audio mode. Both paths post the manager's
 * resume-play-change event.
 */
package app.player;

import android.media.AudioManager;
import android.os.Looper;

import app.common.helpers.MiscUtils;
import app.player.helpers.PlayerHelper;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;

public class AudioFocusListener implements 	AudioManager.OnAudioFocusChangeListener {

	public final AudioFocusManager manager;

	public AudioFocusListener(AudioFocusManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		AdapterForTLog.loge("YKPlayer-MelroVik","PlayerAudioFocusManager:focusChange:" + focusChange + " / mIsAudioFocusLoss :"+ manager.focusLost);
		switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				if (manager.focusLost && !manager.player.isPlaying()) {
					if (manager.player.getCurrentState() == 12
							|| manager.pausedByActivity) {
						// Resume only for lock-screen play, audio-only video or local audio mode
						Event lockPlayEvent = manager.playerContext.getEventBus().getStickyEvent("kubus://audio/request/response_lock_play_change");
						boolean lockPlay = lockPlayEvent != null && (boolean) lockPlayEvent.data;
						boolean isAudioOnly = manager.player != null && manager.player.getVideoInfo() != null && manager.player.getVideoInfo().isAudioOnly();
						boolean autoResume = ModeManager.isInLocalPlayerMode(manager.playerContext) && PlayerHelper.isAudioMode(manager.playerContext);
						if(!lockPlay && !isAudioOnly && !autoResume){
							return;
						}
					}
					manager.focusLost = false;
					AudioFocusManager.postResumePlayChange(manager, false);
					manager.player.start();
				}
				break;

			// A permanent loss only clears hasAudioFocus, so the next start event in
			// AudioFocusManager requests focus again; playback is not paused here.
			case AudioManager.AUDIOFOCUS_LOSS:
				manager.hasAudioFocus = false;
				break;

			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				if (manager.player.isPlaying() && manager.player.getCurrentState() != 4) {
					MiscUtils.logConcat("PlayerAudioFocusManager", ":AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, pauseWithoutAd", "YKPlayer-MelroVik");
					manager.focusLost = true;

					if (manager.player != null && manager.player.isPlaying()) {
						// On the main thread the player is paused directly; otherwise the pause is
						// queued at the front of the manager's main-looper handler so it runs
						// before other pending work.
						if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
							manager.player.pause();
						} else {
							manager.handler.postAtFrontOfQueue(new PausePlayerTask(manager));
						}
					}
					AudioFocusManager.postResumePlayChange(manager, true);
				}
				break;

			default:
				// Do nothing
				break;
		}
	}
}
