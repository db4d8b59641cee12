/*
 * Supplies the cache writer with raw-data extraction and lets callers check a shared preference to
 * see whether the entry key last recorded by CacheWriteTask matches a given key.
 */
package discover.newdiscover.ui;

import android.content.Context;

import app.discover.util.DiscoverUtil;

import com.youku.arch.io.IResponse;

import discover.settings.DiscoverSettings;

public class CacheHelper {

	public Context context;

	public CacheHelper(Context context) {
		this.context = context;
	}

	/**
	 * Returns null when the response fails the tab-content check or when the check or read throws;
	 * the exception is printed and swallowed.
	 */
	public static String extractRawData(CacheHelper owner, IResponse response) {
		String rawData = null;
		try {
			if (DiscoverUtil.hasCheckedTabContent(response)) {
				rawData = response.getRawData();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return rawData;
	}

	/**
	 * A missing preference reads as an empty string, and a null entryKey never matches.
	 */
	public boolean isCachedEntry(String entryKey) {
		return DiscoverSettings.InstanceHolder.instance.mPreferencesHelper.getPreferences()
				.getString("new_discover_has_entry_cache", "").equals(entryKey);
	}
}
