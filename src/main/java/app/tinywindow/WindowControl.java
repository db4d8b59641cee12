package app.tinywindow;

/**
 * Minimal playback control contract, with seek positions given in milliseconds.
 */
public interface WindowControl {

    void play();

    void stop();

    void seekTo(int msec);
}
