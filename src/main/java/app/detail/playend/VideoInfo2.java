/*
 * Read-only view of a video's show id, title, video id and language code.
 */
package app.detail.playend;

public interface VideoInfo2 {
    String getShowId();

    String getTitle();

    String getVideoId();

    String getLangCode();
}
