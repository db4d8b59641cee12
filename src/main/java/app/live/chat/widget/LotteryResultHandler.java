/*
 * Handles the reply to the VIP lottery draw: it logs the server message and parses data.data into
 * a SendVipLotteryResultModel. When the reward list is non-empty, it builds a dialog for the first
 * reward. The reward's giftType picks the button handler: GiftOpenClickListener for type 3,
 * CouponClickListener otherwise. Each branch sends a tracking event while the dialog is set up,
 * and errors are only logged.
 */
package app.live.chat.widget;

import android.app.Dialog;
import android.widget.TextView;

import app.core.service.ServiceLocator;
import app.logging.core.Logger2;
import app.live.kit.room.ui.util.UtEvents;
import app.network.mtop.call.MtopCallback;
import app.support.text.outline.StringBuilderHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.SendVipLotteryResultModel;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class LotteryResultHandler implements MtopCallback {
    public final LiveChatWidget presenter;

    public LotteryResultHandler(final LiveChatWidget presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int mtopRequestId, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        Logger2.log("",
                StringBuilderHelper.newTagBuilder("").append(mtopResponse.getRetMsg())
                        .toString());
        // The bytes are decoded with the platform default charset; a body that is not JSON throws
        // here, since nothing catches it.
        String msg = new String(mtopResponse.getBytedata());
        JSONObject json = JSON.parseObject(msg);
        JSONObject data = json.getJSONObject("data");
        // Each level is null-checked, so a reply such as {"data":{}} gives a null drawResult and
        // shows nothing.
        JSON json2 = data == null ? null : data.getJSONObject("data");
        SendVipLotteryResultModel drawResult = json2 == null ? null : JSON.parseObject(json2.toJSONString(), SendVipLotteryResultModel.class);
        if (drawResult != null) {
            List<SendVipLotteryResultModel.RewardListDTO> rewardList = drawResult.rewardList;
            // An empty or missing list also ends here; only the first entry is shown, even if the
            // list holds more.
            if (rewardList != null && !rewardList.isEmpty()) {
                SendVipLotteryResultModel.RewardListDTO rewardItem = drawResult.rewardList.get(0);
                Dialog dialog = new Dialog(presenter.context);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                // The name text joins gift name and quantity with an asterisk; for example, a
                // quantity of 5 gives name*5.
                dialog.setContentView(R.layout.lf_send_vip_lottery_result_dialog_layout);
                ((TUrlImageView) dialog.findViewById(R.id.tiv_send_vip_lottery_result_bg))
                        .setImageUrl("");
                ((TUrlImageView) dialog.findViewById(R.id.tiv_send_vip_lottery_result_icon)).setImageUrl(rewardItem.giftIcon);
                ((TextView) dialog.findViewById(R.id.tv_send_vip_lottery_result_name))
                        .setText(rewardItem.giftName + "*" + rewardItem.giftQuantity);
                // The button and content views are required by both branches below; a view absent
                // from the layout would make the setText calls fail.
                TextView btnView = (TextView) dialog.findViewById(R.id.tv_send_vip_lottery_result_btn);
                TextView contentView = (TextView) dialog.findViewById(R.id.tv_send_vip_lottery_result_content);
                // type 3 rewards go to the backpack, other rewards to the coupon pack
                if (3 == rewardItem.giftType) {
                    btnView.setText("");
                    // The handler gets the dialog so it can dismiss it, and the reward item so it
                    // can pass the gift id on.
                    btnView.setOnClickListener(new GiftOpenClickListener(presenter, dialog, rewardItem));
                    contentView.setText("\u5956\u52b1\u5df2\u53d1\u653e\u81f3\u80cc\u5305");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("roomid", presenter.roomId);
                    params.put("liveid", presenter.roomId);
                    params.put("screenid", presenter.screenId);
                    // This branch tracks with buildClick and the other with buildShow, both with
                    // code 2201.
                    ServiceLocator.get(IUTService.class).send(UtEvents.UtEventBuilder.instance.buildClick(2201, params));
                } else {
                    btnView.setText("");
                    btnView.setOnClickListener(new CouponClickListener(presenter, dialog));
                    contentView.setText("\u5956\u52b1\u5df2\u53d1\u653e\u81f3->\u6211\u7684->\u5361\u5377\u5305");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("roomid", presenter.roomId);
                    params.put("liveid", presenter.roomId);
                    params.put("screenid", presenter.screenId);
                    ServiceLocator.get(IUTService.class).send(UtEvents.UtEventBuilder.instance.buildShow(2201, params));
                }
                dialog.show();
            }
        }
    }

    @Override
    public void onError(int mtopRequestId, MtopResponse mtopResponse, Object o) {
        // Failures only log the server message; unlike MtopResultHandler, no toast is shown.
        Logger2.log("",
                StringBuilderHelper.newTagBuilder("").append(mtopResponse.getRetMsg())
                        .toString());
    }

    @Override
    public void onSystemError(int mtopRequestId, MtopResponse mtopResponse, Object o) {
        Logger2.log("",
                StringBuilderHelper.newTagBuilder("").append(mtopResponse.getRetMsg())
                        .toString());
    }
}
