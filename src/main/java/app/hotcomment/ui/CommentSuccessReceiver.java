/*
 * Receives the broadcast sent after a comment is created and hands its item data, as a fastjson
 * object, to callback.
 */
package app.hotcomment.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import core.CallbackResult;
import core.functions.JsonConsumer;

/**
 * 评论成功回调
 */
public final class CommentSuccessReceiver extends BroadcastReceiver {

    /**
     * Optional; while it is null, matching broadcasts are read and then dropped.
     */
    public JsonConsumer<? super JSONObject, CallbackResult> callback;

    @Override
    public void onReceive(Context context, Intent intent) {


        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }

        if ("com.ali.youku.planet.action.create.comment.success".equals(action)) {
            Bundle extras = intent.getExtras();
            // Only a JSONObject stored under commentSuccessItemData is forwarded; a missing value
            // or any other type is ignored.
            Object data = extras == null ? null : extras.get("commentSuccessItemData");
            JSONObject json = data instanceof JSONObject ? (JSONObject) data : null;
            if (json == null) {
                return;
            }
            JsonConsumer<? super JSONObject, CallbackResult> callback = this.callback;
            if (callback != null) callback.invoke(json);
        }
    }
}
