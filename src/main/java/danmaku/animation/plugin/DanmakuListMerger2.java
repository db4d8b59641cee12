/*
 * Merges the results of several remote danmaku fetches into one list. The input's value is an
 * array of results, each holding a list or null. Every non-null list is appended, in array order,
 * to the list given at construction, and that same list is then returned.
 */
package danmaku.animation.plugin;

import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.List;

public class DanmakuListMerger2 implements AsyncTaskHelper.ResultMapper {

    public final PrayEffectPlugin owner;
    public final List<BaseDanmaku> mergedList;

    public DanmakuListMerger2(PrayEffectPlugin plugin, List<BaseDanmaku> mergedList) {
        owner = plugin;
        this.mergedList = mergedList;
    }

    @Override
    public ImageResult map(ImageResult input) {
        if (DanmakuCustomEffectPlugin.debug) {
            String tag = owner.logTag;
        }
        ImageResult[] inputs = (ImageResult[])input.value;
        for (int idx = 0; idx < inputs.length; idx++) {
            List<BaseDanmaku> remoteDanmakuList = (List<BaseDanmaku>)inputs[idx].value;
            if (remoteDanmakuList == null) continue;
            mergedList.addAll(remoteDanmakuList);
        }
        return ImageResult.of(mergedList);
    }
}
