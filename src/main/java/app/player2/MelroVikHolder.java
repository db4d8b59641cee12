package app.player2;

import android.os.Bundle;
import android.os.Message;

import com.youku.playerservice.PlayVideoInfo;

import app.player2.tracking.MelroVikTracker;

/**
 * The play-time track of a player: each new request starts a fresh tracker, and the player's
 * state changes are marked on it as steps.
 */
public class MelroVikHolder implements PlayStateListener {
    public MelroVikTracker tracker = new MelroVikTracker();

    @Override
    public void onAttach(PlayerPlugin2 proxy) {
        tracker.mark("attach");
    }

    @Override
    public void onMessageDelayed(Message msg, long time) {
    }

    @Override
    public void onStart() {
        tracker.mark("start");
    }

    @Override
    public void onStop() {
        tracker.mark("stop");
    }

    @Override
    public void onPreparing() {
        tracker.mark("preparing");
    }

    @Override
    public void onReleased() {
        tracker.mark("released");
    }

    @Override
    public void onNewRequest(PlayVideoInfo vi) {
        tracker = new MelroVikTracker();
        tracker.mark("newRequest");
    }

    @Override
    public void onStateUpdate(PlayerPlugin2 proxy) {
    }

    @Override
    public void onEvent(String event, Bundle bundle) {
        tracker.mark(event);
    }
}
