/*
 * Advances the 60-second countdown on a CountingText: each run shows the seconds left and
 * reschedules the text's own countdown runnable one second later, or, once time is up, restores
 * and re-enables the text and notifies its listener.
 */
package app.passport.ui;

import android.content.res.Resources;
import android.os.SystemClock;

import com.hihonor.youku.video.R;
import com.youku.usercenter.passport.view.CountingText;

/**
 * 倒数
 */
public class CountdownTask implements Runnable {

	public final CountingText text;
	public final Resources resources;
	
	public CountdownTask(CountingText text, Resources resources) {
		super();
		this.text = text;
		this.resources = resources;
	}
	
	@Override
    public void run() {
        final long now = SystemClock.elapsedRealtime();
        // Whole seconds left, by integer division: 15.5 s after startTime gives 60 - 15 = 45.
        final long countdown = 60 - (now - text.startTime) / 1000;
        if (countdown > 0) {
            text.setText(String.format(text.countingFormat, countdown));
            // A color of 0 means unset and falls back to the counting color resource; the finished
            // branch uses the same fallback.
            text.setTextColor(text.countingColor != 0 ? text.countingColor 
            		: resources.getColor(R.color.passport_get_sms_counting));
            text.setEnabled(false);
            text.handler.postDelayed(text.countdownRunnable, 1000);
        } else {
        	text.setText(text.defaultText);
        	text.setTextColor(text.finishedColor != 0 ? text.finishedColor 
            		: resources.getColor(R.color.passport_get_sms_counting));
            text.setEnabled(true);
            text.counting = false;
            if (text.listener != null) {
            	text.listener.onCountdownFinish();
            }
        }
    }

}
