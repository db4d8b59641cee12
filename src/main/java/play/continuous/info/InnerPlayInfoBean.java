/*
 * Plain mutable holder of one video's ids, language, title, image and playlist.
 */
package play.continuous.info;

/**
 * 内部连续播放业务承载bean
 */
public class InnerPlayInfoBean {
    public String vid;
    public String langCode;
    public String showId;
    public String title;
    public String imgUrl;
    public String playListId;

}
