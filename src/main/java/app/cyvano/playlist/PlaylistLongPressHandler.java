/*
 * Holds the PlayListView so it can serve as PlaylistAdapter's long-press listener. The class
 * declares only this field and its constructor.
 */
package app.cyvano.playlist;

import com.youku.ykletuslook.chat.playlist.PlayListView;

/**
 *
 * 将PlayListView转为PlaylistLongPressListener的helper类
 */
public class PlaylistLongPressHandler implements PlaylistAdapter.PlaylistLongPressListener {

    public final PlayListView playListView;

    /**
     * @param view 播放列表视图
     */
    public PlaylistLongPressHandler(PlayListView view) {
        playListView = view;
    }

}
