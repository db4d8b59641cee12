package channel.feed.player;

import java.util.List;

/**
 * The data of "kubus://function/notification/change_quality_show": the quality shown now, the
 * qualities the video offers and whether that list came from the player.
 */
public class QualityChangeEvent {
    public final String currentQuality;
    public final List<String> qualityList;
    public final boolean hasQualityList;

    public QualityChangeEvent(String currentQuality, List<String> qualityList, boolean hasQualityList) {
        this.currentQuality = currentQuality;
        this.qualityList = qualityList;
        this.hasQualityList = hasQualityList;
    }
}
