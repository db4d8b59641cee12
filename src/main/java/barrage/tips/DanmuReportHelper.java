/*
 * Fills a tracking parameter object for analytics events. One method adds session-wide fields:
 * video, program, user, spm, mode, playback scene and the session's like effect. The other adds
 * the fields of one danmaku and its like effect. Both create the object when args is null and
 * return it, so the result of one can be passed to the other.
 */
package barrage.tips;

import android.text.TextUtils;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.compose.DanmakuUtils;
import app.danmaku.likeeffect.LikeEffectPlugin;
import app.player.control2.PlayControlUiBean;

import ad.track.UtTracker;
import app.danmaku.util.ListUtils;

import com.youku.danmaku.data.dao.DanmakuInteractLikedEffectVo;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.Map;

public class DanmuReportHelper {

    /**
     * 记录公共弹幕参数
     *
     * @param args           用于记录参数的对象
     * @param session        弹幕会话
     * @param listId：用于生成spm
     * @param isLandscape：用于生成spm
     * @param extras：额外的埋点参数
     */
    public static UtTracker.UtParams fillDanmuParams(
            UtTracker.UtParams args,
            DanmakuSession session,
            String listId,
            boolean isLandscape,
            Map extras) {
        if (args == null) {
            args = new UtTracker.UtParams();
        }
        // With no session nothing is added, not even the extras.
        if (session == null) {
            return args;
        }

        String vid = session.getUploadTitle();
        args.map.put("vid", vid);

        String aid = session.getProgramName();
        args.map.put("aid", aid);

        String uid = DanmakuUtils.getCurrentUserId();
        args.map.put("uid", uid);

        String spm = ListUtils.buildSpm(
                session, listId, isLandscape);
        args.map.put("spm", spm);

        String danmu_mode = session.getModeLabel();
        args.map.put("danmu_mode", danmu_mode);

        // Scene id and name come from the play-control UI config and stay null when none is
        // returned; the null values are still put under their keys.
        PlayControlUiBean p = DanmakuUtils.getPlayControlUiConfig(null);
        String sceneid = null, scenename = null;
        if (p != null) {
            sceneid = p.id;
            scenename = p.title;
        }
        args.map.put("sceneid", sceneid);
        args.map.put("scenename", scenename);

        // With no like effect the ids stay null and liked_mg is "0". With effect data, liked_mg is
        // "1" only when the dynamic URL is non-empty, so an empty dynamicUrl still gives "0".
        String likedId = null, bundleId = null, likedMg = "0";
        DanmakuInteractLikedEffectVo effect = session.likedEffect;
        if(effect!=null&&effect.data!=null){
            boolean hasDynamic = !TextUtils.isEmpty(effect.data.dynamicUrl);
            likedId=String.valueOf(effect.data.likeId);
            bundleId=String.valueOf(effect.data.bundleId);
            likedMg=hasDynamic?"1":"0";
        }
        args.map.put("liked_mg", likedMg);
        args.map.put("liked_id", likedId);
        args.map.put("bundle_id", bundleId);

        // Extras are added through putAll after the built-in keys.
        args.putAll(extras);
        return args;
    }

    /**
     * 记录弹幕参数
     *
     * @param args      用于记录参数的对象
     * @param danmaku   弹幕
     */
    public static UtTracker.UtParams fillDanmakuParams(
            UtTracker.UtParams args,
            BaseDanmaku danmaku) {
        if (args == null) {
            args = new UtTracker.UtParams();
        }
        // A null danmaku adds nothing.
        if (danmaku == null) {
            return args;
        }

        String danmu_id = String.valueOf(danmaku.id);
        args.map.put("danmu_id", danmu_id);

        // sid records the same danmaku id as danmu_id.
        String sid = String.valueOf(danmaku.id);
        args.map.put("sid", sid);

        String danmuuid = danmaku.userId;
        args.map.put("danmuuid", danmuuid);

        // The like-effect rule matches the session fields, but the effect is looked up for this
        // danmaku.
        String danmu_liked_id = null, danmu_bundle_id = null, danmu_liked_mg = "0";
        DanmakuInteractLikedEffectVo data = LikeEffectPlugin.getLikeEffect(danmaku);
        if(data!=null&&(data=LikeEffectPlugin.getLikeEffect(danmaku))!=null&&data.data!=null){
            boolean hasDynamic = !TextUtils.isEmpty(data.data.dynamicUrl);
            danmu_bundle_id=String.valueOf(data.data.bundleId);
            danmu_liked_id=String.valueOf(data.data.likeId);
            danmu_liked_mg = hasDynamic?"1":"0";
        }
        args.map.put("danmu_liked_mg", danmu_liked_mg);
        args.map.put("danmu_bundle_id", danmu_bundle_id);
        args.map.put("danmu_liked_id", danmu_liked_id);

        return args;
    }

}
