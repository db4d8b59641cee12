package com.youku.live.dsl.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Map;

/**
 * Implemented by the live playback widget: other widgets send it player actions by name
 * ("takeShot", "switchListMultiScreenWithSceneId" ...) with their parameters.
 */
public interface IDagoLivePlaybackInjectorInterface {
    void injectorPlayerAction(String action, Map<String, Object> extra);

    /** The same action with a list of parameter maps. */
    void injectorPlayerAction(String action, List<Map<String, Object>> params);

    void injectorSetRotateEventListener(IResultListener listener);

    void injectorSetSeiEventListener(IResultListener listener);

    /** Plays a program; the listeners hear its start and stop. */
    void injectorUpdateProgram(Map<String, Object> playInfo, IResultListener startListener, IResultListener stopListener);

    void injectorSetProgressListener(IResultListener listener);

    void injectorSetPtsEventListener(IResultListener listener);

    void injectorChangeMoreView();

    void injectorClearDanmu();

    void injectorInsertDanmu(List<Map<String, Object>> danmuList);

    void injectorUpdateDanmuConfig(Map<String, Object> danmuConfig);

    /** Hands over the view the player's top layer goes into. */
    void injectorSupplyTopLayer(FrameLayout topView);

    void injectorInsertView2DanmuPlugin(View view, RelativeLayout.LayoutParams lp);

    void injectorInsertView2ControlPlugin(View view, LinearLayout.LayoutParams lp, int padding);

    /** Gets events of the player as maps. */
    interface IResultListener {
        void onResult(Map<String, Object> result);
    }
}
