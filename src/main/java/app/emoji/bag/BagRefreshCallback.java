/*
 * Reconciles a newly loaded list of emoji bag descriptors with the manager's state and queues
 * downloads for stale bags. Each bag that is not hidden is handled in order. A global bag goes
 * into a freshly rebuilt manager.globalBags. A bag missing from bagMap is restored from local
 * storage and registered through addBag. If the descriptor asks for an update now and there is no
 * cached copy, or the cached version is lower, its prefix is queued. All queued prefixes go to
 * fetchBags in a single call.
 */
package app.emoji.bag;

import com.youku.emoji.bean.EmojiBag;
import com.youku.emoji.bean.EmojiBagBase;

import java.util.LinkedHashSet;
import java.util.List;

import app.discover.util.DiscoverUtil;
import app.unic.util.CollectionUtils;
import app.core.emoji.callback.ResultCallback;

public class BagRefreshCallback implements ResultCallback {

    public final EmojiBagManager manager;

    public BagRefreshCallback(EmojiBagManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(Object result) {
        List<EmojiBagBase> bags = (List<EmojiBagBase>) result;
        String cachedPrefix;

        // Rebuild global bags.
        manager.globalBags = manager.newBagList();
        // globalBags is reset before this check, so an empty or null result leaves it empty and
        // never reaches fetchBags.
        if (!CollectionUtils.isEmpty(bags)) {
            // LinkedHashSet drops duplicate prefixes and keeps list order, so two descriptors with
            // the same prefix lead to one fetch.
            LinkedHashSet<String> prefixes = new LinkedHashSet<>();

            // Evaluate the bags preparing for download.
            for (EmojiBagBase bodyBag : bags) {

                cachedPrefix = bodyBag.prefix;

                if (bodyBag.hide) {// 是否隐藏
                    continue;
                }

                // 全局粘贴, 保存在 globalBags
                if (bodyBag.global) {
                    manager.globalBags.add(bodyBag);
                }

                // cachedBag: 根据bag前缀, 从bagMap中拿到对应bag就是cachedBag
                EmojiBag cachedBag = manager.bagMap.get(cachedPrefix);

                // Local restore runs only when the bag is not already in memory. A restored bag is
                // registered, so later bagMap lookups find it.
                if (cachedBag == null) {
                    // Try resume bag from local.
                    // 如果从bagMap中没有拿到对应的cachedBag, 首先从本地复原表情包表情数据
                    cachedBag = DiscoverUtil.resumeCachedBag(cachedPrefix);

                    // 从本地restore复原
                    if (cachedBag != null) {
                        manager.addBag(cachedBag);
                    }
                }

                // 如果这个bagBody 需要更新当前时间,
                if (bodyBag.shouldUpdateNow()) {

                    // Example: a cached version of 3 against a descriptor version of 4 queues the
                    // prefix, while 4 against 4 does not. If neither memory nor local restore
                    // yields a bag, the null check queues it.
                    if (cachedBag == null // 当前包没有
                            || cachedBag.version < bodyBag.version) {// 当前版本不是最新

                        // Request bag info for download or coming update.
                        // 表情包版本号较低才需要重新下载
                        prefixes.add(cachedPrefix);
                    }
                }
            }

            // OK, prepare download now.
            // 将需要下载的表情包前缀放入进行下载
            manager.fetchBags(prefixes);
        }
    }

}
