/*
 * Forwards title clicks to seriesTabText through performClick. Whatever click listener that view
 * holds then runs, so the title behaves exactly like the series tab button.
 */
package app.cyvano.playlist;

import android.view.View;

import com.youku.ykletuslook.chat.playlist.PlayListView;

/**
 *
 * 当前选集标题区域点击事件监听器，点击后 等效于 点击切换按钮
 */

public class TitleClickListener implements View.OnClickListener {

    public final PlayListView playListView;

    /**
     * @param view 播放列表视图
     */
    public TitleClickListener(PlayListView view) {
        playListView = view;
    }

    @Override
    public void onClick(View v) {
        playListView.seriesTabText.performClick();
    }
}
