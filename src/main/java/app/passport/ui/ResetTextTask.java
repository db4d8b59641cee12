/*
 * Restores a CountingText at once to its default text and reset color, falling back to the
 * counting color resource when the reset color is 0, and re-enables it; the counting flag and
 * listener are left untouched.
 */
package app.passport.ui;

import android.content.res.Resources;

import com.hihonor.youku.video.R;
import com.youku.usercenter.passport.view.CountingText;

/**
 * 重置按钮文字
 */
public class ResetTextTask implements Runnable {

	public final CountingText text;
	public final Resources resources;
	
	public ResetTextTask(CountingText text, Resources resources) {
		super();
		this.text = text;
		this.resources = resources;
	}
	
	@Override
	public void run() {
    	text.setText(text.defaultText);
    	text.setTextColor(text.resetColor != 0 ? text.resetColor 
        		: resources.getColor(R.color.passport_get_sms_counting));
    	text.setEnabled(true);
	}

}
