package player.quality;

import android.view.View;

import app.player.helpers.StreamInfo;

import java.util.List;

/**
 * A full-screen quality list of the quality plugin (landscape or portrait): the plugin shows and
 * hides it, hands it the streams and their states and tells it about refreshes and screen changes.
 */
public interface QualityOverlay {
    void setPlayerPresenter(QualityPluginListener playerPresenter);

    void show();

    void hide();

    View getContentView();

    void setSelection(int which);

    void setExtraInfo(String info);

    void setCachedFlags(int[] flags);

    void setLimitedFree(boolean limitedFree);

    void setCinemaPass(boolean cinemaPass);

    void setPendingLength(long length);

    void setExtraDescs(List<String> extraDescs);

    void setItems(List<StreamInfo> list);

    void onScreenModeChanged(boolean fullscreen);

    void refreshAdapter();

    /** 0: refreshing, 1: done, anything else: failed. */
    void onRefreshStateChanged(int state);
}
