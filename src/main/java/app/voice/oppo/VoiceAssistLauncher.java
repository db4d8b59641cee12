/*
 * Starts the system speech assistant's service with an explicit intent so its voice interface
 * opens, passing this app's package as the caller. Callers use the lazily created shared instance
 * and pass any Context.
 */
package app.voice.oppo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import voice.command.CommandHandler;

public class VoiceAssistLauncher {

    public static VoiceAssistLauncher instance;

    public static VoiceAssistLauncher getInstance() {
        if (instance == null) {
            instance = new VoiceAssistLauncher();
        }
        return instance;
    }

    public CommandHandler engine;

    public void startVoiceAssist(Context context) {
        // Below Android 8.0 (API 26) nothing is started and no error is reported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            //直接 startUI
            Intent intent = new Intent("heytap.intent.action.ACTIVATE_SPEECH_ASSIST");
            intent.setComponent(
                    new ComponentName(
                            "com.heytap.speechassist",
                            "com.heytap.speechassist.core.SpeechService"
                    )
            );
            intent.putExtra("caller_package", "com.youku.phone");
            intent.putExtra("start_type", 0x800000);
            // Any exception from startService is logged under a fixed tag and swallowed, so the
            // caller gets no failure signal.
            context.startService(intent);

        } catch (Exception exception) {
            Log.e("OppoVoiceResponse", "startSystemVoiceUI: ", exception);
        }

    }

}
