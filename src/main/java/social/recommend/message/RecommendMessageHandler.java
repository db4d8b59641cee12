/*
 * Handles the move-to-next-card message for the recommended circle feed by smoothly scrolling the
 * presenter view's RecyclerView to the given position. Any other message type returns false, so it
 * is not claimed here. The move message returns true even when nothing scrolls, such as with an
 * empty map, a missing position or no view.
 */
package social.recommend.message;

import app.media.arch.event.EventHandler;

import com.youku.socialcircle.components.recommend.IRecommendCircleContract$View;
import com.youku.socialcircle.components.recommend.RecommendCirclePresenter;

import java.util.Map;

/**
 * 社区推荐流消息处理
 */
public class RecommendMessageHandler implements EventHandler {

    public final RecommendCirclePresenter presenter;

    public RecommendMessageHandler(RecommendCirclePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 移动焦点
     */
    private static final String TYPE_MOVE_TO_NEXT_CARD = "on_move_to_next_card";

    @Override
    public boolean onMessage(String type, Map<String, Object> msg) {
        if(TYPE_MOVE_TO_NEXT_CARD.equals(type)) {
            if (msg != null && msg.size() > 0) {
                if(msg.containsKey("position")) {
                    if(presenter.mView != null && ((IRecommendCircleContract$View) presenter.mView).getRecyclerView() != null) {
                        // The position value must be an Integer; any other type throws
                        // ClassCastException on this cast.
                        Integer pos = (Integer) msg.get("position");
                        if(pos != null) {
                            ((IRecommendCircleContract$View) presenter.mView).getRecyclerView().smoothScrollToPosition(pos);
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }
}
