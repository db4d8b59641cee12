/*
 * Loads the story chapter list for a virtual id and shows it through a view holder. loadStory
 * reads the chapter and virtual ids from the launching activity, then sends a network request
 * whose JSON array reply reaches StoryResponseCallback. That callback posts a StoryListUpdater to
 * the RecyclerView, and the updater calls findAnchorIndex to choose the scroll position.
 * findAnchorIndex reads chapterId, so loadStory must set it before the reply arrives.
 */
package elralor.story;

import android.app.Activity;
import android.text.TextUtils;

import com.youku.virtuallover.FakeLoverListActivity;
import com.youku.virtuallover.mvp.model.data.FakeLoverListData;
import com.youku.player2.arch.mtop.MtopRequestImpl;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import app.core.device.api.util.DeviceUtils;
import com.youku.phone.cmsbase.dto.SystemInfo;
import elralor.model.parser.FakeLoverListParser;
import elralor.request.collect.CollectArrayListener;
import elralor.request.collect.callback.CollectCallback;
import elralor.story.play.StoryListHolder;

public class StoryPresenter {

  private final static String EXTRA_CHAPTER = "chapterId";

  public StoryListHolder view;

  public FakeLoverListParser dataSource;

  /**
   * Chapter id from the launch URI; when it is null or empty, findAnchorIndex uses the anchor
   * chapter sent by the server instead.
   */
  public String chapterId = null;

  public String virtualId = null;


  public StoryPresenter(FakeLoverListParser dataSource, StoryListHolder view) {
    this.view = view;
    this.dataSource = dataSource;
  }

  /**
   * Searches only the first group's cards for an id equal to the anchor and returns its index, or
   * 0 when nothing matches or data is missing; for example chapterId "c3" with cards [c1, c2, c3]
   * returns 2.
   */
  public int findAnchorIndex(List<FakeLoverListData> cards) {
    if (cards == null || cards.size() == 0) {
      return 0;
    }

    String anchorId = "";
    if (TextUtils.isEmpty(chapterId)) {
      anchorId = cards.get(0).getAnchorChapterId();
    } else {
      anchorId = chapterId;
    }
    if (cards.get(0) == null || cards.get(0).getList() == null) {
      return 0;
    }
    for (int i = 0; i < cards.get(0).getList().size(); i++) {
      if (cards.get(0).getList().get(i) != null && cards.get(0).getList().get(i).getId() != null &&
          cards.get(0).getList().get(i).getId().equals(anchorId)) {
        return i;
      }
    }
    return 0;
  }

  /**
   * The activity must be a FakeLoverListActivity started with a data URI, or the cast or getData()
   * fails. No request is sent, and so no callback runs, unless DeviceUtils.isNetworkAvailable() is true.
   */
  public void loadStory(Activity activity) {
    FakeLoverListActivity fakeLoverListActivity = (FakeLoverListActivity) activity;
    chapterId = fakeLoverListActivity.getIntent().getData().getQueryParameter(EXTRA_CHAPTER);
    virtualId = fakeLoverListActivity.getVirtualId();
    CollectCallback collectCallback = new StoryResponseCallback();
    if (DeviceUtils.isNetworkAvailable()) {
      HashMap map = new HashMap();
      CollectArrayListener jsonArrayMtopListener = new CollectArrayListener(
          collectCallback);
      // The request carries the device's system info string and the virtual id.
      map.put("system_info", new SystemInfo().toString());
      map.put("virtualId", virtualId);
      MtopRequestImpl request = new MtopRequestImpl(null);
      request.mParams = map;
      request.API_NAME = "mtop.youku.chat.api.story.tab";
      request.VERSION = "1.0";
      request.NEED_ECODE = false;
      request.mMtopListener = jsonArrayMtopListener;
      request.doRequet();
    }
  }

  /**
   * Inner class, so it holds the enclosing presenter; onSuccess expects a JSONArray result, and
   * onError does nothing with the reason, including errors forwarded from StoryListUpdater.
   */
  public class StoryResponseCallback implements CollectCallback {

    final StoryPresenter presenter = StoryPresenter.this;

    @Override
    public void onSuccess(Object result) {
      // The work is posted to the RecyclerView so that the adapter and scroll position are changed
      // on the UI thread.
      JSONArray jsonArray = (JSONArray) result;
      // 数据返回，共享给UI
      presenter.view.recyclerView.post(
          new StoryListUpdater(this, jsonArray));
    }

    @Override
    public void onError(String reason) {
    }
  }
}
