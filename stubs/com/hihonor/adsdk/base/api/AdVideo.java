// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.api): the SDK-played video of an ad: its
// view at a size, sound on or off, pause, resume, replay, and a listener for its playback.
package com.hihonor.adsdk.base.api;

import android.view.View;

import com.hihonor.ads.video.OnVideoPlayListener;
import com.hihonor.adsdk.video.AdVideoSize;

public interface AdVideo {
    View getVideoView(AdVideoSize size);

    void setMuted(boolean muted);

    void replay();

    /** 4 while playing, 5 while paused. */
    int getPlayerState();

    void pause();

    void resume();

    void setVideoListener(OnVideoPlayListener listener);
}
