/*
 * Handles submit on the baby profile form. It reports the click, checks the submitted values, then
 * saves gender and birthday and refreshes the presenter once the save completes. A failed check
 * shows a toast and still returns true, so the event counts as handled either way.
 */
package app.child.alvenia.handler;

import android.text.TextUtils;

import app.child.callback.SimpleCallback;
import app.platform.service.api.ui.ToastUtil2;
import c.q0.g4.util.AppUtils2;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.dto.BabyInfoDTO;
import com.youku.phone.child.vase.gaiax.ChildSimpleGaiaxModel;
import com.youku.phone.child.vase.gaiax.ChildSimpleGaiaxPresenter;

public class BabyInfoSubmitHandler implements AlveniaEventHandler {
    @Override
    public boolean handle(String eventName, JSONObject arg, ChildSimpleGaiaxPresenter presenter) {
        //submit
        if (presenter.getModel() instanceof ChildSimpleGaiaxModel) {
            Action action = ((ChildSimpleGaiaxModel) presenter.getModel()).getAction();
            if (action != null && action.report != null) {
                // The click is reported before validation, so rejected submits are tracked too.
                AppUtils2.sendPageTrack(AppUtils2.withSpmD(action.report, "babyinfo_submit", true), null);
            }
        }
        // The gender, birthday and agree values read below all come from the "value" object of
        // arg.
        JSONObject params = arg.getJSONObject("value");
        String gender = DebugModule.optString(params, "gender", null);
        String birthday = DebugModule.optString(params, "birthday", null);
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil2.showToast(R.string.baby_dialog_tips_no_birth);
            return true;
        }
        // A missing agree flag defaults to false, so the user must tick the agreement explicitly.
        boolean agree = DebugModule.optBoolean(params, "agree", false);
        if (!agree) {
            ToastUtil2.showToast(R.string.child_guide_dialog_agreement_toast);
            return true;
        }

        //save babyinfo
        BabyInfoDTO infoDTO = AppUtils2.getBabyInfo();
        if (infoDTO == null) {
            infoDTO = new BabyInfoDTO();
        }
        infoDTO.setBirthday(params.getString("birthday"));
        infoDTO.setGenderText(gender);

        AppUtils2.saveBabyInfo(infoDTO, new SimpleCallback() {
            @Override
            public void onComplete() {
                // The refresh runs in the completion callback, after the save, so the view shows
                // the saved values.
                presenter.refresh();
            }
        });

        return true;
    }
}
