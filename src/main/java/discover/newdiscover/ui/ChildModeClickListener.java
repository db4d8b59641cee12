/*
 * Click handler that asks the discover fragment to show its loading state, passing true for both
 * flags.
 */
package discover.newdiscover.ui;

import android.view.View;

import com.youku.discover.presentation.sub.newdiscover.YKDiscoverMainFragment;

public class ChildModeClickListener implements View.OnClickListener {

	public final YKDiscoverMainFragment fragment;

	public ChildModeClickListener(YKDiscoverMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.showLoadingState(true, true);
	}
}
