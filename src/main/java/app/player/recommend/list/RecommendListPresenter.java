/*
 * Contract between the recommend list view and its plugin: play an item, expose the series and
 * playing video ids, bind data and hide, with load-more paging inherited from LoadMoreListener.
 */
package app.player.recommend.list;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;

import app.player.recommend.list.model.RecommendItem;
import refresh.listener.LoadMoreListener;

public interface RecommendListPresenter extends BasePresenter, LoadMoreListener {
  void playRecommendItem(RecommendItem item,  int position);

  String getSeriesId();

  PlayerContext getPlayerContext();

  void bindData();

  void onHide();
  
  String getPlayingVideoId();
}
