/*
 * Decides whether a danmaku was posted by the uploader of the session's current video, when the
 * owner check setting is on. It encodes the session's uploader uid the same way danmaku user ids
 * are stored and compares the two strings. SubscribeChangeListener and SubscribeResultListener
 * reach the session through this object.
 */
package barrage.tips;

import android.text.TextUtils;
import android.util.Base64;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import app.common.helpers.MiscUtils;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.compose.DanmakuSession;
import app.main.middleware.provider.biz.subscribe.AdSource;

public class DanmakuOwnerChecker {

    public DanmakuSession session;
    public AdSource.SubscribeSource bridge;

    public DanmakuOwnerChecker(DanmakuSession session) {
        this.session = session;
    }

    /**
     * Shifts the uid left by 2, Base64-encodes its decimal text, strips the line breaks
     * Base64.DEFAULT adds, and prefixes "U" via MiscUtils.withPrefix. For example, uid 5 becomes
     * "20" and then "MjA=".
     */
    public String encodeUserId(long userId) {
        String userIdStr = String.valueOf(userId << 2);
        byte[] encodedBytes = Base64.encode(userIdStr.getBytes(), Base64.DEFAULT);
        String encodedBytesStr = new String(encodedBytes).replaceAll("[\\s*\t\n\r]", "");
        return MiscUtils.withPrefix("U", encodedBytesStr);
    }

    public boolean isSelfDanmaku(BaseDanmaku danmaku) {
        boolean ownerCheck = DanmakuSettings.Holder.instance.ownerCheck;
        if (!ownerCheck) {
            return false;
        }
        // Danmaku whose markSource is 59 are never treated as self.
        if (danmaku != null && 59 != danmaku.markSource) {
            String encodedUserId = "";
            if (session != null && session.videoUploadData != null) {
                encodedUserId = encodeUserId(session.videoUploadData.uid);
            }
            String targetUserId = danmaku.userId;
            // An empty value on either side means no match, so a missing session or uploader data
            // always gives false.
            if (TextUtils.isEmpty(encodedUserId) || TextUtils.isEmpty(targetUserId)) {
                return false;
            }
            return TextUtils.equals(encodedUserId, targetUserId);
        }
        return false;
    }

}
