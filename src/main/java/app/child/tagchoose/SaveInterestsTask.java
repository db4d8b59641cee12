package app.child.tagchoose;

import c.q0.g4.util.AppUtils2;

import com.alibaba.vase.v2.petals.child.tagchoose.TagChooseModel;
import com.alibaba.vase.v2.petals.child.tagchoose.TagChoosePresenter;
import com.youku.phone.child.dto.BabyInfoDTO;

import java.util.Set;

/**
 * Runnable that saves the user's selected interest areas.
 *
 * 1. Fetches the current [BabyInfoDTO] via [AppUtils2.getBabyInfo] (or creates a new one).
 * 2. Sets its interest areas to the selection joined with "," via
 *    [TagChoosePresenter.joinInterests].
 * 3. Calls [AppUtils2.saveBabyInfo] with a [TagChooseReloadCallback] that
 *    reloads the module.
 */
public class SaveInterestsTask implements Runnable {

    public final TagChooseListener listener;
    public final Set interests;

    public SaveInterestsTask(TagChooseListener listener, Set interests) {
        this.listener = listener;
        this.interests = interests;
    }

    @Override
    public void run() {
        TagChoosePresenter tagChoosePresenter = this.listener.presenter;
        Set set = this.interests;
        // Starts from the stored info so its other fields survive; only the interest areas are
        // replaced.
        BabyInfoDTO babyInfo = AppUtils2.getBabyInfo();
        if (babyInfo == null) {
            babyInfo = new BabyInfoDTO();
        }
        // The selection is joined with "," and passed alongside the model's full list of interest
        // areas.
        babyInfo.setInterestAreas(tagChoosePresenter.joinInterests(set, tagChoosePresenter.mModel.getAllInterestAreas(), ","));
        // The module reloads only after the save completes, through the callback.
        AppUtils2.saveBabyInfo(babyInfo, new TagChooseReloadCallback(tagChoosePresenter));
    }
}
