/*
 * Plain data holder for a show id, a video id, a title and an optional position, plus a helper
 * that joins titles for display.
 */
package app.player.watchsomeone;

public class WatchInfo {
    public String showId;
    public String videoId;
    public String title;
    public Integer position;

    public WatchInfo() {
    }

    public WatchInfo(String showId, String videoId, String title) {
        this.showId = showId;
        this.videoId = videoId;
        this.title = title;
    }

    /** The names (titles) of the people, joined by "、"; "" for none. */
    public static String joinNames(java.util.List<WatchInfo> people) {
        StringBuilder names = new StringBuilder();
        if (people != null) {
            for (WatchInfo person : people) {
                // Null entries and null titles are skipped without leaving an empty separator;
                // titles A, null, B give A、B.
                if (person != null && person.title != null) {
                    if (names.length() > 0) {
                        names.append("、");
                    }
                    names.append(person.title);
                }
            }
        }
        return names.toString();
    }
}
