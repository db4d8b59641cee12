/*
 * Holds feed-ad settings parsed from JSON by fastjson, each field bound to the key of the same
 * name; enable, hostShowIntervalMin and count keep their defaults when the key is absent.
 */
package app.ads.config.honor;

import com.alibaba.fastjson.annotation.JSONField;

public class FeedAdConfig {
    // startTime
    @JSONField(name = "startTime")
    public long startTime;
    // endTime
    @JSONField(name = "endTime")
    public long endTime;
    // imageUrl
    @JSONField(name = "imageUrl")
    public String imageUrl;
    @JSONField(name = "enable")
    public int enable = 1;

    // 宿主播放时间间隔
    @JSONField(name = "hostShowIntervalMin")
    public int hostShowIntervalMin = 30;

    @JSONField(name = "count")
    public int count = 5;
}
