package com.renvomex.searchsdk.new_arch.cards.video_play;

/**
 * Play state of the search banner ad card, which decides what the card shows: the cover (idle,
 * stopped, after the ad was opened), the video (playing), or the cover with a replay button
 * (completed). Handed to the player in the play params ("stateContext").
 */
public class BannerAdState {
    public static final int STATE_IDLE = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_AD_JUMPED = 6;

    private int state = STATE_IDLE;

    public int getState() {
        return state;
    }

    public void actionPlay() {
        state = STATE_PLAYING;
    }

    public void actionPause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
        }
    }

    /** Playback stopped; a finished ad keeps its completed state (replay button). */
    public void actionStop() {
        if (state != STATE_COMPLETED && state != STATE_AD_JUMPED) {
            state = STATE_STOPPED;
        }
    }

    public void actionComplete() {
        state = STATE_COMPLETED;
    }

    /** The user opened the ad's landing page. */
    public void actionAdJump() {
        state = STATE_AD_JUMPED;
    }
}
