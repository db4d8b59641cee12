/*
 * Tracks which stream quality the player is on and, each time a quality switch succeeds, records
 * the quality it switched away from and the switch time. Both are stored in AbrQualityHelper's
 * static fields and in the private "ABR_FILE" SharedPreferences. The constructor registers the
 * tracker on the player context's event bus, and the destroy notification unregisters it.
 * currentQuality and lastQualityName hold the "from" side of the next switch. A successful switch
 * copies the new stream into both fields, while the real-video-start notification refreshes only
 * currentQuality.
 */
package app.player.abr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.base.util.Logger;
import app.player.helpers.AbrQualityHelper;
import app.player2.Player;
import lib.player.sdk.quality.QualityCodeMapper;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * 质量变化记录
 */
public class AbrQualityTracker {
    public final static String TAG = "a";

    /**
     * 当前视频质量类型
     */
    public int currentQuality = -1;

    /**
     * 当前视频质量名称
     */
    public String lastQualityName;

    /**
     * Stays null when the constructor gets a null context, so both quality handlers then log and
     * return without recording anything.
     */
    public Player player = null;
    public PlayerContext playerContext;

    public AbrQualityTracker(PlayerContext playerContext) {
        this.playerContext = playerContext;
        // With a null context this constructor also skips registration, so the bus never calls
        // this tracker's handlers through it.
        if (null == playerContext) {
            Logger.log(TAG, "context is null in constructor");
            return;
        }
        player = playerContext.getPlayer();
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        if (null == playerContext) {
            Logger.log(TAG, "context is null in constructor");
            return;
        }
        playerContext.getEventBus().unregister(this);
    }

    // 切换成功，记录新清晰度
    @Subscribe(eventType = "kubus://player/notification/on_quality_change_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void onQualityChangeSuccess(Event event) {

        if (null == player) {
            Logger.log(TAG, "mPlayer is null in onQualityChangeSuccess");
            return;
        }

        SdkVideoInfo videoInfo = player.getVideoInfo();
        if (null == videoInfo) {
            Logger.log(TAG, "videoInfo is null in onQualityChangeSuccess");
            return;
        }

        // 当前的画质
        int qualityType = videoInfo.currentStreamType;
        String qualityName = null;
        // currentStream may be absent, and any exception here leaves qualityName null while the
        // record and log still go ahead.
        try {
            qualityName = videoInfo.currentStream.streamTypeName;
        } catch (Exception e) {
            // empty
        }
        long currentTimeMillis = System.currentTimeMillis();

        // The context is non-null here because player is only assigned after the constructor's
        // null check on the context.
        Context c = playerContext.getContext();
        // 记录清晰度变化，带有时间戳
        int fromQulity = currentQuality;
        String fromQualityName = lastQualityName;
        long changeTime = System.currentTimeMillis();
        SharedPreferences preferences = c.getSharedPreferences("ABR_FILE", Context.MODE_PRIVATE);
        AbrQualityHelper.lastTimeQualityChanged = changeTime;
        // On the first switch currentQuality is still its initial -1, so that is the value handed
        // to the mapper.
        int lastQuality = QualityCodeMapper.toFormatCode(fromQulity);
        // 名称包含 auto 时记为 24
        if (lastQuality == 23 && !TextUtils.isEmpty(fromQualityName) && fromQualityName.contains("auto")) {
            lastQuality = 24;
        }
        AbrQualityHelper.lastQualityBeforeSwitch = lastQuality;
        // Each value gets its own editor and a synchronous commit, so these writes block the
        // posting thread.
        preferences.edit().putLong("lastTimeQualityChanged", changeTime).commit();
        preferences.edit().putInt("lastQualityBeforeSwitch", lastQuality).commit();
        // The from-auto timestamp is stored only when the recorded code is exactly 99, so a 23
        // rewritten to 24 above never reaches this branch.
        if (lastQuality == 99) {
            AbrQualityHelper.lastTimeQualityChangedFromAuto = changeTime;
            preferences.edit().putLong("lastTimeQualityChangedFromAuto", changeTime).commit();
        }
        AbrQualityHelper.qualityChanged = true;
        StringBuilder sb = new StringBuilder("");
        sb.append("video quality changed, from ").append(currentQuality).append("/").append(lastQualityName)
                .append(" to ").append(qualityType).append("/").append(qualityName).append(", time: ").append(currentTimeMillis);
        AdapterForTLog.loge(TAG, sb.toString());
        // The fields are overwritten only after logging, so the log shows old and new values, and
        // they become the "from" side of the next switch.
        currentQuality = qualityType;
        lastQualityName = qualityName;
    }

    // 在真实开始之后更新成最终质量
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (null == player) {
            Logger.log(TAG, "mPlayer is null after real video start");
            return;
        }

        SdkVideoInfo videoInfo = player.getVideoInfo();
        if (null == videoInfo) {
            // Falls back to the media info's copy when the player has no video info yet.
            videoInfo = player.getMediaInfo().sdkVideoInfo;
        }

        if (null == videoInfo) {
            Logger.log(TAG, "video info is null after real video start");
            return;
        }

        int quality = videoInfo.currentStreamType;
        StringBuilder sb = new StringBuilder("");
        sb.append("video quality is ").append(quality).append(" after real video start");
        AdapterForTLog.loge(TAG, sb.toString());
        // Only the quality type is refreshed, so lastQualityName keeps the name from the last
        // successful switch.
        currentQuality = quality;
    }
}
