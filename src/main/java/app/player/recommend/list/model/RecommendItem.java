package app.player.recommend.list.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One recommended video of the player's recommend list, as its cards and the list plugin read it.
 */
public interface RecommendItem {
    String getVideoId();

    String getTitle();

    String getSubtitle();

    String getSummary();

    String getImgUrl();

    String getActionType();

    String getLangCode();

    boolean isPoliticsSensitive();

    long getComponentId();

    String getMarkText();

    Map<String, Object> getMarkData();

    HashMap<String, String> getCustomParams();
}
