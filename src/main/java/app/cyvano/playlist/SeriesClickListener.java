/*
 * Handles a tap on one row of AnthologyDialog. It closes the dialog, switches the PlayListView to
 * the tapped series when that series is not the current one, and reports a click. The series comes
 * from the row's tag set by SeriesAdapter, while position is fixed when the listener is created at
 * bind time.
 */
package app.cyvano.playlist;

import android.app.DialogFragment;
import android.view.View;

import app.core.room.ui.stats.StatsReporter;

import com.youku.pagecanvas.player.SeriesDataBean;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.playlist.PlayListView;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

public class SeriesClickListener implements View.OnClickListener {
    public final AnthologyDialog.SeriesAdapter adapter;
    public final int position;

    public SeriesClickListener(AnthologyDialog.SeriesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DialogFragment dialog = adapter.getOwner();
        // Dismiss errors are printed and ignored so the selection and the report below still run.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnthologyDialog.SeriesSelectListener listener = adapter.getOwner().listener;

        if (listener != null) {
            SeriesDataBean seriesDataBean = (SeriesDataBean) v.getTag();
            // The listener must be a SeriesSelectHandler.
            PlayListView playListView = ((SeriesSelectHandler) listener).playListView;
            // Reference comparison: tapping the series already current only closes the dialog and
            // reports the click.
            if (playListView.currentSeries != seriesDataBean) {
                playListView.selectSeries(seriesDataBean);
            }
        }
        StatisticsParam mParam = new StatisticsParam("page_cyvano_room_videolist")
                .withSpm("a2h8d.19544203.videolist.season_" + position)
                .withArgsRoomId(RoomInfoManager.getInstance().getRoomId());
        StatsReporter.reportClick(mParam);
    }
}
