/*
 * Merges the results of several danmaku loads into one list. map expects imageResult.value to be
 * an ImageResult array whose elements each hold a list. It appends every non-null list to the
 * shared results list in array order and returns that list wrapped.
 */
package danmaku.animation.plugin;

import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

import java.util.List;

public class DanmakuListMerger implements AsyncTaskHelper.ResultMapper {
    public final List results;
    public final SeniorDanmakuCallEffectPlugin owner;

    public DanmakuListMerger(SeniorDanmakuCallEffectPlugin seniorDanmakuCallEffectPlugin, List list) {
        this.owner = seniorDanmakuCallEffectPlugin;
        this.results = list;
    }

    @Override
    public ImageResult map(ImageResult imageResult) {
        if (DanmakuCustomEffectPlugin.debug) {
            String unused = this.owner.logTag;
        }
        for (ImageResult imageResult2 : (ImageResult[]) imageResult.value) {
            List list = (List) imageResult2.value;
            if (list != null) {
                this.results.addAll(list);
            }
        }
        return ImageResult.of(this.results);
    }
}
