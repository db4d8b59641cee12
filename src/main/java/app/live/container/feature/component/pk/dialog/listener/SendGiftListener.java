package app.live.container.feature.component.pk.dialog.listener;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.live.laifeng.common.ui.toast.Toaster;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequest;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IRequestFactory;
import com.youku.live.dsl.network.IResponse;
import com.youku.live.laifengcontainer.wkit.component.pk.dialog.FirstBloodDialog;

import java.util.HashMap;

/**
 * The send button of the first-blood dialog: sends the first-blood gift (giftNum of giftId) to
 * the room through mtop.youku.live.platform.gift.send. Status 200 closes the dialog; 6 (not
 * enough coins) and failures are told to the user, and the dialog stays.
 */
public class SendGiftListener implements View.OnClickListener {
    public static final String API = "mtop.youku.live.platform.gift.send";

    public final FirstBloodDialog dialog;
    private boolean sending;

    public SendGiftListener(FirstBloodDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (sending || dialog.firstBlood == null || dialog.liveGift == null) {
            return;
        }
        IRequestFactory factory = Dsl.getService(IRequestFactory.class);
        if (factory == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", dialog.roomIdText);
        params.put("giftId", String.valueOf(dialog.firstBlood.giftId));
        params.put("num", String.valueOf(dialog.firstBlood.giftNum));
        params.put("revIdListStr", "0");
        params.put("sources", "first-blood");
        IRequest request = factory.createRequestWithMtop(API, "1.0", params, false, false);
        if (request == null) {
            return;
        }
        sending = true;
        request.async(new IRequestCallback() {
            @Override
            public void onCallback(IResponse response) {
                int status = -1;
                try {
                    if (response != null && response.isResponseSuccess() && !TextUtils.isEmpty(response.getSource())) {
                        JSONObject root = JSON.parseObject(response.getSource());
                        JSONObject data = root == null ? null : root.getJSONObject("data");
                        if (data != null && data.containsKey("status")) {
                            status = data.getIntValue("status");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final int result = status;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sending = false;
                        if (result == 200) {
                            Toaster.show(dialog.context, "赠送成功", true, true);
                            dialog.dismiss();
                        } else if (result == 6) {
                            Toaster.show(dialog.context, "当前星币余额不足", true, true);
                        } else {
                            Toaster.show(dialog.context, "赠送失败，请稍后重试", true, true);
                        }
                    }
                });
            }
        }, new IRequestCallback() {
            @Override
            public void onCallback(IResponse response) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sending = false;
                        Toaster.show(dialog.context, "赠送失败，请稍后重试", true, true);
                    }
                });
            }
        });
    }
}
