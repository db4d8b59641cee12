package playback.session;

import com.alibaba.fastjson.JSON;
import com.youku.upsplayer.module.VipPayInfo;

import lib.player.ups.model.UpsInfo;
import player.interact.vip.PayCallback;

/**
 * The pay side of a video's info: the UPS answer that carries the show and its pay extras, the
 * VIP pay info as JSON, and the callback waiting for a fresh pay info.
 */
public class PayData {

    public final VideoInfoAccessor videoInfo;
    public PayCallback payInfoCallback;

    public PayData(VideoInfoAccessor videoInfo) {
        this.videoInfo = videoInfo;
    }

    /** The active UPS answer (show info, pay extras); null for a local video. */
    public UpsInfo getShowData() {
        return videoInfo.sdkVideoInfo == null ? null : videoInfo.sdkVideoInfo.getActiveUpsResult();
    }

    /** The VIP pay info as JSON; null when the video has none. */
    public JSON getPayInfoJson() {
        VipPayInfo info = videoInfo.getVipPayInfo();
        return info == null ? null : (JSON) JSON.toJSON(info);
    }

    public void setPayInfoCallback(PayCallback callback) {
        this.payInfoCallback = callback;
    }
}
