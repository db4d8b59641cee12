/*
 * On click, opens an AnthologyDialog with the current series and the tab list, wired to a
 * SeriesSelectHandler. The dialog is stored on the view. The click statistic is reported every
 * time, even when the dialog is not shown.
 */
package app.cyvano.playlist;

import android.app.Activity;
import android.view.View;

import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import app.core.room.ui.stats.StatsReporter;
import com.youku.ykletuslook.chat.playlist.PlayListView;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

/**
 *
 * 剧集点击事件监听器，弹出剧集列表弹窗 供选择
 */
public class SeasonButtonClickListener implements View.OnClickListener {
    public final PlayListView playListView;

    /**
     * @param view 选集控件
     */
    public SeasonButtonClickListener(PlayListView view) {
        playListView = view;
    }

    @Override
    public void onClick(View v) {
        if (playListView.currentSeries != null && playListView.seriesTabList != null) {
            playListView.anthologyDialog = new AnthologyDialog(playListView.currentSeries, playListView.seriesTabList, new SeriesSelectHandler(playListView));
            if (playListView.getContext() != null) {
                // The view's context must be an Activity, whose fragment manager shows the dialog.
                playListView.anthologyDialog.show(((Activity) playListView.getContext()).getFragmentManager(), "");
            }
        }

        StatsReporter.reportClick(
                new StatisticsParam("page_cyvano_room_videolist").withSpm("a2h8d.19544203.videolist.season")
                .withArgsRoomId(RoomInfoManager.getInstance().getRoomId())
        );
    }
}
