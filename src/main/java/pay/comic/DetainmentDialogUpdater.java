/*
 * Fills a payment retention dialog with a checkout entity's caption, button text and image, and
 * wires its continue button. The button opens the entity's link and sends a click event. Running
 * the updater itself sends an exposure event and sets PayDetainmentDialog.clickHandled. data must
 * be a CheckoutPayEntity, and the dialog's button and image views are used without null checks.
 */
package pay.comic;

import android.text.TextPaint;
import android.view.View;

import app.stats.StatsReporter;
import app.common.helpers.MiscUtils;
import app.pay.trade.PayActionManager;

import app.login.modules.pay.util.OrderBroadcastHelper;
import lib.core.pay.sdk.manager.PayConfigCenter;

import com.taobao.android.nav.Nav;
import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.payManager.entity.CheckoutPayEntity;
import com.youku.android.paysdk.ui.PayDetainmentDialog;

import java.util.HashMap;

public class DetainmentDialogUpdater implements Runnable {

    /**
     * Held as an Object and cast to CheckoutPayEntity in run, so any other type throws
     * ClassCastException there.
     */
    public final Object data;
    public final PayDetainmentDialog.AgainCheckListener dialogHolder;

    public DetainmentDialogUpdater(PayDetainmentDialog.AgainCheckListener dialogHolder, Object data) {
        this.dialogHolder = dialogHolder;
        this.data = data;
    }

    @Override
    public void run() {
        final CheckoutPayEntity entity = (CheckoutPayEntity) data;
        // Only the title view is null-checked. Without it, the caption, size and bold styling are
        // skipped.
        if (dialogHolder.dialog.titleView != null) {
            dialogHolder.dialog.titleView.setText(entity.getCaption());
            String tag = OrderBroadcastHelper.TAG;
            int fontSize = 25;
            // The size is scaled down by screen density. For example, density 2.0 gives 25 * 2 / 2
            // + 0.5 = 25.5, truncated to 25, and density 3.0 gives 16.67 + 0.5, truncated to 17.
            int fontsizepx = (int) (fontSize * 2.0f / dialogHolder.dialog.mContext.getResources().getDisplayMetrics().density + 0.5f);
            dialogHolder.dialog.titleView.setTextSize(fontsizepx);
            TextPaint paint = dialogHolder.dialog.titleView.getPaint();
            paint.setFakeBoldText(true);
        }
        dialogHolder.dialog.goOnButton.setText(entity.getButton_text());

        dialogHolder.dialog.imageView.setVisibility(View.VISIBLE);
        entity.setImage(entity.getImage());
        // Dialogs opened from the cashier show a configured image, with a built-in default,
        // instead of the entity's own image.
        if (PayDetainmentDialog.fromCashier) {
            String url = PayConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "payDetainmentDialogUrl", "https://gw.alicdn.com/tfs/TB1b3Qhgoz1gK0jSZLeXXb9kVXa-558-786.png");
            dialogHolder.dialog.imageView.setImageUrl(url);
        } else {
            dialogHolder.dialog.imageView.setImageUrl(entity.getImage());
        }
        // One map carrying platform, caption and link is shared by the exposure event below and
        // the click event.
        final HashMap map = MiscUtils.hashMapOf("phone", "android");
        map.put("title", entity.getCaption());
        map.put("url", entity.getLink());

        dialogHolder.dialog.goOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pageName = null;
                // The page name follows the register type at click time, not at the time run
                // executed.
                if (PayActionManager.PayControllerHolder.PayRuntimeInstance.getRegisterType() == PayRegiestConstant.VIDEOPAGE)
                    pageName = "a2h07.12869915.payagain";
                else
                    pageName = "a2h07.12869904.payagain";

                // Navigation to the entity's link happens before the click event is sent.
                new Nav(dialogHolder.dialog.mContext).k(entity.getLink());

                StatsReporter.sendCustomEvent(dialogHolder.dialog.mContext.getClass().getSimpleName(), 2101, pageName, "", "", map);
            }
        });
        // The flag is set on every run, before the exposure event is sent.
        PayDetainmentDialog.clickHandled = true;
        StatsReporter.sendCustomEvent(dialogHolder.dialog.mContext.getClass().getSimpleName(), 2201, "a2h07.12869904.payagain", "", "", map);
    }

}
