package lib.app.vip.birthday;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.youku.vip.lib.http.Status;
import com.youku.vip.repository.entity.VipDialogEntity;
import com.youku.vip.repository.model.VipGetBirthdayModel;

import c.q0.x6.dialog.BirthdayQueryTask;
import c.q0.x6.dialog.DialogRepository;
import vip.action.VipActionHelper;
import vip.http.api.Resource;

/**
 * Opens the member's birthday page: asks the birthday gateway (VipGetBirthdayModel through
 * BirthdayQueryTask) for the page and runs the action its reply carries, from the given activity.
 */
public class BirthdayNavigator {

    public void openBirthdayPage(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogRepository repository = DialogRepository.Holder.instance;
        BirthdayQueryTask task = new BirthdayQueryTask(repository, repository.config, new VipGetBirthdayModel());
        task.resultLiveData.observeForever(new Observer<Resource<VipDialogEntity>>() {
            @Override
            public void onChanged(Resource<VipDialogEntity> resource) {
                // The fetcher emits once; a failed or empty reply opens nothing.
                if (resource == null || resource.status != Status.SUCCESS || resource.data == null
                        || resource.data.data == null || activity.isFinishing()) {
                    return;
                }
                JSONObject action = resource.data.data.getJSONObject("action");
                if (action != null) {
                    VipActionHelper.handleAction(activity, action);
                }
            }
        });
    }
}
