/*
 * Handles clicks on assist-panel function items by the Integer tag of the clicked view. Tag 1
 * toggles eye protection and reports the change; tags 4, 5 and 6 send switch codes 1, 2 and 3
 * through the presenter; any other tag is ignored. A FuncItem of type 1 is refused with a toast
 * while the panel reports HD3 quality.
 */
package app.player.assistsetting;

import android.view.View;

import app.player.helpers.PlayerHelper;
import app.player.func.FuncItem;
import app.room.service.ToastHelper;
import app.util3.PlayerPreferences;

import com.hihonor.youku.video.R;

public class TalvaDexClickListener implements View.OnClickListener{

    public final AssistSettingView panel;
    public final FuncItem state;

    public TalvaDexClickListener(AssistSettingView panel,FuncItem state) {
        this.panel = panel;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        // This check runs before the tag is read, so it blocks every tag for such a FuncItem.
        if (state.type == 1 && panel.isHd3Quality()) {
            ToastHelper.showToast(panel.mContext,panel.mContext.getString(R.string.ai_lab_hbr_not_support_eye_protect_tip));
            return;
        }
        final Object obj = v.getTag();
        // Views with no tag, or a tag that is not an Integer, are ignored.
        if (obj == null || !(obj instanceof Integer))
            return;
        int itemType = (Integer) obj;
        if (itemType == 1) {
            // 切换护眼开关
            if (!PlayerHelper.isTalvaDexUnavailable(panel.playerContext)) {
                int current = PlayerPreferences.getIntWithDefault("protect_eyes_switch", 0);
                // Flips 0 and 1; an unset preference reads as 0, so the first click turns
                // protection on and selects the switch.
                int next = 1 - current;
                panel.presenter.setProtectEyes(next);
                panel.talvaDexSwitch.setSwitchSelected(next == 1);
                // The report goes by the previous value: 1 means protection was just turned off.
                if (current == 1) {
                    panel.presenter.reportClick("fullplayer.bluelight_close", "eye_close", "");
                } else {
                    panel.presenter.reportClick("fullplayer.bluelight_open", "eye_open", "");
                }
            }
        } else if (itemType == 4) {
            if (panel.presenter != null) {
                panel.presenter.sendClickSwitch(1);
            }
        } else if (itemType == 5) {
            if (panel.presenter != null) {
                panel.presenter.sendClickSwitch(2);
            }
        } else if (itemType == 6) {
            if (panel.presenter != null) {
                panel.presenter.sendClickSwitch(3);
            }
        }
    }
}
