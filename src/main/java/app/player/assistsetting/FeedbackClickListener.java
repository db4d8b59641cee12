/*
 * Click handler shared by the feedback text and arrow in the assist panel header. It opens the
 * feedback URL of the DataInfo captured at construction, using ToastUtil2.openUrl and the view's
 * context.
 */
package app.player.assistsetting;

import android.view.View;

import com.youku.player2.arch.po.moreplugin.AssistSettingInfo;

import app.platform.service.api.ui.ToastUtil2;

public class FeedbackClickListener implements View.OnClickListener {

    private final AssistSettingView assistView;
    private final AssistSettingInfo.DataInfo dataInfo;

    public FeedbackClickListener(AssistSettingView view, AssistSettingInfo.DataInfo dataInfo) {
        this.assistView = view;
        this.dataInfo = dataInfo;
    }

    @Override
    public void onClick(View v) {
        ToastUtil2.openUrl(assistView.mContext, dataInfo.getFeedbackurl());
    }
}
