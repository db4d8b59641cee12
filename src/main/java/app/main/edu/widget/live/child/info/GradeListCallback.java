package app.main.edu.widget.live.child.info;

import com.youku.utils.ToastUtil;
import com.youku.vase.thrid.petals.edulive.childinfo.SelectGradeDialog;
import com.youku.vase.thrid.petals.edulive.childinfo.bean.GradeResponse;

import ad.weex.util.AdHelper;
import app.main.edu.widget.live.child.config.ChildConfig;

/** The grade list arrived: the picker takes the groups and shows itself. */
public class GradeListCallback extends EduCallback<GradeResponse> {
    public final SelectGradeDialog dialog;

    public GradeListCallback(SelectGradeDialog dialog, Class<GradeResponse> responseClass) {
        super(responseClass);
        this.dialog = dialog;
    }

    @Override
    public void onResult(GradeResponse result) {
        ChildConfig.restore(dialog.context);
        dialog.gradeGroups.clear();
        if (result.gradeGroupList != null) {
            dialog.gradeGroups.addAll(result.gradeGroupList);
        }
        if (dialog.gradeGroups.isEmpty()) {
            onFailed();
            return;
        }
        SelectGradeDialog.showDirectly(dialog);
        if (dialog.groupAdapter != null) {
            dialog.groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed() {
        AdHelper.dismissLoading();
        ToastUtil.showToast(dialog.context, "网络异常，请稍后重试");
    }
}
