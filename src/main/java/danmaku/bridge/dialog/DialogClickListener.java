/*
 * Turns the text sent from the danmaku dialog into a success result for the JS bridge callback. It
 * sets code 0, the text and finished true, then passes the JSON string to the handler's callback.
 */
package danmaku.bridge.dialog;

import com.youku.danmaku.interact.plugin.widget.DanmakuSimpleDialog;
import com.youku.danmakunew.business.jsbridge.DanmakuJSBridge;

import org.json.JSONObject;

public final class DialogClickListener implements DanmakuSimpleDialog.OnSendListener {
    public final JsBridgeHandler handler;

    public DialogClickListener(JsBridgeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSend(String sendContent) {
        // With a null handler, nothing is sent.
        if (handler != null) {
            ContentResult contentResult = new ContentResult();
            contentResult.resultCode = 0;
            contentResult.contents = sendContent;
            contentResult.finished = true;
            // hand the result over to the JS bridge callback
            DanmakuJSBridge.ResultHandler resultHandler = (DanmakuJSBridge.ResultHandler) handler;
            JSONObject jsonObject = contentResult.toJson();
            // Sends text such as
            // {"resultCode":0,"resultMsg":"Success","contents":"hi","finished":true}; a null JSON
            // object is passed on as null.
            resultHandler.callback.success(jsonObject != null ? jsonObject.toString() : null);
        }
    }
}
