package app.danmaku.view;

import android.view.View;

/** The native barrage side of a danmaku view. */
public interface BarrageViewApi {
    /** Whether the barrage has finished its run on screen. */
    boolean isFinished(long bid);

    View getView();

    void setCallback(BarrageCallbacks.Callback callback);
}
