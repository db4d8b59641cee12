/*
 * Handles the two buttons of the child-mode profile popup. Each handler closes the popup, opens
 * the matching dialog on the fragment, then reports a click on page "page_discoverchildmode" with
 * a one-entry spm map. Only the time-limit dialog receives the stored profile.
 */
package discover.newdiscover.ui;

import android.widget.PopupWindow;

import com.youku.discover.presentation.sub.newdiscover.YKDiscoverMainFragment;

import app.discover.content.helper.ChildModeListener;
import discover.function.model.AgeProfileModel;

import app.core.stats.StatsReporter;

import java.util.HashMap;

public class AgeModePopupListener implements ChildModeListener {

	public final YKDiscoverMainFragment fragment;
	public final PopupWindow popup;
	public final AgeProfileModel profile;

	public AgeModePopupListener(YKDiscoverMainFragment fragment, PopupWindow popup, AgeProfileModel profile) {
		this.fragment = fragment;
		this.popup = popup;
		this.profile = profile;
	}

	@Override
	public void onSetAgeClick() {
		// The popup is closed first, so the set-age dialog opens with no popup left on screen.
		popup.dismiss();
		fragment.showSetAgeDialog();
		// Capacity 1 fits the single spm entry put next.
		HashMap<String, String> stringStringMap = new HashMap<>(1);
		stringStringMap.put("spm", "discover.childmode.profile.setage");
		StatsReporter.reportClick("page_discoverchildmode", "profile_setage", stringStringMap);
	}

	@Override
	public void onSetTimeClick() {
		popup.dismiss();
		// The profile passed at construction is handed to the dialog as it stands.
		fragment.showLimitTimeDialog(profile);
		HashMap<String, String> stringStringMap = new HashMap<>(1);
		stringStringMap.put("spm", "discover.childmode.profile.settime");
		StatsReporter.reportClick("page_discoverchildmode", "profile_settime", stringStringMap);
	}
}
