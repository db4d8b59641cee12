/*
 * Handles the result of loading the bag list. An empty or null list is handed to
 * manager.loader.load with a GlobalBagsCallback that wraps the same callback. A non-empty list
 * gets the manager's default bag at index 0, has its hidden entries removed in place, and is
 * passed to the caller's callback.
 */
package app.emoji.bag;

import com.youku.emoji.bean.EmojiBagBase;

import java.util.List;

import app.unic.util.CollectionUtils;
import app.core.emoji.callback.ResultCallback;

public class BagsLoadCallback implements ResultCallback {

    public final EmojiBagManager manager;
    public final ResultCallback callback;

    public BagsLoadCallback(EmojiBagManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        List<EmojiBagBase> bags = (List<EmojiBagBase>) result;

        if (CollectionUtils.isEmpty(bags)) {
            manager.loader.load(new GlobalBagsCallback(manager, callback));
        } else {
            // With no callback, a non-empty list is neither changed nor forwarded.
            if (callback != null) {
                // The default bag is inserted before the hidden filter runs, so a hidden default
                // bag is removed as well.
                bags.add(0, manager.defaultBag());

                // Remove the hidden bags.
                for (int i = bags.size(); --i >= 0; ) {
                    EmojiBagBase bag = bags.get(i);

                    if (bag.hide) {
                        bags.remove(i);
                    }
                }

                callback.onResult(bags);
            }
        }
    }
}
