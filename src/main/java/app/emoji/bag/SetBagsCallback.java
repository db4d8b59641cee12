/*
 * Applies a loaded list of full emoji bags to the owner's manager through
 * EmojiBagManager.updateBags, then notifies the owner's callback. The callback receives the
 * descriptor list given to the constructor, not the loaded result, and only after the update has
 * run.
 */
package app.emoji.bag;

import com.youku.emoji.bean.EmojiBag;
import com.youku.emoji.bean.EmojiBagBase;

import java.util.List;

import app.core.emoji.callback.ResultCallback;

public class SetBagsCallback implements ResultCallback {

    public final EmojiBagManager.BagsOwner owner;
    public final List<EmojiBagBase> bags;

    public SetBagsCallback(EmojiBagManager.BagsOwner owner, List<EmojiBagBase> bags) {
        this.owner = owner;
        this.bags = bags;
    }

    @Override
    public void onResult(Object result) {
        // This local shadows the field. The field is still what the callback receives.
        List<EmojiBag> bags = (List<EmojiBag>) result;

        EmojiBagManager.updateBags(owner.manager, bags);

        // Callback after the bags updated.
        if (owner.callback != null) {
            owner.callback.onResult(this.bags);
        }
    }
}
