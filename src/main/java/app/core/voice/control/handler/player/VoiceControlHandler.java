package app.core.voice.control.handler.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

import voice.route.message.VoiceMessageHandler;

/**
 * Player voice control for callers that send the command itself: the message's data carries the
 * command as JSON under "params" ({"command": "pause", ...}), which is run like a system voice
 * message and answered through replyTo.
 */
public class VoiceControlHandler {

    public static final Handler INSTANCE = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle data = msg.getData();
                String params = data != null ? data.getString("params") : null;
                JSONObject json = params != null ? new JSONObject(params) : new JSONObject();
                VoiceMessageHandler.Holder.instance.handlerVoice(msg.what, msg.replyTo, json);
            } catch (Throwable e) {
                Log.e("hw_voice", "VoiceControlHandler error: ", e);
            }
        }
    };
}
