/*
 * Filters the visible danmaku list when a heartbeat animation starts. Each danmaku is either
 * hidden or given a HeartBeatStyle, and the owner view's display controller is told to update it.
 * accept returns 0 on every path, so the list sees the same result for each item; the useful work
 * is the side effects on each danmaku.
 */
package danmaku.animation.plugin;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import danmaku.render.DanmakuDisplayController;
import app.video.danmaku.core.style.custom.HeartBeatStyle;
import app.danmaku.model.VisibleDanmakuList;

import com.hihonor.youku.video.R;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

public class AnimStyleFilter extends VisibleDanmakuList.DanmakuFilter {
    public final DanmakuAnimPlugin owner;

    public AnimStyleFilter(DanmakuAnimPlugin danmakuAnimPlugin) {
        this.owner = danmakuAnimPlugin;
    }

    @Override
    public int accept(Object obj) {
        // The cast throws ClassCastException for anything that is not a BaseDanmaku. A null item
        // returns 0 with no side effects.
        BaseDanmaku baseDanmaku = (BaseDanmaku) obj;
        if (baseDanmaku == null) {
            return 0;
        }
        // Special types, long texts and other users' emoji danmaku are hidden while the animation runs.
        if (baseDanmaku.getType() == 5 || baseDanmaku.getType() == 4
                || (!TextUtils.isEmpty(baseDanmaku.text) && baseDanmaku.text.length() > 35)
                || (!baseDanmaku.isOwner && baseDanmaku.emojiMatchResult != null && baseDanmaku.emojiMatchResult.size() > 0)) {
            if (DanmakuAnimPlugin.DEBUG) {
                MiscUtils.buildMessage("updateDanmakuInScreen() - hide danmaku:").append((Object) baseDanmaku.text).toString();
            }
            // Hidden danmaku are switched off through the view's worker. When the view has no
            // worker, the item is only skipped.
            DanmakuDisplayController danmakuDisplayController = this.owner.danmakuView.worker;
            if (danmakuDisplayController != null) {
                danmakuDisplayController.updateDisplayState(baseDanmaku, false, 0);
            }
            return 0;
        }
        if (DanmakuAnimPlugin.DEBUG) {
            MiscUtils.buildMessage("updateDanmakuInScreen() - update to animStyle for danmaku:").append((Object) baseDanmaku.text).toString();
        }
        // A new style object is built for every accepted danmaku. The renderer argument is null
        // when the view has no worker at the moment the filter runs.
        HeartBeatStyle animStyle = new HeartBeatStyle(this.owner.context, this.owner.danmakuContext,
                this.owner.danmakuView.worker == null ? null : this.owner.danmakuView.worker.renderer, this.owner.globalContext);
        baseDanmaku.mExtraStyle = animStyle;
        // Only the user's own danmaku get the new-danmaku background colour; others keep the
        // style's default.
        if (baseDanmaku.isOwner) {
            animStyle.bgColor = this.owner.context.getResources().getColor(R.color.new_danmaku_bg_color);
        }
        baseDanmaku.measureResetFlag++;
        DanmakuDisplayController danmakuDisplayController2 = this.owner.danmakuView.worker;
        if (danmakuDisplayController2 != null) {
            // Display state 3 is the same number that startAnimation stores as the session
            // styleType for this animation.
            danmakuDisplayController2.updateDisplayState(baseDanmaku, true, 3);
            return 0;
        }
        return 0;
    }
}
