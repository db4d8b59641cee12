/*
 * Hands out a Messenger binder for voice control of the player. The action of the binding intent
 * picks the handler that receives messages: one fixed action gets VoiceMessageHandler.handler, and
 * any other action, including a null one, gets VoiceControlHandler.INSTANCE.
 */
package com.youku.player2.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import app.common.helpers.MiscUtils;
import voice.route.message.VoiceMessageHandler;
import app.core.voice.control.handler.player.VoiceControlHandler;

/**
 * 提供语音控制播放器服务，
 * 根据绑定的action返回对应处理器的Messenger。
 */
public class PlayerVoiceControllerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        IBinder ret = null;
        String action = intent.getAction();
        MiscUtils.logWithTag("onBind action= ", action, "hw_voice");
        try {
            if (TextUtils.equals("com.hihonor.android.mmi.EventControl", action)) {
                ret = new Messenger(VoiceMessageHandler.handler).getBinder();
            } else {
                ret = new Messenger(VoiceControlHandler.INSTANCE).getBinder();
            }
        } catch (Throwable e) {
            Log.e("hw_voice", "onBind error: ", e);
        }
        return ret;
    }
}
