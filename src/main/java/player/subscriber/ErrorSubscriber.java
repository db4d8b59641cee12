/*
 * Turns player error notifications into messages on a live room's error view, then announces that
 * an error is being shown. onError reads an integer errorCode from the event data and reaches the
 * error binding through its listener. It picks messages by network state and code range and posts
 * each view update to the view's handler. It finishes by posting a show_error event that carries
 * the binding's error data.
 */
package player.subscriber;

import app.main.live.room.player.util.LiveUtils;
import app.common.helpers.MiscUtils;
import player.ErrorListener;
import player.util.error.ErrorBinding;
import app.player.error.ErrorTextSetter;
import app.player.error.ErrorUpdater;
import app.player.error.ErrorView2;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Map;

public class ErrorSubscriber extends BaseSubscriber {
    public ErrorListener listener;

    @Subscribe(eventType = {"kubus://player/notification/on_player_error"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onError(Event event){
        if (event == null){
            return;
        }

        Map<String, Object> params = (Map<String, Object>)event.data;
        if (params != null){
            Object error = params.get("errorCode");
            // A missing or non-integer errorCode ends handling with no view change and no
            // show_error event.
            if (error instanceof Integer){
                int errorCode = (Integer) error;
                if (this.listener != null){
                    // the listener is the binding's inner callback; the error is shown on its outer binding
                    ErrorBinding binding = ((ErrorBinding.InnerBinding) this.listener).this$0;
                    // When connected, codes 30001 to 39999 get one refresh prompt and codes 10001
                    // to 19999 or 55001 to 56998 get another, each with the formatted code as
                    // tips. The status text is set afterwards for every code, so 20000 gets only
                    // the text.
                    if (LiveUtils.isNetworkConnected(binding.mContext)) {
                        if (errorCode > 30000 && errorCode < 40000) {
                            ErrorView2 errorView = binding.errorView;
                            String tips = MiscUtils.formatErrorCode(errorCode, "");
                            errorView.handler.post(new ErrorUpdater(errorView, true, "网络断片儿了，快刷新一下唤醒TA", tips));
                        } else if ((errorCode > 10000 && errorCode < 20000) || (errorCode > 55000 && errorCode < 56999)) {
                            ErrorView2 errorView = binding.errorView;
                            String tips = MiscUtils.formatErrorCode(errorCode, "");
                            errorView.handler.post(new ErrorUpdater(errorView, true, "小主莫慌，请刷新一下试试", tips));
                        }
                        ErrorView2 errorView = binding.errorView;
                        errorView.handler.post(new ErrorTextSetter(errorView, "直播中断"));
                    } else {
                        // When offline the code is ignored, and the view gets a network status
                        // text plus a message with no tips.
                        ErrorView2 errorView = binding.errorView;
                        errorView.handler.post(new ErrorTextSetter(errorView, "网络异常"));
                        ErrorView2 tipsView = binding.errorView;
                        tipsView.handler.post(new ErrorUpdater(tipsView, true, "世界上最遥远的距离就是断网", null));
                    }
                    // Reached for every integer code once a listener is set, whether or not the
                    // network is connected.
                    MiscUtils.postEvent("kubus://player/notification/show_error", binding.errorData);
                }
            }
        }
    }
}
