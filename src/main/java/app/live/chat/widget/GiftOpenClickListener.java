/*
 * Button handler for a lottery reward of type 3. It closes the result dialog and sends
 * DAGO_GIFT_OPEN to Weex with the reward's gift id under dpid and a showpack flag. It then sends a
 * click tracking event tagged with the room and screen ids.
 */
package app.live.chat.widget;

import android.app.Dialog;
import android.view.View;

import app.core.service.ServiceLocator;
import app.live.kit.room.ui.util.UtEvents;
import app.support.text.outline.StringBuilderHelper;

import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.SendVipLotteryResultModel;

import java.util.HashMap;

public class GiftOpenClickListener implements View.OnClickListener {
    public final LiveChatWidget presenter;
    public final Dialog dialog;
    public final SendVipLotteryResultModel.RewardListDTO rewardItem;

    public GiftOpenClickListener(final LiveChatWidget presenter, final Dialog dialog, final SendVipLotteryResultModel.RewardListDTO rewardItem) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.rewardItem = rewardItem;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        HashMap<String, Object> newParams = new HashMap<>();

        StringBuilder tag = StringBuilderHelper.newTagBuilder("");
        // The tag builder and newParams are both handed to appendParam together with the reward's
        // gift id and the key dpid.
        StringBuilderHelper.appendParam(tag, rewardItem.giftId, newParams, "dpid");
        // 展示背包列表
        newParams.put("showpack", "1");
        presenter.invokeWeex("DAGO_GIFT_OPEN", newParams);

        // Both roomid and liveid are filled with the presenter's room id; screenid carries the
        // screen id.
        HashMap<String, String> params = new HashMap<>();
        params.put("roomid", presenter.roomId);
        params.put("liveid", presenter.roomId);
        params.put("screenid", presenter.screenId);
        // This uses buildClick, while CouponClickListener uses buildShow with the same code 2101.
        ServiceLocator.get(IUTService.class).send(UtEvents.UtEventBuilder.instance.buildClick(2101, params));
    }
}
