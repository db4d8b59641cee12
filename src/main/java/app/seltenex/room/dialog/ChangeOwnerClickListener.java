/*
 * Begins a room-owner transfer from an account-id input dialog. The id is looked up through the
 * host's presenter. On failure, an alarm is logged and a retry message shown, and the input dialog
 * stays open. On success, the returned list is scanned for an exact id match. The first match
 * opens a confirm dialog naming that user, with confirm wired to the transfer listener and cancel
 * to a dismiss listener, and the input dialog is closed. If no entry matches, nothing visible
 * happens.
 */
package app.seltenex.room.dialog;

import android.text.TextUtils;
import android.view.View;

import com.youku.resource.widget.YKCommonDialog;
import com.youku.ykletuslook.room.utils.LetUsLookLogUtils;
import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import java.util.List;

import app.common.helpers.MiscUtils;
import app.seltenex.util.SelteNexUtils;
import im.accs.dispatch.AccsCounter;

public class ChangeOwnerClickListener implements View.OnClickListener {
    public final RoomSettingDialog host;
    public final YKCommonDialog dialog;

    public ChangeOwnerClickListener(final RoomSettingDialog host, final YKCommonDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // The id is used exactly as typed, so leading or trailing spaces make every match below
        // fail.
        final String accountId = this.dialog.editText.getText().toString();
        if (TextUtils.isEmpty(accountId)) {
            RoomSettingDialog.showMessage(this.host, "输入不能为空");
            return;
        }
        this.host.presenter.getUserInfoById(accountId, new AccsCounter.ChatRoomCallback() {
            public void onFailure(final ErrorInfo info) {
                // Lookup errors are logged and shown to the user. The input dialog stays open.
                if (info != null) {
                    SelteNexUtils.logAlarm(LetUsLookLogUtils.LogType.LOG_TYPE_ERROR, String.valueOf(info.resCode), MiscUtils.newStringBuilder("通过id获取用户信息失败：").append(info.toString()).toString());
                }
                RoomSettingDialog.showMessage(ChangeOwnerClickListener.this.host, "获取用户信息失败，请稍后重试");
            }

            public void onSuccess(final Object result) {
                // The result is cast unchecked to a list of accounts; a null list ends the
                // callback with no feedback.
                final List<AccountInfo> infos = (List<AccountInfo>) result;
                if (infos != null) {
                    for (final AccountInfo info : infos) {
                        if (accountId.equals(info.accountId)) {
                            final RoomSettingDialog owner = ChangeOwnerClickListener.this.host;
                            final String nickName = info.nickName;
                            final YKCommonDialog confirmDialog = new YKCommonDialog(owner.activity, "dialog_a1");
                            confirmDialog.confirmButton.setText("确认");
                            confirmDialog.noButton.setText("取消");
                            confirmDialog.titleView.setText("提示");
                            confirmDialog.messageView.setText("确定将 " + nickName + " 设为新房主吗？");
                            confirmDialog.confirmButton.setOnClickListener(new OwnerTransferClickListener(owner, accountId, confirmDialog));
                            confirmDialog.noButton.setOnClickListener(new DismissCommonDialogListener(owner, confirmDialog));
                            confirmDialog.show();
                            // The input dialog closes only once the confirm dialog is up, and the
                            // break ensures duplicate matching entries open just one confirm
                            // dialog.
                            ChangeOwnerClickListener.this.dialog.dismiss();
                            break;
                        }
                    }
                }
            }
        });
    }
}
