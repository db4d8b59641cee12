/*
 * Implements the scroll callback with an empty state-change handler, so registering it changes
 * nothing; the constructor keeps no reference.
 */
package app.smallvideo.player.layout;

import com.youku.android.smallvideo.petals.svvideo.layout.SvPlayerContainerWrapperLayout;

import app.main.widget.scroll.callback.ScrollCallback;

public class PlayerScrollListener  implements ScrollCallback {

    public PlayerScrollListener(SvPlayerContainerWrapperLayout smallVideoDxContainerLayout) {
    }

    @Override
    public void onScrollStateChanged(int newState) {

    }
}
