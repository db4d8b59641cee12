/*
 * Turns a preset danmaku list and a real danmaku list into an array of barrage entries for the
 * owning plugin's effect. map only wraps the two lists in a deferred task. When that task is
 * fetched, the work moves to a CPU thread, which filters and converts the real danmaku, pads the
 * total text length with randomly chosen presets, and emits the array. The owner's effectDanmakus
 * list also records each barrage with its source danmaku, in bid order.
 */
package danmaku.animation.plugin;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.filter.FilterConfig;
import app.main.service.api.task.TaskScheduler;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

import com.youku.android.barrage.OPRThinBarrage;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.LinkedList;
import java.util.List;

public class EffectDanmakuBuilder implements AsyncTaskHelper.ResultMapper {

    public final PrayEffectPlugin owner;

    public EffectDanmakuBuilder(PrayEffectPlugin plugin) {
        owner = plugin;
    }

    @Override
    public ImageResult map(ImageResult input) {
        // input.value must be an array whose element 0 holds the preset list and element 1 the real
        // list.
        ImageResult[] inputs = (ImageResult[])input.value;
        List<BaseDanmaku> presetDanmakuList = (List<BaseDanmaku>)inputs[0].value;
        List<BaseDanmaku> realDanmakuList = (List<BaseDanmaku>)inputs[1].value;
        // Nothing is built here; the lists are captured and processed only when the returned
        // helper calls fetch.
        AsyncTaskHelper.ImageFetcher fetcher = new EffectDanmakuStarter(this, presetDanmakuList, realDanmakuList);
        return ImageResult.of(new AsyncTaskHelper(fetcher, AsyncTaskHelper.DEFAULT));
    }

    private static class EffectDanmakuStarter implements AsyncTaskHelper.ImageFetcher {

        private final EffectDanmakuBuilder builder;
        private final List<BaseDanmaku> presetList;
        private final List<BaseDanmaku> realList;

        private EffectDanmakuStarter(EffectDanmakuBuilder builder, List<BaseDanmaku> presetList, List<BaseDanmaku> realList) {
            this.builder = builder;
            this.presetList = presetList;
            this.realList = realList;
        }

        @Override
        public void fetch(AsyncTaskHelper.ImageEmitter emitter) {
            // Building runs as a CPU task, so the emitter is called from that thread rather than
            // from the caller's.
            TaskScheduler.execute(new EffectDanmakuBuildTask(this, emitter), TaskType.CPU);
        }

        private static class EffectDanmakuBuildTask implements Runnable {

            private final EffectDanmakuStarter starter;
            private final AsyncTaskHelper.ImageEmitter emitter;

            private EffectDanmakuBuildTask(EffectDanmakuStarter starter, AsyncTaskHelper.ImageEmitter emitter) {
                this.starter = starter;
                this.emitter = emitter;
            }

            @Override
            public void run() {
                AsyncTaskHelper.ImageEmitter emitter = this.emitter;
                PrayEffectPlugin owner = starter.builder.owner;
                List<BaseDanmaku> presetDanmakuList = starter.presetList;
                List<BaseDanmaku> realDanmakuList = starter.realList;
                if (DanmakuCustomEffectPlugin.debug) {
                    MiscUtils.newStringBuilder("makeEffectDanmakuData() - presetDanmakuList:")
                            .append(presetDanmakuList != null ? (Object) Integer.valueOf(presetDanmakuList.size()) : "null").append(" realDanmakuList:")
                            .append(realDanmakuList != null ? (Object) Integer.valueOf(realDanmakuList.size()) : "null").toString();
                }
                // Budget example: densityFactor 0.5, an effect from 0 to 10000, travelTime 5000
                // and screen width 1080 give 0.5 * 10000 / 5000 * 1080 = 1080 characters, and each
                // kept text then subtracts its length.
                float speed = owner.travelTime;
                int screenWidth = DanmakuSettings.Holder.INSTANCE.screenWidth;
                // total text length the effect can show over its duration
                int remainingLength = (int) (owner.densityFactor * (owner.effectEndTime - owner.effectBeginTime) / speed * screenWidth);
                FilterConfig.FilterItem danmakuFilter = owner.danmakuContext.filter.getFilter(FilterConfig.BANNED_WORDS_FILTER, true);
                LinkedList<BarrageDanmakuPair> pairs = new LinkedList<>();
                // The owner's list is replaced by this new one before it is filled, and entries
                // are added to it in place afterwards.
                owner.effectDanmakus = pairs;
                LinkedList<OPRThinBarrage> barrageList = new LinkedList<>();
                // Bids start at 10000 and rise by one per barrage, so bid - 10000 always equals
                // the current size of pairs, and each add at that index appends.
                int nextBid = 10000;
                for (BaseDanmaku danmaku : realDanmakuList) {
                    CharSequence text = danmaku.text;
                    // texts longer than 35 chars are left out
                    if (text == null || text.length() <= 35) {
                        // A danmaku matched by the banned-words filter is dropped entirely: it
                        // gets no barrage, no bid and uses none of the budget.
                        if (danmakuFilter != null && danmakuFilter.filter(danmaku, 0, 0, null, false, owner.danmakuContext)) {
                            continue;
                        }
                        OPRThinBarrage barrage = new OPRThinBarrage();
                        barrage.triggeredByLoginUser = danmaku.isOwner;
                        if (!TextUtils.isEmpty(danmaku.text)) {
                            // Only non-empty text goes through the owner's truncateText; null or
                            // empty text becomes an empty string.
                            barrage.text = owner.truncateText(danmaku.text.toString());
                        } else {
                            barrage.text = "";
                        }
                        barrage.bid = nextBid++;
                        barrageList.add(barrage);
                        // Since the index equals the size of pairs, pairs keeps bid order even
                        // though barrageList later gets presets inserted at random spots.
                        pairs.add((int) barrage.bid - 10000, new BarrageDanmakuPair(barrage, danmaku));
                        // A real text of length zero costs nothing here, and real danmaku alone
                        // can push the budget to zero or below, in which case the preset loop adds
                        // nothing.
                        remainingLength -= barrage.text.length();
                    }
                }
                // fill the remaining length with random preset danmaku at random positions
                while (remainingLength > 0 && presetDanmakuList != null && !presetDanmakuList.isEmpty()) {
                    // With an empty barrageList this yields 0, and otherwise an index from 0 to
                    // size - 1; the same preset may be picked more than once because each pick is
                    // independent.
                    int insertIndex = (int) Math.floor(Math.random() * barrageList.size());
                    int presetIndex = (int) Math.floor(Math.random() * presetDanmakuList.size());
                    OPRThinBarrage barrage = new OPRThinBarrage();
                    barrage.triggeredByLoginUser = false;
                    BaseDanmaku danmaku = presetDanmakuList.get(presetIndex);
                    CharSequence text = danmaku.text;
                    // An overlong preset is skipped but still costs one unit, so the loop ends
                    // even if every preset is longer than 35 characters.
                    if (text != null && text.length() > 35) {
                        remainingLength--;
                        continue;
                    }
                    if (!TextUtils.isEmpty(danmaku.text)) {
                        barrage.text = owner.truncateText(danmaku.text.toString());
                    } else {
                        barrage.text = "";
                    }
                    barrage.bid = nextBid++;
                    barrageList.add(insertIndex, barrage);
                    pairs.add((int) barrage.bid - 10000, new BarrageDanmakuPair(barrage, danmaku));
                    // At least one unit is taken per preset, so empty preset texts cannot stall
                    // the loop; for example, a budget of 3 with only empty texts ends after three
                    // inserts.
                    remainingLength -= Math.max(1, barrage.text.length());
                }
                OPRThinBarrage[] effectDanmakuList = barrageList.toArray(new OPRThinBarrage[barrageList.size()]);
                // An empty array, meaning no real danmaku was kept and no preset was added, is
                // reported as a failure carrying a message string instead of a result.
                if (effectDanmakuList != null && effectDanmakuList.length > 0) {
                    emitter.onSuccess(ImageResult.of(effectDanmakuList));
                } else {
                    emitter.onFailure(ImageResult.of("on effect danmaku"));
                }
            }
        }
    }
}
