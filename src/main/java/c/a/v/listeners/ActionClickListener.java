/*
 * Click handler that forwards every click to the activity's j() method, whichever view was
 * clicked.
 */
package c.a.v.listeners;

import android.view.View;

import com.alibaba.verificationsdk.ui.VerifyActivity;

public class ActionClickListener implements View.OnClickListener {
	public final VerifyActivity activity;

	public ActionClickListener(VerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		int screenWidth = VerifyActivity.c_4;
		activity.j();
	}

}
