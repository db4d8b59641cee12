/*
 * Opens the award dialog when the sign view is clicked. The builder gets the award layout, the
 * background URL and an enter animation. It sends an exposure event when the dialog shows, and on
 * failure shows a try-later toast and closes any open dialog. loadAndShow hands back the created
 * dialog, which is stored in sign.dialog so the cancel and failure handlers can dismiss it.
 */
package app.vip.userinfo;

import android.view.View;

import app.vip.center.Callback2;
import app.vip.center.ValueCallback2;
import vip.report.ExposureReporter;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.utils.ToastUtil;
import com.youku.vip.ui.component.userinfo.UserInfoSubSign;
import com.youku.vip.view.dialog.CardCommonDialog;

import vip.action.VipActionHelper;
import app.util2.StringUtils;

public class UserInfoSignClickListener implements View.OnClickListener {
    public final UserInfoSubSign sign;
    public final String url;
    public final JSONObject data;

    public UserInfoSignClickListener(UserInfoSubSign sign, String url, JSONObject data) {
        this.sign = sign;
        this.url = url;
        this.data = data;
    }

    @Override
    public void onClick(final View v) {
        CardCommonDialog.Builder builder = new CardCommonDialog.Builder(sign.getContext());
        builder.layoutId = R.layout.vip_dialog_award;
        builder.backgroundUrl = url;
        // With a valid URL, a dialog already held by the builder refreshes its background. A
        // builder without a dialog skips this step.
        if (StringUtils.isValid(url)) {
            CardCommonDialog shownDialog = builder.dialog;
            if (shownDialog != null) {
                int zero = CardCommonDialog.ZERO;
                shownDialog.updateBackground();
            }
        }
        builder.animationSet = VipActionHelper.createEnterAnimation();
        builder.cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The null check makes repeated cancel clicks harmless. Clearing the field stops a
                // later handler from dismissing the same dialog again.
                if (sign.dialog != null) {
                    sign.dialog.dismiss();
                    sign.dialog = null;
                }
            }
        };
        builder.showCallback = new Callback2() {
            @Override
            public void execute() {
                ExposureReporter.SingletonHolder.INSTANCE.sendExposureEvent2(data);
            }
        };
        builder.failCallback = new Callback2() {
            @Override
            public void execute() {
                ToastUtil.showToast(sign.getContext(), sign.getContext().getString(R.string.vip_try_later));
                if (sign.dialog != null) {
                    sign.dialog.dismiss();
                    sign.dialog = null;
                }
            }
        };
        builder.loadAndShow(new ValueCallback2() {
            @Override
            public void onValue(Object value) {
                CardCommonDialog cardCommonDialog = (CardCommonDialog) value;
                sign.dialog = cardCommonDialog;
            }
        });
    }
}
