/*
 * Recommendation item filled only through its public videoId, title and imgUrl fields; every other
 * RecommendItem getter returns null, false, 0 or an empty string, and its tracking identifiers are
 * fixed strings.
 */
package app.fullplayer.recommend;

import app.player.recommend.list.model.RecommendItem;
import app.player.recommend.list.model.SpmRecommendItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐默认卡片
 */
public class DefaultRecommendCard implements RecommendItem, SpmRecommendItem {

    /**
     * Unset until a caller assigns them; the getters return them as they are, so they may be null.
     */
    public String videoId;
    public String title;
    public String imgUrl;

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public boolean isPoliticsSensitive() {
        return false;
    }

    @Override
    public String getActionType() {
        return null;
    }

    @Override
    public String getArg1() {
        return "fullplayer_defaultcard";
    }

    @Override
    public String getSpmC() {
        return "fullplayer";
    }

    /**
     * Position is ignored, so every card of this kind reports the same spm D segment.
     */
    @Override
    public String getSpmD(int position) {
        return "defaultcard";
    }

    @Override
    public HashMap<String, String> getCustomParams() {
        return null;
    }

    @Override
    public String getMarkText() {
        return null;
    }

    @Override
    public String getTrackInfo() {
        return "";
    }

    @Override
    public String getLangCode() {
        return null;
    }

    @Override
    public long getComponentId() {
        return 0;
    }

    @Override
    public Map<String, Object> getMarkData() {
        return null;
    }

}
