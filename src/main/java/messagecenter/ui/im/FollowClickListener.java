package messagecenter.ui.im;

import android.view.View;

import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.widget.MsgChatUserInfoView;
import com.youku.phone.subscribe.ISubscribe;
import com.youku.phone.subscribe.mtop.MtopManager;

import app.core.im.sdk.base.util.DatabaseHelperLogger;
import messagecenter.statistics.StatisticsTracker;

/**
 * The "follow" action of a chat's user info bar: sends the click with the bar's scm and the chat
 * name, follows the chat's target account, and on success hides the follow tips.
 */
public class FollowClickListener implements View.OnClickListener {
    public final MsgChatUserInfoView view;
    public final String scm;
    public final String chatName;

    public FollowClickListener(MsgChatUserInfoView view, String scm, String chatName) {
        this.view = view;
        this.scm = scm;
        this.chatName = chatName;
    }

    @Override
    public void onClick(View v) {
        StatisticsParam param = new StatisticsParam("page_ucmessagedialogue");
        param.withArg1("a2h09.13774456.func.subscribe").withScm(scm).withSpm("a2h09.13774456.func.subscribe");
        param.put("name", chatName);
        StatisticsTracker.trackClick(param);
        if (view.chatEntity == null) {
            return;
        }
        String targetId = DatabaseHelperLogger.resolveTargetId(view.chatEntity.getChatId());
        if (targetId == null) {
            return;
        }
        MtopManager.getInstance(view.getContext()).doRelationCreate(targetId, new ISubscribe.Callback() {
            @Override
            public void onSuccess() {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showFollowTips = false;
                        view.updateBlockView();
                    }
                });
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onError(int errorCode) {
            }
        }, true);
    }
}
