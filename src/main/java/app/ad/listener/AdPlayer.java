/*
 * Contract for an ad player: it builds its view from a string map, plays and stops the ad, sends
 * events to a set handler, and exposes mute, full-screen, position and state controls.
 */
package app.ad.listener;

import android.view.View;

import java.util.Map;

public interface AdPlayer {

    public boolean isCompleted();

    public void setEventListener(EventHandler eventHandler);

    public View createAdView(Map<String, String> container);

    public void destroy();
    public void play();
    public void stopAd();

    public boolean isPlaying();
    public void hideControls();

    boolean isMuted();

    void setMuted(boolean isMute);

    void setPauseOnNewAds(boolean toPauseOnNewAds);

    void updateState(int state, boolean isVip);

    boolean isFullScreen();

    void setFullScreen(boolean isFullScreen);

    public int getCurrentPosition();

    void setProperty(String key, Object val);

    boolean isAdShowing();
}
