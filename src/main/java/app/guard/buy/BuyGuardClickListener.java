/*
 * Handles a tap on a guard tier item and recomputes everything that depends on the chosen length.
 * It keeps one item checked and prices the tier from the activity's per-month map or its fallback
 * monthly and yearly prices. It subtracts that price from the current user's coins and picks a
 * button mode. It then projects the expiry date from the server time plus any remaining days or
 * hours in the intent, blocks spans over 720 days, and restyles the button, labels and two
 * privilege icons. All inputs and results live in public fields of the activity, which every click
 * overwrites.
 */
package app.guard.buy;

import android.view.View;

import common.live.sdk.platform.config.DebugFlags;
import app.logging.core.Logger2;
import app.login.live.base.core.user.StatisticsTracker;
import app.live.base.helper.ActionHelper;
import app.guard.model.GuardPriceInfo;
import app.live.util.LiveUtils;

import com.hihonor.youku.video.R;
import com.youku.live.dsl.utils.DrawableUtils;
import com.youku.live.laifengcontainer.wkit.ui.guard.activity.BuyGuardActivityV2;
import com.youku.live.laifengcontainer.wkit.ui.guard.view.BuyGuardItemView;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 守护购买点击事件监听器
 * 处理守护档位选择和按钮状态更新
 */
public class BuyGuardClickListener implements View.OnClickListener {

    /**
     * The activity serves as shared state: the listener reads prices and times from it and writes
     * count, price, balance and button mode back into it.
     */
    public final BuyGuardActivityV2 activity;

    public BuyGuardClickListener(BuyGuardActivityV2 activity) {
        this.activity = activity;
    }

    /**
     * Must only be attached to BuyGuardItemView instances, since the clicked view is cast to that
     * type without a check.
     */
    @Override
    public void onClick(View v) {
        // 取消之前选中的项
        if (activity.extraItem != null) {
            // Only one tier stays checked: the previous selection is cleared before the new one
            // replaces it in extraItem.
            activity.extraItem.setChecked(false);
        }

        // 选中当前项
        activity.extraItem = (BuyGuardItemView) v;
        activity.extraItem.setChecked(true);
        // The tier's month count becomes the purchase count that keys the price lookup and drives
        // the expiry arithmetic below.
        activity.count = activity.extraItem.getMonth();

        // 计算价格
        HashMap<Integer, GuardPriceInfo> priceByMonths = activity.priceByMonths;
        if (priceByMonths != null && priceByMonths.containsKey(activity.count)) {
            GuardPriceInfo priceInfo = priceByMonths.get(activity.count);
            // Price precedence: a discount wins over a differing paid price, which wins over the
            // plain total. Example: 3 months at 10000 coins each with rate 0.8 gives 24000,
            // truncated toward zero by the long cast.
            if (priceInfo.discounted) {
                activity.protectCoins = (long) (priceInfo.getTotalCoins() * priceInfo.discountRate);
            } else if (priceInfo.hasPendingChange()) {
                activity.protectCoins = priceInfo.paidCoins;
            } else {
                activity.protectCoins = priceInfo.getTotalCoins();
            }
        } else {
            // Without a map entry, the 12-month tier uses the separate yearly price and every
            // other length uses the monthly price times the months, so a yearly price below twelve
            // monthly ones is kept.
            if (activity.count == 12) {
                activity.protectCoins = activity.yearlyPrice;
            } else {
                activity.protectCoins = activity.monthlyPrice * activity.count;
            }
        }

        // 检查余额
        long coins = ActionHelper.toLong(StatisticsTracker.getInstance().getUserInfo().getCoins());
        // A negative balance means the user is short by that many coins; the value is kept on the
        // activity for later use.
        long balance = coins - activity.protectCoins;
        activity.coinBalance = balance;
        Logger2.log("BuyGuardActivityV2", "refreshUserCoins[]>>>>>>user new balance = " + balance);

        // 根据余额设置按钮状态
        if (balance >= 0) {
            // typeFlag picks renewal wording over first purchase; both modes leave the button
            // clickable.
            if (activity.typeFlag) {
                // 可续费
                activity.buttonAction = 1;
            } else {
                // 可购买
                activity.buttonAction = 2;
            }
        } else {
            // 余额不足：需要充值
            activity.buttonAction = 3;
        }

        // 计算到期时间
        Calendar serverCalendar = Calendar.getInstance();
        serverCalendar.setTimeInMillis(activity.serverTime);
        Calendar expireCalendar = Calendar.getInstance();
        // A second calendar starts at the same instant, so the server time stays fixed for
        // measuring the span afterwards.
        expireCalendar.setTimeInMillis(serverCalendar.getTimeInMillis());

        // Both extras are read again on every click and default to 0 when absent.
        activity.pendingAmount = activity.getIntent().getLongExtra("ld", 0);
        activity.reserveAmount = activity.getIntent().getLongExtra("lh", 0);

        // Remaining days in "ld" take precedence; hours in "lh" count only when no days were
        // given, and each is narrowed to int before it is added.
        if (activity.pendingAmount > 0) {
            expireCalendar.add(Calendar.DAY_OF_YEAR, (int) activity.pendingAmount);
        } else if (activity.reserveAmount > 0) {
            expireCalendar.add(Calendar.HOUR, (int) activity.reserveAmount);
        }
        // Each month counts as 30 days, so a 12-month tier adds 360 days.
        expireCalendar.add(Calendar.DAY_OF_YEAR, activity.count * 30);

        long timeSpan = expireCalendar.getTimeInMillis() - serverCalendar.getTimeInMillis();
        // Whole days, from dividing by 86,400,000 ms and truncating. Example: 400 remaining days
        // plus a 12-month tier gives 760, which is over the limit.
        int days = (int) (timeSpan / (24 * 60 * 60 * 1000));

        if (days > 720) {
            ActionHelper.showMessage(activity, "最长只可守护24个月");
            // Set after the balance check, so an over-long span replaces the buy, renew and
            // recharge modes alike and disables the button.
            activity.buttonAction = 5;
        }

        // Calendar months are zero-based, hence the +1; the fields are not zero-padded.
        String expireTime = expireCalendar.get(Calendar.YEAR) + "-" +
                (expireCalendar.get(Calendar.MONTH) + 1) + "-" +
                expireCalendar.get(Calendar.DAY_OF_MONTH);
        activity.upToTimeText.setText(expireTime);

        // 更新按钮样式和文字
        switch (activity.buttonAction) {
            // Modes 1 to 3 differ only in the button text and the heading above the expiry date;
            // all use the same background built from the same colour and 25 dp value.
            case 1:  // 续费
                activity.actionButton.setClickable(true);
                activity.actionButton.setBackground(DrawableUtils.generateRecDrawable(
                        activity.getResources().getColor(R.color.lf_color_ffd855),
                        DebugFlags.dpToPx(25.0F)
                ));
                activity.actionButton.setText(activity.getResources().getString(R.string.btn_text_extension_purchase_guardian));
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.actionButton.setTextColor(activity.getResources().getColor(R.color.lf_color_black));
                activity.timeText.setText(activity.getResources().getString(R.string.time_4));
                activity.upToTimeText.setVisibility(View.VISIBLE);
                break;

            case 2:  // 购买
                activity.actionButton.setClickable(true);
                activity.actionButton.setBackground(DrawableUtils.generateRecDrawable(
                        activity.getResources().getColor(R.color.lf_color_ffd855),
                        DebugFlags.dpToPx(25.0F)
                ));
                activity.actionButton.setText(activity.getResources().getString(R.string.btn_text_purchase_guardian_position));
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.actionButton.setTextColor(activity.getResources().getColor(R.color.lf_color_black));
                activity.timeText.setText(activity.getResources().getString(R.string.time_3));
                activity.upToTimeText.setVisibility(View.VISIBLE);
                break;

            case 3:  // 余额不足，需要充值
                activity.actionButton.setClickable(true);
                activity.actionButton.setBackground(DrawableUtils.generateRecDrawable(
                        activity.getResources().getColor(R.color.lf_color_ffd855),
                        DebugFlags.dpToPx(25.0F)
                ));
                activity.actionButton.setText(activity.getResources().getString(R.string.btn_text_recharge_guardian));
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.actionButton.setTextColor(activity.getResources().getColor(R.color.lf_color_black));
                activity.timeText.setText(activity.getResources().getString(R.string.time_3));
                activity.upToTimeText.setVisibility(View.VISIBLE);
                break;

            // Mode 4 hides the expiry date and shows the no-position text in the heading.
            case 4:  // 加入提醒
                activity.actionButton.setClickable(true);
                activity.actionButton.setBackground(DrawableUtils.generateRecDrawable(
                        activity.getResources().getColor(R.color.lf_color_ffd855),
                        DebugFlags.dpToPx(25.0F)
                ));
                activity.actionButton.setText(activity.getResources().getString(R.string.btn_text_notice_me_guardian));
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.actionButton.setTextColor(activity.getResources().getColor(R.color.lf_color_black));
                activity.timeText.setText(activity.getResources().getString(R.string.no_pos_text));
                activity.upToTimeText.setVisibility(View.GONE);
                break;

            // Mode 5 keeps the renewal text and visuals but makes the button unclickable.
            case 5:  // 时长超过24个月，禁用按钮
                activity.actionButton.setClickable(false);
                activity.actionButton.setBackground(DrawableUtils.generateRecDrawable(
                        activity.getResources().getColor(R.color.lf_color_ffd855),
                        DebugFlags.dpToPx(25.0F)
                ));
                activity.actionButton.setText(activity.getResources().getString(R.string.btn_text_extension_purchase_guardian));
                activity.actionButton.setVisibility(View.VISIBLE);
                activity.actionButton.setTextColor(activity.getResources().getColor(R.color.lf_color_black));
                activity.timeText.setText(activity.getResources().getString(R.string.time_4));
                activity.upToTimeText.setVisibility(View.VISIBLE);
                break;
        }

        // 更新特权图标（一年档与其他档位不同）
        if (activity.count == 12) {
            // The 12-month tier gets its own pair of images for the fourth and fifth privilege
            // icons; every other length shares the other pair.
            String img4 = "https://gw.alicdn.com/imgextra/i1/O1CN01npliMT22yc0B1C3Vj_!!6000000007189-2-tps-88-88.png";
            LiveUtils.setImageWithOptions(activity.privilegeImageFour, img4, null);
            String img5 = "https://gw.alicdn.com/imgextra/i3/O1CN01YPe0Z01BySEXQnm5j_!!6000000000014-2-tps-88-88.png";
            LiveUtils.setImageWithOptions(activity.privilegeImageFive, img5, null);
        } else {
            String img4 = "https://gw.alicdn.com/imgextra/i1/O1CN014j0H4E23AWIrICiXP_!!6000000007215-2-tps-88-88.png";
            LiveUtils.setImageWithOptions(activity.privilegeImageFour, img4, null);
            String img5 = "https://gw.alicdn.com/imgextra/i3/O1CN01Ro0HaE1qok524tV5z_!!6000000005543-2-tps-88-88.png";
            LiveUtils.setImageWithOptions(activity.privilegeImageFive, img5, null);
        }
    }
}
