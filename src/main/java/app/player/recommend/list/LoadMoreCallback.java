/*
 * Handles the reply to a load-more request for the recommend list. It ignores replies for a video
 * other than the one held in the shared RecommendListState. Otherwise it digs the component data
 * out of the nested JSON and parses it into a node. It then stores the next session and the more
 * flag, turns each child's data into RecommendVideoValue items, and hands them to the plugin's
 * onMoreDataLoaded. Failed or unparsable replies go to onLoadError, and every path past the video
 * check ends by clearing the shared loading flag.
 */
package app.player.recommend.list;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.player2.plugin.recommendList.RecommendVideoValue;
import app.player.recommend.list.model.RecommendItem;
import cms.callback.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class LoadMoreCallback implements ResponseListener {
  public final RecommendListState state;

  /**
   * Video id captured when the request was sent; the reply is used only while it still equals
   * state.videoId.
   */
  public final String expectedVideoId;
  public final boolean append;

  public LoadMoreCallback(RecommendListState state, String expectedVideoId, boolean append) {
    this.state = state;
    this.expectedVideoId = expectedVideoId;
    this.append = append;
  }

  @Override
  public void onResponse(IResponse response) {
    // A stale reply returns here without touching the list or the loading flag.
    if (expectedVideoId == null || !expectedVideoId.equals(state.videoId)) {
      return;
    }

    if (response != null && response.isSuccess()) {
      try {
        // Any missing level in this chain throws, and the outer catch reports that as a load
        // error.
        JSONObject data = response.getJsonObject().getJSONObject("data").getJSONObject("2019030100")
          .getJSONObject("data");
        if (data != null) {
          Node node = DebugModule.parseNodeFromJson(data);
          // Nodes of any other level fall through without notifying the plugin.
          if (node.getLevel() == 2) {
            if (node.getData() != null) {
              state.session = node.getData().getString("session");
            }
            state.component.getProperty().setMore(data.getBooleanValue("more"));
            ArrayList<RecommendItem> items = new ArrayList<>();
            List<Node> children = node.getChildren();
            if (children != null && !children.isEmpty()) {
              for (Node child : children) {
                if (child != null && child.getRawJson() != null) {
                  JSONObject itemJson = child.getRawJson().getJSONObject("data");
                  if (itemJson != null) {
                    // Catching per item means one malformed item is skipped while the rest are
                    // kept.
                    try {
                      RecommendVideoValue value = JSON.parseObject(itemJson.toJSONString(),
                        RecommendVideoValue.class);
                      if (value != null) {
                        items.add(value);
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                }
              }
              state.plugin.onMoreDataLoaded(items, append, state.hasMore());
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        state.plugin.onLoadError();
      }
    } else {
      state.plugin.onLoadError();
    }
    state.loading.set(false);
  }

}
