package app.share.model;

import android.text.TextUtils;

import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.Map;

/**
 * A poster rule of the share configuration ("share_poster_config"/"postConfig" ruleList): which
 * shares get which poster style (posterType). Every condition the rule sets (a non-empty text, a
 * number other than -1) must hold; sourceId always does.
 */
public class PosterRule implements RuleMatcher {
    public final int sourceId;
    public final String contentId;
    public final String taskId;
    public final int outputType;
    public final String url;
    public final int openPlatformId;
    public final int orientation;
    public final String showId;
    /** The poster style the share page opens with. */
    public final int posterType;

    public PosterRule(int sourceId, String contentId, String taskId, int outputType, String url, int openPlatformId,
                      int orientation, String showId, int posterType) {
        this.sourceId = sourceId;
        this.contentId = contentId;
        this.taskId = taskId;
        this.outputType = outputType;
        this.url = url;
        this.openPlatformId = openPlatformId;
        this.orientation = orientation;
        this.showId = showId;
        this.posterType = posterType;
    }

    @Override
    public boolean matches(ShareInfo info) {
        if (info == null || !(info.sourceId instanceof ShareInfo.SHARE_SOURCE_ID)
                || ((ShareInfo.SHARE_SOURCE_ID) info.sourceId).getValue() != sourceId) {
            return false;
        }
        if (!TextUtils.isEmpty(contentId) && (info.contentId == null || !contentId.equals(String.valueOf(info.contentId)))) {
            return false;
        }
        if (outputType != -1) {
            Object type = info.outputType != null ? info.outputType : info.contentOutputType;
            if (!(type instanceof Enum) || ((Enum<?>) type).ordinal() != outputType) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(url) && (info.url == null || !info.url.startsWith(url))) {
            return false;
        }
        if (openPlatformId != -1 && (info.openPlatformId == null || info.openPlatformId.getValue() != openPlatformId)) {
            return false;
        }
        Map<?, ?> extra = info.extraInfo instanceof Map ? (Map<?, ?>) info.extraInfo : null;
        if (!TextUtils.isEmpty(showId) && (extra == null || !showId.equals(String.valueOf(extra.get("showId"))))) {
            return false;
        }
        if (!TextUtils.isEmpty(taskId) && (extra == null || !taskId.equals(String.valueOf(extra.get("taskId"))))) {
            return false;
        }
        if (orientation != -1 && (extra == null || !String.valueOf(orientation).equals(String.valueOf(extra.get("orientation"))))) {
            return false;
        }
        return true;
    }
}
