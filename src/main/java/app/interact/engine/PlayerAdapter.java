/*
 * Abstraction over the host player that the engine drives: playback control, position and
 * duration, screen and view sizes, screen mode, control visibility, error reporting, and listener
 * registration for info, completion and audio updates. PlayerControlVisibilityManager relies on
 * its visibility getter and setter.
 */
package app.interact.engine;

public interface PlayerAdapter {

    void setInteractiveStartPosition(int startPosition);
    void notifyError(int errorCode, int extra, String msg);
    void setNeedAccStart(boolean needAccStart);

    void setPlayerControllerVisibility(boolean visible);
    boolean getPlayerControllerVisibility();

    int getScreenHeight();
    int getScreenWidth();
    int getVideoViewHeight();
    int getVideoViewWidth();

    void play(String videoId, String scriptId, int position);
    void pause();
    void resume();

    void setOnInfoListener(InfoListener listener);
    void setOnCompletionListener(CompletionListener listener);

    void setSupportAd(boolean support);
    int setOnAudioUpdateListener(AudioUpdateListener listener);

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    int getScreenMode();
    void changeScreenMode(int screenMode);

    interface CompletionListener {
        void onCompletion(PlayerAdapter player);
    }

    interface InfoListener { }

    interface AudioUpdateListener { void onUpdate(byte[] pcm, int size); }

}
