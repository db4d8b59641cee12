/*
 * Contract for an ad view that attaches to a root group with a state listener, then exposes
 * screen, volume, mute, progress and readiness controls.
 */
package ad.play.api;

import android.content.Context;
import android.view.ViewGroup;

public interface AdViewController {

    void attach(Context context, ViewGroup root, AdPlayStateListener listener);

    void setFullScreen(boolean isFullScreen);

    void setVolume(int volume);

    boolean isFinished();

    int getProgress();

    boolean isReady();

    boolean tryMute(boolean mute);

    void dispose();

}
