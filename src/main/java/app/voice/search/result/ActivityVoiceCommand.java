/*
 * Voice command tied to an Activity, which it can finish with a result code and message.
 */
package app.voice.search.result;

import android.app.Activity;
import android.content.Intent;

import app.voice.search.AbsVoiceCommand;
import app.voice.search.CommandTarget;

public class ActivityVoiceCommand extends AbsVoiceCommand implements CommandTarget {

    public Activity activity;

    /**
     * Does nothing while activity is null. The code goes into setResult and also into the extras
     * as resultCode.
     */
    public void finishWithResult(int resultCode, String result) {
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("result", result);
            intent.putExtra("resultCode", resultCode);
            activity.setResult(resultCode, intent);

            activity.finish();
        }
    }
}
