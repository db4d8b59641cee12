/*
 * Runs one server query for a piece of clipboard text and forwards a successful reply to the
 * manager. The request map holds bizType and bizParam, a JSON string carrying the text under
 * passwordContent. The returned call handle is stored on the manager so a background transition
 * can cancel it. On API success the response's data JSON is posted to resultHandler as
 * UPASSCODE_QUERY_RESULT_MSG; any other outcome posts nothing.
 */
package app.upassword.clipboard;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import com.youku.upassword.mtop.MtopUPasswordRequest;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UPasswordQueryTask implements Runnable {

    public final UPasswordManager manager;
    public final String content;

    public UPasswordQueryTask(UPasswordManager manager, String content) {
        this.manager = manager;
        this.content = content;
    }

    @Override
    public void run() {
        // If building the JSON throws, hashMap is still null when the request is sent.
        HashMap<String, Object> hashMap = null;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("passwordContent", content);
            hashMap = new HashMap<>();
            hashMap.put("bizType", "ykPassword.queryPassword");
            hashMap.put("bizParam", requestJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("UPasswordManager", "u密令解析-请求参数error:" + e);
        }
        // start
        MtopUPasswordRequest instance = new MtopUPasswordRequest();
        // Each query overwrites apiCall, so only the most recent call can be cancelled.
        manager.apiCall = instance.doMtopRequest(hashMap, new MtopCallback() {
            @Override
            public void onFinished(MtopResult result, Object extraInfo) {
                MtopResponse mtopResponse = result.response;
                if (mtopResponse.isApiSuccess()) {
                    boolean isApiSuccess = mtopResponse.isApiSuccess();
                    JSONObject json = mtopResponse.getDataJsonObject();
                    Handler handler = manager.resultHandler;
                    if (handler != null) {
                        // Message.obtain reuses a pooled message; resultHandler delivers it on the
                        // main looper, where the result is parsed.
                        Message message = Message.obtain();
                        message.obj = json;
                        message.what = UPasswordManager.UPASSCODE_QUERY_RESULT_MSG;
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }
}
