/*
 * Read and write access to end-of-play video fields; owner uid, subtitle and image url can be set
 * through it but not read back.
 */
package app.detail.playend;

public interface PlayEndInfoAccessor {
    String getShowId();

    void setShowId(String showId);

    String getVideoId();

    void setVideoId(String videoId);

    String getPlayListId();

    void setPlayListId(String playListId);

    String getTitle();

    void setTitle(String title);

    void setOwnerUid(String ownerUid);

    void setSubtitle(String subtitle);

    String getLangCode();

    void setLangCode(String langCode);

    void setImgUrl(String imgUrl);
}
