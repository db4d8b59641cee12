/*
 * Presenter contract for the series panel. It covers player context, the episode list, the current
 * index, full-screen state, panel visibility, item updates, title, extras, refresh and a video id.
 * SeriesAdController only uses getPlayerContext, to reach media info and player config extras.
 */
package player.series.ad;

import com.alibaba.fastjson.JSONObject;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.player2.plugin.series.adapter.NewSeriesPluginAdapter;

import java.util.ArrayList;

public interface SeriesPresenter extends BasePresenter {

    PlayerContext getPlayerContext();

    void setSeriesList(ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> mSeriesList);

    int getCurrentIndex();

    boolean isFullScreen();

    void setCurrentIndex(int currentIndex);

    void showSeriesPanel();

    void hideSeriesPanel();

    void updateSeriesItem(NewSeriesPluginAdapter.NewSeriesInfo info);

    void onHide();

    String getSeriesTitle();

    JSONObject getExtras();

    void refreshSeries();

    String getVideoId4();

}
