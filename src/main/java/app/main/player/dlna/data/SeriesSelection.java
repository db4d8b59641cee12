package app.main.player.dlna.data;

import com.youku.android.dlna_plugin.data.DlnaSeriesInfo;

/**
 * The episode picked on the cast panel, handed to the player in its play_series request.
 */
public class SeriesSelection {
    public DlnaSeriesInfo seriesInfo;
}
