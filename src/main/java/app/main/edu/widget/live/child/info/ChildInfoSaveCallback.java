package app.main.edu.widget.live.child.info;

import android.text.TextUtils;

import com.youku.utils.ToastUtil;
import com.youku.vase.thrid.petals.edulive.childinfo.FillOutChildInfoDialog;
import com.youku.vase.thrid.petals.edulive.childinfo.bean.BaseResponse;

import ad.weex.util.AdHelper;

/** A new child record was saved: the loading goes away and the dialog closes; a refusal keeps it open with a toast. */
public class ChildInfoSaveCallback extends EduCallback<BaseResponse> {
    public final FillOutChildInfoDialog dialog;

    public ChildInfoSaveCallback(FillOutChildInfoDialog dialog, Class<BaseResponse> responseClass) {
        super(responseClass);
        this.dialog = dialog;
    }

    @Override
    public void onResult(BaseResponse result) {
        if (!result.isSuccess()) {
            AdHelper.dismissLoading();
            ToastUtil.showToast(dialog.context, TextUtils.isEmpty(result.msg) ? "保存失败" : result.msg);
            return;
        }
        AdHelper.dismissLoading();
        ToastUtil.showToast(dialog.context, "保存成功");
        dialog.dismiss();
    }

    @Override
    public void onFailed() {
        AdHelper.dismissLoading();
        ToastUtil.showToast(dialog.context, "保存失败");
    }
}
