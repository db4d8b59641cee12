/*
 * Click handler that calls hideGestureGuide(false) on the multi-screen business it was built with.
 */
package app.multiscreen.business;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

	public final MultiScreenBusiness context;

	public CloseClickListener(MultiScreenBusiness context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		context.hideGestureGuide(false);
	}
}
