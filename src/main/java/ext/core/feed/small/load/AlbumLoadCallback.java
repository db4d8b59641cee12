package ext.core.feed.small.load;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.youku.android.smallvideo.fragment.SmallVideoArchFragment;
import com.youku.playhistory.data.PlayHistoryInfo;

import app.playhistory.callback.PlayHistoryCallback;

/**
 * Receives the play history of the album a small-video page opens: the page starts at the video
 * last watched in it (argument "vid"), or as it was opened when there is none; either way the
 * first page then loads, on the page's UI thread.
 */
public class AlbumLoadCallback implements PlayHistoryCallback {

    public final SmallVideoArchFragment fragment;

    public AlbumLoadCallback(SmallVideoArchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof PlayHistoryInfo && !TextUtils.isEmpty(((PlayHistoryInfo) data).videoId)) {
            Bundle args = fragment.getArguments();
            if (args != null) {
                args.putString("vid", ((PlayHistoryInfo) data).videoId);
            }
        }
        load();
    }

    @Override
    public void onFailure(String code, String message) {
        Log.w("AlbumLoadCallback", "album history " + code + ": " + message);
        load();
    }

    private void load() {
        fragment.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                SmallVideoArchFragment.callSuperLoadFirstPage(fragment);
            }
        });
    }
}
