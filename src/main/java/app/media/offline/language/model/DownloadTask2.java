package app.media.offline.language.model;

/**
 * One row of the cache (offline download) panel: an episode of the series or an upcoming
 * episode that can be booked. The view holders read their texts through it; getBitType() tells
 * the kinds apart (101 an episode, 102 an upcoming episode).
 */
public interface DownloadTask2 {

    int getBitType();

    String getTitle();

    String getSecondaryText();

    String getStage();

    String getWaist();

    String getImg();
}
