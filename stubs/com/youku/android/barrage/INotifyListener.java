// Stand-in for the native barrage renderer's Java API (com.youku.android.barrage): plain data handed to the renderer.
package com.youku.android.barrage;

import java.util.Map;

/** Told by the renderer when a barrage shows, leaves, or one of its elements is clicked. */
public interface INotifyListener {
    void barrageShow(long bid);

    void barrageLeave(long bid);

    void onClickedElement(Map<String, String> extraMap);
}
