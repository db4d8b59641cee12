/*
 * Holds the PlayListView so it can be passed to AnthologyDialog as its series select listener.
 */
package app.cyvano.playlist;

import com.youku.ykletuslook.chat.playlist.PlayListView;

/**
 *
 * 将playListView转为SeriesSelectListener的helper类
 */
public class SeriesSelectHandler implements AnthologyDialog.SeriesSelectListener {

    public final PlayListView playListView;

    /**
     * @param view 播放列表视图
     */
    public SeriesSelectHandler(PlayListView view) {
        playListView = view;
    }

}
