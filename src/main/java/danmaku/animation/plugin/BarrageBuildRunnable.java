/*
 * Builds the thin barrage items for a call effect on a background thread. It measures one glyph
 * and turns the effect's time span into a character quota. It keeps each real danmaku that passes
 * the length and banned-words checks, then fills the rest of the quota with randomly chosen
 * presets placed at random positions. Each item gets a bid counting up from 10000, and the
 * plugin's danmakuItems list pairs every item with its source danmaku in bid order. The array is
 * reported through the emitter as a success, or as a failure when nothing was built.
 */
package danmaku.animation.plugin;

import app.common.helpers.MiscUtils;
import app.danmaku.settings.DanmakuSettings.SettingsHolder;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import app.danmaku.filter.FilterConfig;

import com.youku.android.barrage.OPRThinBarrage;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.LinkedList;
import java.util.List;

/**
 * Runs once per build. It reads the plugin and both input lists from the callback and sends its
 * only result to the emitter.
 */
public class BarrageBuildRunnable implements Runnable {
    public final BuildCallback buildCallback;
    public final AsyncTaskHelper.ImageEmitter emitter;

    public BarrageBuildRunnable(BuildCallback buildCallback, AsyncTaskHelper.ImageEmitter emitter) {
        this.buildCallback = buildCallback;
        this.emitter = emitter;
    }

    @Override
    public void run() {
        SeniorDanmakuCallEffectPlugin plugin = buildCallback.task.plugin;
        List<BaseDanmaku> effectDanmakuList = buildCallback.presetDanmakuList;
        List<BaseDanmaku> realDanmakuList = buildCallback.realDanmakuList;
        int currentPosition = SeniorDanmakuCallEffectPlugin.NO_VALUE;
        if (plugin == null) {
            throw null;
        } else {
            if (DanmakuCustomEffectPlugin.debug) {
                StringBuilder sb = MiscUtils.startBuilder("makeEffectDanmakuData() - presetDanmakuList:");
                sb.append(effectDanmakuList != null ? (Object)effectDanmakuList.size() : "null");
                sb.append(" realDanmakuList:").append(realDanmakuList != null ? (Object)realDanmakuList.size() : "null");
                sb.toString();
            }
            // Width of one bold glyph at the current text size; the quota below uses it as the
            // width of every character.
            float single = plugin.measureText(SettingsHolder.DanmakuSettingsValues.getTextSize()).width;
            int lineCount = SettingsHolder.DanmakuSettingsValues.lineCount;
            // Screen quota in characters. For example, moveSpeed 0.1, effect span 10000, glyph
            // width 40 and 3 lines give 0.1*10000/40*3 = 75. Each kept text then subtracts its
            // length; a kept preset at least 1, and a skipped over-long preset 1.
            int limitCountOnScreen = (int) ((plugin.moveSpeed * (plugin.mEffectEndTime - plugin.preloadEndTime) / single * lineCount));
            FilterConfig.FilterItem filter = plugin.danmakuContext.filter.getFilter(FilterConfig.BANNED_WORDS_FILTER, true);
            LinkedList<BarrageDanmakuPair> danmakuPairs = new LinkedList<>();
            // The plugin's field points at the new list before it is filled, so it refers to the
            // same list that this run keeps adding to.
            plugin.danmakuItems = danmakuPairs;
            LinkedList<OPRThinBarrage> barrages = new LinkedList<>();

            // real danmaku first, skipping over-long and filtered ones
            int bid = 10000;
            for (BaseDanmaku realDanmaku: realDanmakuList) {
                CharSequence text = realDanmaku.text;
                int byteLimitMax = 35;
                // Texts over 35 characters are skipped without using quota; a null text passes and
                // is sent as an empty string that uses none.
                if (text == null || text.length() <= byteLimitMax) {
                    // A true result from the banned-words filter drops the danmaku; with no
                    // filter, every short one is kept.
                    if (filter == null || !filter.filter(realDanmaku, 0, 0, null, false, plugin.danmakuContext)) {
                        int currentBid = bid;
                        OPRThinBarrage thinBarrage = new OPRThinBarrage();
                        thinBarrage.triggeredByLoginUser = realDanmaku.isOwner;
                        thinBarrage.text = realDanmaku.text == null ? "" : realDanmaku.text.toString();
                        bid++;
                        thinBarrage.bid = currentBid;
                        barrages.add(thinBarrage);

                        BarrageDanmakuPair curr = new BarrageDanmakuPair(thinBarrage, realDanmaku);
                        // The index always equals the number of pairs so far, so this appends and
                        // danmakuPairs stays in bid order.
                        danmakuPairs.add(((int)thinBarrage.bid)-10000, curr);//Note: add() maybe time cost.

                        limitCountOnScreen -= thinBarrage.text.length();
                    }
                }
            }

            // pad with preset danmaku at random positions until the screen quota is used up
            while (limitCountOnScreen > 0 && effectDanmakuList != null && !effectDanmakuList.isEmpty()) {
                // A random slot in 0..size-1 (0 when the list is empty), so presets are scattered
                // among the items already placed while danmakuPairs still appends.
                int position = (int)Math.floor(Math.random() * barrages.size());
                // Presets are drawn with replacement, so the same preset can be added several
                // times.
                int randomIndex = (int)Math.floor(Math.random() * effectDanmakuList.size());
                OPRThinBarrage barrageItem = new OPRThinBarrage();
                barrageItem.triggeredByLoginUser = false;

                int currentBid = bid;
                BaseDanmaku presetDanmaku = effectDanmakuList.get(randomIndex);
                int byteLimitMax = 35;
                // Every pass lowers the quota by at least 1, so the loop ends even when every
                // preset is too long.
                if (presetDanmaku.text != null && presetDanmaku.text.length() > byteLimitMax) {
                    limitCountOnScreen--;
                    continue;
                }
                barrageItem.text = presetDanmaku.text == null ? "" : presetDanmaku.text.toString();
                bid++;
                barrageItem.bid = currentBid;
                barrages.add(position, barrageItem);

                BarrageDanmakuPair curr = new BarrageDanmakuPair(barrageItem, presetDanmaku);
                danmakuPairs.add(((int)barrageItem.bid)-10000, curr);//Note: add() maybe time cost.
                limitCountOnScreen -= Math.max(1, barrageItem.text.length());
            }

            // hand the result to the emitter
            OPRThinBarrage[] barragesOpr = barrages.toArray(new OPRThinBarrage[barrages.size()]);
            // An empty result, for example no short real danmaku and a quota of 0 or less, is
            // reported as a failure instead of an empty array.
            if (barragesOpr != null && barragesOpr.length > 0) {
                emitter.onSuccess(ImageResult.of(barragesOpr));
            } else {
                emitter.onFailure(ImageResult.of("on effect danmaku"));
            }
        }
    }
}
