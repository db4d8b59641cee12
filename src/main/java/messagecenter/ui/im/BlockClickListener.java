package messagecenter.ui.im;

import android.view.View;

import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.util.ChatSettingRequests;
import com.youku.messagecenter.widget.MsgChatUserInfoView;
import com.youku.yktalk.sdk.business.request.TargetAccountSettingUpdateRequest;
import com.youku.yktalk.sdk.business.response.TargetAccountSettingUpdateResponse;

import im.accs.dispatch.AccountInfoServiceHolder;
import im.accs.dispatch.ResultCallback;
import messagecenter.statistics.StatisticsTracker;

/**
 * The "block" action of a chat's user info bar: sends the click with the bar's scm and the chat
 * name, blocks the chat's target account, and on success shows the bar's blocked state.
 */
public class BlockClickListener implements View.OnClickListener {
    public final MsgChatUserInfoView view;
    public final String scm;
    public final String chatName;

    public BlockClickListener(MsgChatUserInfoView view, String scm, String chatName) {
        this.view = view;
        this.scm = scm;
        this.chatName = chatName;
    }

    @Override
    public void onClick(View v) {
        StatisticsParam param = new StatisticsParam("page_ucmessagedialogue");
        param.withArg1("a2h09.13774456.func.shield").withScm(scm).withSpm("a2h09.13774456.func.shield");
        param.put("name", chatName);
        StatisticsTracker.trackClick(param);
        if (view.chatEntity == null || !ChatSettingRequests.isOnline(true, null)) {
            return;
        }
        // A chat id is namespace_bizType_chatType_selfId_selfType_targetId_targetType.
        String[] parts = String.valueOf(view.chatEntity.getChatId()).split("_");
        if (parts.length < 7) {
            return;
        }
        TargetAccountSettingUpdateRequest request = new TargetAccountSettingUpdateRequest();
        request.setCurAccountType(1);
        request.setTargetAccountId(parts[5]);
        try {
            request.setTargetAccountType(Integer.parseInt(parts[6]));
        } catch (NumberFormatException e) {
            return;
        }
        request.setBlocked(1);
        AccountInfoServiceHolder.ChatApiHolder.INSTANCE.updateTargetAccountSetting(request,
                new ResultCallback<TargetAccountSettingUpdateResponse>() {
                    @Override
                    public void onSuccess(TargetAccountSettingUpdateResponse result) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.blocked = true;
                                view.updateBlockView();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String error) {
                        ChatSettingRequests.restore(true, null);
                    }
                });
    }
}
