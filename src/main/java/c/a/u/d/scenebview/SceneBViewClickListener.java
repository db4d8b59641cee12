/*
 * Forwards every click into the wrapped scene view's presenter action, whichever view was clicked.
 */
package c.a.u.d.scenebview;

import android.view.View;

import com.alibaba.vasecommon.petals.sceneb.view.PhoneSceneBView;

public class SceneBViewClickListener implements View.OnClickListener{

	public final PhoneSceneBView view;

	public SceneBViewClickListener(PhoneSceneBView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.mPresenter.doAction();
	}
}
