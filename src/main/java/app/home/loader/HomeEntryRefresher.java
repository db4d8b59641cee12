/*
 * Runnable that calls HomePageEntry.refreshHomeData for the held entry, so the refresh can be
 * posted or scheduled as a task.
 */
package app.home.loader;

import com.youku.v2.HomePageEntry;

public class HomeEntryRefresher implements Runnable {
	public final HomePageEntry entry;

	public HomeEntryRefresher(HomePageEntry entry) {
		this.entry = entry;
	}

	@Override
	public void run() {
		HomePageEntry.refreshHomeData(entry);
	}
}
