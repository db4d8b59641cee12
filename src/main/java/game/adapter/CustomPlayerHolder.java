/*
 * Supplies a replaceable static PlayerFactory whose default builds a stub Player that logs an
 * error on every call. Code that needs a video player calls factory.createPlayer with an activity
 * and container. A real implementation must be assigned to the field before that call, or the stub
 * is returned.
 */
package game.adapter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.youku.gameengine.adapter.IMessageListener;

public class CustomPlayerHolder {
    /**
     * Mutable and shared by all callers; reassigning it affects only players created afterwards,
     * since players already built keep their own implementation.
     */
    public static PlayerFactory factory = new PlayerFactory() {
        @Override
        public Player createPlayer(Activity activity, FrameLayout container) {
            GameLog.error("GE>>>CustomPlayer", "createVideoPlayer() - no implementation");
            return new Player() {
                @Override
                public int getCurrentPosition() {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                    return 0;
                }

                @Override
                public int getDuration() {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                    return 0;
                }

                @Override
                public boolean isPlaying() {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                    return false;
                }

                @Override
                public void prepare() {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                @Override
                public void pause() {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                // The cookie, referer and header setters discard their values; nothing is kept for
                // a later setDataSource.
                @Override
                public void setCookie(String cookie) {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                @Override
                public void setReferer(String referer) {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                @Override
                public void setHeader(String key, String value) {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                @Override
                public void start() {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                @Override
                public void release() {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                @Override
                public int getVideoHeight() {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                    return 0;
                }

                @Override
                public int getVideoWidth() {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                    return 0;
                }

                @Override
                public void setBufferDuration(int buffer) {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                // The URL is not stored, which is why getUrl below returns null.
                @Override
                public void setDataSource(String url) {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                // No state changes, so getCurrentPosition still returns 0 after a seek.
                @Override
                public void seekTo(int position) {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                @Override
                public void setVolume(float volume) {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                @Override
                public void setLooping(boolean loop) {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                @Override
                public void setOption(String category, String option) {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                // The speed is dropped; getPlaySpeed reports 0 rather than a normal rate such as
                // 1.0.
                @Override
                public void setPlaySpeed(double speed) {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                @Override
                public double getPlaySpeed() {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                    return 0;
                }

                @Override
                public void setMute(boolean mute) {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                @Override
                public boolean isMuted() {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                    return false;
                }

                // The listener is not kept, so no player messages are ever delivered through it.
                @Override
                public void addMessageListener(IMessageListener listener) {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                @Override
                public void removeMessageListener(IMessageListener listener) {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                }

                // Stays false even after prepare, so a caller polling for readiness never sees
                // this player become prepared.
                @Override
                public boolean isPrepared() {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                    return false;
                }

                @Override
                public String getUrl() {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                    return null;
                }

                // Returns 0 whatever setVolume received, and isMuted stays false after setMute.
                @Override
                public float getVolume() {
                    GameLog.error("GE>>>CustomPlayer", "no implementation");
                    return 0;
                }

            };
        }
    };
}
