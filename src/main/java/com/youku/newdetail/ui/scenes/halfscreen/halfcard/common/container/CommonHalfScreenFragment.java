package com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.container;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.teldavan.loader.LoadResult;
import app.teldavan.loader.ResultDispatcher;

/**
 * Base of the detail page's half-screen card fragments. It keeps the playing video's ids and
 * whether the card is shown; a change of video, or a tap on the error view's refresh, reloads the
 * card's content through reload().
 */
public abstract class CommonHalfScreenFragment extends Fragment {
    public String videoId;
    public String showId;
    public String langCode;
    public boolean halfScreenShown;

    /** Receives one load's outcome on the main thread; null means the load failed. */
    public interface LoadCallback extends ResultDispatcher.ResultCallback {
        void onResult(LoadResult result);
    }

    /** Loads the card's content again for the current ids. */
    public abstract void reload();

    public static void _access$500(CommonHalfScreenFragment fragment) {
        fragment.reload();
    }

    public void onPlayingVideoIdChange(String videoId, String showId, String langCode) {
        boolean changed = !TextUtils.equals(this.videoId, videoId);
        this.videoId = videoId;
        this.showId = showId;
        this.langCode = langCode;
        if (changed && isAdded()) {
            reload();
        }
    }

    public void onHalfScreenShow() {
        this.halfScreenShown = true;
    }

    public void onHalfScreenHide() {
        this.halfScreenShown = false;
    }
}
