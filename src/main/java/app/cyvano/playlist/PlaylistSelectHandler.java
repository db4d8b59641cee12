/*
 * Holds the PlayListView so it can serve as PlaylistAdapter's select listener. The class declares
 * only this field and its constructor.
 */
package app.cyvano.playlist;

import com.youku.ykletuslook.chat.playlist.PlayListView;

/**
 *
 * 将PlayListView转为PlaylistSelectListener的helper类
 */
public class PlaylistSelectHandler implements PlaylistAdapter.PlaylistSelectListener {

    public final PlayListView playListView;

    /**
     * @param view 播放列表视图
     */
    public PlaylistSelectHandler(PlayListView view) {
        playListView = view;
    }

}
