/*
 * Fastjson body for SaveToAlbumRequest; each field serializes under its annotated name and
 * defaults to an empty string.
 */
package app.smallvideo.share.params;

import com.alibaba.fastjson.annotation.JSONField;

public class VideoPlayParams {
    @JSONField(name = "videoId")
    public String mVideoId = "";
    @JSONField(name = "customedTailFrame")
    public String customedTailFrame = "";
    @JSONField(name = "nicknameInLogo")
    public String nicknameInLogo = "";
}
