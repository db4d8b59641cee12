/*
 * AdStateListener that accepts a home entry but keeps no state and adds no methods.
 */
package app.home.loader;

import com.youku.v2.HomePageEntry;

import ad.boot.callback.AdStateListener;

public class HomeEntryCallback implements AdStateListener {
	public HomeEntryCallback(HomePageEntry entry) {
	}
}
