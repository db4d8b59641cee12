/*
 * Runnable that StoryResponseCallback posts to the story list's RecyclerView, so parsing the reply
 * and changing the adapter both happen on the UI thread. It parses the JSON array into list data,
 * stores the first entry's category id in preferences, gives that entry's cards to the adapter,
 * refreshes it and scrolls to the anchor chapter. Any exception is handed to the callback's
 * onError as a stack trace string.
 */
package elralor.story;

import android.util.Log;

import com.youku.virtuallover.mvp.model.data.FakeLoverListData;

import java.util.List;

import org.json.JSONArray;

import app.base.api.config.LoginHelper;
import elralor.story.list.FakeLoverStoryAdapter;

public class StoryListUpdater implements Runnable {

  private final StoryPresenter.StoryResponseCallback callback;
  private final JSONArray data;

  public StoryListUpdater(StoryPresenter.StoryResponseCallback callback, JSONArray data) {
    this.callback = callback;
    this.data = data;
  }

  @Override
  public void run() {
    try {
      StoryPresenter presenter = callback.presenter;
      // If the parser, the view holder or its adapter is null, nothing is updated and no error is
      // reported.
      if (presenter.dataSource == null || presenter.view == null ||
          presenter.view.storyAdapter == null) {
        return;
      }

      List<FakeLoverListData> list = presenter.dataSource.parseFakeLoverList(data);
      // An empty parsed list throws here and the failure ends in onError.
      String resourcePathCategoryId = list.get(0).getCategoryId();
      LoginHelper.putString("sp_resource", "key_resource_path_category_id",
          resourcePathCategoryId);

      FakeLoverStoryAdapter adapter = callback.presenter.view.storyAdapter;
      List<FakeLoverListData.FakeLoverStoryCardListData> cards = list.get(0).getList();
      adapter.cards = cards;
      if (cards != null) {
        for (int i = 0; i < cards.size(); i++) {
          FakeLoverListData.FakeLoverStoryCardListData data = cards.get(i);
          if ("1".equals(data.getUnlock())
              && "0".equals(data.getState().getValue())) {
            break;
          }
        }
      }
      adapter.notifyDataSetChanged();
      // 滚动到目标章节
      callback.presenter.view.recyclerView.scrollToPosition(callback.presenter.findAnchorIndex(list));
    } catch (Exception e) {
      callback.onError(Log.getStackTraceString(e));
    }
  }
}
