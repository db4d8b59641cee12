/*
 * Reports an operation's outcome to the view's coupon handler in two messages. Either result first
 * sends a what=1 message at once, with arg1 set to 1 on success or 0 on failure and arg2 set to
 * the stored state. It then sends a what=2 message carrying the JSON data 3000 ms later.
 */
package app.smallvideo.svvideo.login;

import android.os.Message;

import app.core.action.callback.OperationCallback;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.smallvideo.petals.svvideo.view.SvVideoView;

/**
 * 操作结果回调，先发送状态消息，再延迟发送数据消息
 */

public class DelayedMessageCallback implements OperationCallback {
    /**
     * View whose couponHandler receives both messages.
     */
    public final SvVideoView view;
    public final int state;
    public final JSONObject data;

    public DelayedMessageCallback(SvVideoView view, int state, JSONObject data) {
        this.view = view;
        this.state = state;
        this.data = data;
    }

    @Override
    public void fail() {
        //操作失败
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = 0;
        message.arg2 = state;
        view.couponHandler.sendMessage(message);
        // 失败时 延时3秒发送
        Message data1 = Message.obtain();
        data1.what = 2;
        data1.obj = data;
        view.couponHandler.sendMessageDelayed(data1, 3000);

    }

    @Override
    public void success() {
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = 1;
        message.arg2 = state;
        view.couponHandler.sendMessage(message);
        // 成功后 延时3秒发送
        Message data1 = Message.obtain();
        data1.what = 2;
        data1.obj = data;
        view.couponHandler.sendMessageDelayed(data1, 3000);
    }
}
