/*
 * Handles the reply to a chat send request. On success it forwards data.echo to the message
 * controller as a localMsg, then starts the lottery draw with data.drawToken. On failure it shows
 * a toast.
 */
package app.live.chat.widget;

import app.live.base.helper.ActionHelper;
import app.network.mtop.call.MtopCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopResultHandler implements MtopCallback {
    public final LiveChatWidget presenter;

    public MtopResultHandler(final LiveChatWidget presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(int mtopRequestId, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // With no message controller, the whole reply is ignored, including the draw token.
        if (presenter.msgController != null) {
            String msg = new String(mtopResponse.getBytedata());
            JSONObject data = JSON.parseObject(msg).getJSONObject("data");
            JSON json2 = data == null ? null : data.getJSONObject("echo");
            if (json2 != null) {
                presenter.msgController.sendMessage("localMsg", json2.toJSONString());
            }
            String drawToken = data == null ? null : data.getString("drawToken");
            // drawLottery receives null when data or drawToken is absent.
            LiveChatWidget.drawLottery(presenter, drawToken);
        }
    }

    @Override
    public void onError(int mtopRequestId, MtopResponse mtopResponse, Object o) {
        // The server's own message is shown for business errors.
        ActionHelper.showToast(presenter.context, mtopResponse.getRetMsg());
    }

    @Override
    public void onSystemError(int mtopRequestId, MtopResponse mtopResponse, Object o) {
        ActionHelper.showToast(presenter.context, "");
    }
}
