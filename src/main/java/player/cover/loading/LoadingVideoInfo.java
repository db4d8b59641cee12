/*
 * Plain data record describing the video behind the cover, whose ids and exposure fields
 * ImageLoadedListener uses for tracking.
 */
package player.cover.loading;

public class LoadingVideoInfo {
    public String videoId;
    public String showId;
    public String category;
    public long totalDuration;


    /**
     * Defaults to true until set otherwise.
     */
    public boolean politicsSensitive = true;
    /**
     * Tracking on image load happens only when this is non-empty.
     */
    public String exposureSpm;
    public String exposureScm;

    /**
     * Debug string; it leaves out exposureSpm and exposureScm.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{videoId: ");
        stringBuilder.append(videoId);
        stringBuilder.append(",");
        stringBuilder.append("showId: ");
        stringBuilder.append(showId);
        stringBuilder.append(",");
        stringBuilder.append("category: ");
        stringBuilder.append(category);
        stringBuilder.append(",");
        stringBuilder.append("totalDuration: ");
        stringBuilder.append(totalDuration);
        stringBuilder.append(",");
        stringBuilder.append("politicsSensitive: ");
        stringBuilder.append(politicsSensitive);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
