/*
 * Response callback for edit-mode submits. It reads whether the server accepted the action, then
 * either exits edit mode or shows the retry toast and restores the edit UI. How success is read
 * depends on actionType.
 */
package app.home.edit.tasks;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.node.delegate.EditModeDelegate;
import com.youku.utils.ToastUtil;

import cms.callback.ResponseListener;

public class ReserveResponseHandler implements ResponseListener {

    public final EditModeDelegate editModeDelegate;
    public final String actionType;



    public ReserveResponseHandler(EditModeDelegate editModeDelegate, String actionType) {
        this.editModeDelegate = editModeDelegate;
        this.actionType = actionType;
    }

    /**
     * The isEmpty check below also keeps a null actionType out of the string switch, where it
     * would throw.
     */
    @Override
    public void onResponse(IResponse response) {
        // 没有操作类型时直接恢复UI
        if (TextUtils.isEmpty(actionType)) {
            EditModeDelegate.updateEditModeUi(editModeDelegate);
            return;
        }
        //处理返回结果
        if (response != null && response.isSuccess()) {
            boolean isSuccess = false;
            // Parsing errors, such as RESERVE receiving a null or non-object model, take the catch
            // path, which also shows the toast and restores the UI.
            try {
                JSONObject jsonObject = response.getJsonObject();
                if (jsonObject != null) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null && data.containsKey("model")) {
                        // COLLECTION and TRACK treat data.model as a boolean, while RESERVE
                        // expects an object with a success boolean; any other actionType, or a
                        // missing data or model key, leaves isSuccess false.
                        switch (actionType) {
                            case "COLLECTION":
                            case "TRACK": {
                                isSuccess = data.getBooleanValue("model");
                                break;
                            }
                            case "RESERVE": {
                                JSONObject model = data.getJSONObject("model");
                                if (model.containsKey("success")) {
                                    isSuccess = model.getBooleanValue("success");
                                }
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // 解析失败
                ToastUtil.showToast(editModeDelegate.activity, "呐呐~再试一次就好啦~");
                // 更新UI
                EditModeDelegate.updateEditModeUi(editModeDelegate);
                return;
            }
            if (isSuccess) {
                EditModeDelegate.exitEditMode(editModeDelegate);
            } else {
                ToastUtil.showToast(editModeDelegate.activity, "呐呐~再试一次就好啦~");
                EditModeDelegate.updateEditModeUi(editModeDelegate);
            }

        } else {
            ToastUtil.showToast(editModeDelegate.activity, "呐呐~再试一次就好啦~");
            EditModeDelegate.updateEditModeUi(editModeDelegate);
        }
    }
}
