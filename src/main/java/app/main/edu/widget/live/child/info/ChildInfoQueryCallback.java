package app.main.edu.widget.live.child.info;

import android.text.TextUtils;

import com.youku.utils.ToastUtil;
import com.youku.vase.thrid.petals.edulive.childinfo.FillOutChildInfoDialog;
import com.youku.vase.thrid.petals.edulive.childinfo.bean.ChildInfoResponse;

import ad.weex.util.AdHelper;
import app.main.edu.widget.live.child.config.ChildConfig;

/**
 * The saved child info arrived: the dialog takes it (an empty childId means nothing was saved yet,
 * so the dialog will add a record) and shows itself.
 */
public class ChildInfoQueryCallback extends EduCallback<ChildInfoResponse> {
    public final FillOutChildInfoDialog dialog;

    public ChildInfoQueryCallback(FillOutChildInfoDialog dialog, Class<ChildInfoResponse> responseClass) {
        super(responseClass);
        this.dialog = dialog;
    }

    @Override
    public void onResult(ChildInfoResponse result) {
        ChildConfig.restore(dialog.context);
        dialog.childId = result.childId;
        if (result.childName != null) {
            dialog.childName = result.childName;
        }
        dialog.gender = result.gender;
        if (!TextUtils.isEmpty(result.gradeId)) {
            ChildConfig.setGrade(result.gradeId, result.gradeName);
        }
        FillOutChildInfoDialog.showDirectly(dialog);
        dialog.bindChildInfo();
    }

    @Override
    public void onFailed() {
        AdHelper.dismissLoading();
        ToastUtil.showToast(dialog.context, "网络异常，请稍后重试");
    }
}
