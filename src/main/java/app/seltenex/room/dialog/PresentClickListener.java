/*
 * Handles a tap on the present button of BenefitPresentDialog. A click is reported while the
 * present is not yet given. If a confirm callback exists, the owning UserCardDialog is reached
 * through it, and the present is either sent at once or, when the remote switch allows and this
 * device id has no stored flag yet, an upgrade notice dialog is shown and the flag is stored. The
 * user card and the benefit dialog are both dismissed afterwards. The switch and the notice text
 * are read once and cached in static RoomConfigs fields.
 */
package app.seltenex.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.hihonor.youku.video.R;
import com.ut.device.UTDevice;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.view.NoNavigationbarDialog;

import app.common.helpers.MiscUtils;
import app.core.platform.api.config.RemoteConfig;
import app.core.common.api.account.LoginHelper;
import app.room.service.RoomConfigs;
import app.core.room.ui.stats.StatsReporter;
import app.seltenex.util.SelteNexUtils;
import app.logging.core.Logger2;

public class PresentClickListener implements View.OnClickListener {

    public final BenefitPresentDialog benefitDialog;

    public PresentClickListener(BenefitPresentDialog benefitDialog) {
        this.benefitDialog = benefitDialog;
    }

    @Override
    public void onClick(View v) {
        if (!benefitDialog.alreadyGiven) {
            StatsReporter.reportClick(
                    new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.room.givevip"));
        }
        if (benefitDialog.confirmCallback != null) {
            UserCardDialog.BenefitPresentCallback.PresentSelectHandler sel =
                    (UserCardDialog.BenefitPresentCallback.PresentSelectHandler) benefitDialog.confirmCallback;
            boolean isDialogEnabled = isEnableShowDialog();
            if (isDialogEnabled) {
                String utdid = UTDevice.getUtdid(sel.this$1.this$0.activity.getApplicationContext());
                // The flag is keyed by device id, so the notice appears once per device; after it
                // is stored as true, later taps go straight to sendBenefitPresent.
                if (!LoginHelper.getBoolean("user_upgrade_key", utdid)) {
                    UserCardDialog userCard = sel.this$1.this$0;
                    UserCardButtonListener buttonListener = new UserCardButtonListener(userCard);
                    Context context = userCard.activity;
                    Dialog alertDialog;
                    // With no activity no notice is built, but the flag below is still set, so the
                    // notice is not tried again on a later tap.
                    if (context == null) {
                        Logger2.log("DialogManager", "showLoginConfirmDialog context is null.");
                        alertDialog = null;
                    } else {
                        // The notice's buttons go to a UserCardButtonListener bound to the user
                        // card; this branch makes no sendBenefitPresent call itself.
                        alertDialog = SelteNexUtils.createConfirmDialog(context,
                                context.getString(R.string.benefit_present),
                                requestUserUpgradeContent(),
                                context.getString(R.string.benefit_present_confirm),
                                context.getString(R.string.benefit_present_cancel), true, true,
                                buttonListener);
                    }
                    if (alertDialog != null) {
                        ((NoNavigationbarDialog) alertDialog).show();
                    }
                    LoginHelper.putBoolean("user_upgrade_key", utdid, true);
                } else {
                    UserCardDialog.sendBenefitPresent(sel.this$1.this$0);
                }
            } else {
                UserCardDialog.sendBenefitPresent(sel.this$1.this$0);
            }
            // Once a callback exists the user card is dismissed on every path, even while the
            // notice dialog is showing.
            sel.this$1.this$0.dismiss();
        }
        // The benefit dialog closes on every tap, with or without a callback.
        benefitDialog.dismiss();
    }

    /**
     * Reads the remote switch only while the cached field is null, with "1" as the default, so
     * later changes to the remote value are not seen while the cache holds a value.
     */
    private boolean isEnableShowDialog() {
        if (RoomConfigs.dialogEnabled == null) {
            RoomConfigs.dialogEnabled = MiscUtils.getConfigBoolean(
                            "let_us_look_dialog", "is_enable_dialog", "1");
        }
        return RoomConfigs.dialogEnabled;
    }

    /**
     * Caches the notice text the same way and falls back to the built-in text when the remote
     * config gives none.
     */
    private String requestUserUpgradeContent() {
        if (RoomConfigs.upgradeTitle == null) {
            RoomConfigs.upgradeTitle = RemoteConfig.getString("let_us_look_update", "title",
                    "好友需要使用 示例视频v11.1.15及以上版本，否则权益赠送将失效哦");
        }
        return RoomConfigs.upgradeTitle;
    }

}
