/*
 * Contract for receiving an integer play state, checking playback and releasing resources.
 */
package ad.play.api;

public interface AdPlayStateListener {

    void setState(int state);

    boolean isPlaying();

    void release();

}
