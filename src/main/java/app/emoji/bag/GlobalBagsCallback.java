/*
 * Replaces manager.globalBags with a new list that holds only the loaded bags that are global and
 * not hidden, then passes that same list object to the callback if there is one. An empty or null
 * result still resets globalBags, and the callback still runs with an empty list.
 */
package app.emoji.bag;

import com.youku.emoji.bean.EmojiBagBase;

import java.util.List;

import app.unic.util.CollectionUtils;
import app.core.emoji.callback.ResultCallback;

/**
 * 从加载结果中筛选出全局且未隐藏的bag, 再回调给调用方
 * */
public class GlobalBagsCallback implements ResultCallback {

    public final EmojiBagManager manager;
    public final ResultCallback callback;

    public GlobalBagsCallback(EmojiBagManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {

        List<EmojiBagBase> bags = (List<EmojiBagBase>) result;

        // Rebuild global bags.
        manager.globalBags = manager.newBagList();
        if (!CollectionUtils.isEmpty(bags)) {
            for (EmojiBagBase bag : bags) {
                if (bag.global && !bag.hide) {
                    manager.globalBags.add(bag);
                }
            }
        }

        if (callback != null) {
            callback.onResult(manager.globalBags);
        }
    }
}
