package shared.modules.detail.data.cache;

import com.alibaba.fastjson.JSONObject;
import com.youku.onepage.service.cache.GlobalCacheDataService;

import detail.util.DetailUtil;
import detail.util.DetailUtils;
import shared.modules.detail.data.DoubleElevenParser;
import shared.modules.detail.data.LiveGuideNodeFinder;
import shared.modules.detail.data.ReachActivityNodeFinder;
import shared.modules.detail.data.RecommendWatchNodeFinder;
import shared.modules.detail.data.VipGuideNodeFinder;
import shared.modules.detail.reach.info.ReachNodeFinder;

/**
 * Trims a normal detail page's response before it is cached: the reach area's parts (reach,
 * recommend-watch, reach activity, VIP and live guides, the double-eleven activity) change from
 * visit to visit and are requested afresh, so the cache does not keep them.
 */
public class DetailCacheFilter implements GlobalCacheDataService.CacheFilter {

    @Override
    public void filter(JSONObject data) {
        JSONObject modelJson = DetailUtil.getBusinessData(data);
        if (modelJson == null) {
            return;
        }
        DetailUtils.extractNodeStrict(modelJson, ReachNodeFinder.TYPE);
        DetailUtils.extractNodeStrict(modelJson, RecommendWatchNodeFinder.TYPE);
        DetailUtils.extractNodeStrict(modelJson, ReachActivityNodeFinder.TYPE);
        DetailUtils.extractNodeStrict(modelJson, LiveGuideNodeFinder.TYPE);
        DetailUtils.extractNodeStrict(modelJson, DoubleElevenParser.TYPE);
        for (int type : VipGuideNodeFinder.TYPES) {
            DetailUtils.extractNodeStrict(modelJson, type);
        }
    }
}
