/*
 * Operations the recommend list view offers its presenter: show, hide and loading display, setting
 * or appending items, reporting load-more completion, and registering the LoadMoreListener that
 * bindData passes as the plugin.
 */
package app.player.recommend.list;

import android.view.View;

import app.player.recommend.list.model.RecommendData;
import app.player.recommend.list.model.RecommendItem;
import refresh.listener.LoadMoreListener;

import java.util.ArrayList;

public interface RecommendListView {
  void setPresenter(RecommendListPresenter presenter);

  void show();

  void hide();

  void showLoading();

  void setData(RecommendData recommendData);

  View getContentView();

  void setViewListener(LoadMoreListener viewListener);

  void appendItems(ArrayList<RecommendItem> recommendItems);

  void finishLoadMore(boolean hasMore);

}
