/*
 * Holds the settings and items of one play-end recommendation result, which
 * RefreshResponseCallback builds from parsed response data and hands to the manager. summary and
 * toString return the same one-line debug text. In that text both lists are counted as 0 when
 * null.
 */
package c.q0.g3.n.a.recommenddata;

import app.common.helpers.MiscUtils;
import app.main.component.data.base.BaseComponentData;

import com.youku.detail.dto.playendrecommend.PlayEndRecommendItemValue;

import java.util.List;

public class PlayEndRecommendData {
    public int remainingSeconds;
    public List<Object> items;
    /**
     * With a tail point, RefreshResponseCallback shows the recommendation when this is at least
     * the remaining seconds.
     */
    public int displaySecondsBeforeEnd;
    public int displaySeconds;
    public String displayTimePointType;
    /**
     * Without a tail point, RefreshResponseCallback shows the recommendation only when this is
     * strictly greater than the remaining seconds.
     */
    public int displaySecondsWithoutEnd;
    public int epilogueTime;
    public List<PlayEndRecommendItemValue> recommendItemValues;
    public String backgroundImageUrl;
    public BaseComponentData displayInfo;
    public boolean connectedScoreSwitch;
    public int displayAfterScoreSeconds;
    public int minSeconds;
    public int maxSeconds;
    public int totalSeconds;

    /**
     * Labels use m-prefixed names rather than the field names, and remainingSeconds, displayInfo,
     * minSeconds, maxSeconds and totalSeconds are left out.
     */
    public String summary() {
        StringBuilder newBuilder = MiscUtils.newBuilder("mDisplaySecondsBeforeEnd:");
        newBuilder.append(this.displaySecondsBeforeEnd);
        newBuilder.append(" mDisplayTimePointType:");
        newBuilder.append(this.displayTimePointType);
        newBuilder.append(" mDataList.size():");
        List<Object> list = this.items;
        int itemValueCount = 0;
        // A null list prints as size 0 instead of throwing.
        newBuilder.append(list == null ? 0 : list.size());
        newBuilder.append(" mVideoRecommendItemValueList.size():");
        List<PlayEndRecommendItemValue> itemValueList = this.recommendItemValues;
        if (itemValueList != null) {
            itemValueCount = itemValueList.size();
        }
        newBuilder.append(itemValueCount);
        newBuilder.append(" mBackGroundImg:");
        newBuilder.append(this.backgroundImageUrl);
        newBuilder.append(" mVideoEpilogueTime:");
        newBuilder.append(this.epilogueTime);
        newBuilder.append(" mConnectedScoreSwitch:");
        newBuilder.append(this.connectedScoreSwitch);
        newBuilder.append(" mDisplaySeconds:");
        newBuilder.append(this.displaySeconds);
        newBuilder.append(" mDisplayAfterScoreSeconds:");
        newBuilder.append(this.displayAfterScoreSeconds);
        newBuilder.append("mDisplaySecondsWithoutEnd:");
        newBuilder.append(this.displaySecondsWithoutEnd);
        return newBuilder.toString();
    }

    /**
     * Returns the same text as summary; string concatenation in the response logging calls this,
     * and a null model prints as "null".
     */
    @Override
    public String toString() {
        StringBuilder newBuilder = MiscUtils.newBuilder("mDisplaySecondsBeforeEnd:");
        newBuilder.append(this.displaySecondsBeforeEnd);
        newBuilder.append(" mDisplayTimePointType:");
        newBuilder.append(this.displayTimePointType);
        newBuilder.append(" mDataList.size():");
        List<Object> list = this.items;
        int itemValueCount = 0;
        newBuilder.append(list == null ? 0 : list.size());
        newBuilder.append(" mVideoRecommendItemValueList.size():");
        List<PlayEndRecommendItemValue> itemValueList = this.recommendItemValues;
        if (itemValueList != null) {
            itemValueCount = itemValueList.size();
        }
        newBuilder.append(itemValueCount);
        newBuilder.append(" mBackGroundImg:");
        newBuilder.append(this.backgroundImageUrl);
        newBuilder.append(" mVideoEpilogueTime:");
        newBuilder.append(this.epilogueTime);
        newBuilder.append(" mConnectedScoreSwitch:");
        newBuilder.append(this.connectedScoreSwitch);
        newBuilder.append(" mDisplaySeconds:");
        newBuilder.append(this.displaySeconds);
        newBuilder.append(" mDisplayAfterScoreSeconds:");
        newBuilder.append(this.displayAfterScoreSeconds);
        newBuilder.append("mDisplaySecondsWithoutEnd:");
        newBuilder.append(this.displaySecondsWithoutEnd);
        return newBuilder.toString();
    }
}
