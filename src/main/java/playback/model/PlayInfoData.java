package playback.model;

/**
 * Plain holder; only videoId is set by the constructor, and every Long field stays null until
 * assigned.
 */
public class PlayInfoData {
    public String videoId;// 视频id
    public String playUrl;// 播放地址
    public String format;// 格式
    public String title;// 标题
    public String showId;// 专辑id
    public Long startMs;// 开始毫秒
    public Long durationMs;// 持续毫秒
    public Long updateTime;// 更新时间
    public Long expireTime;// 过期时间

    public PlayInfoData(String videoId) {
        this.videoId = videoId;
    }
}
