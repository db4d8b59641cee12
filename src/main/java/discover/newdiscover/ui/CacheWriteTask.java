/*
 * Copies a network response into a locally built Response and saves it to the response cache, then
 * records its entry key in preferences for CacheHelper.isCachedEntry to compare against. The copy
 * keeps the return code, message, timestamp and cache tag, and marks the source as "local".
 */
package discover.newdiscover.ui;

import app.common.helpers.MiscUtils;
import app.home.arch.request.cache.ResponseCacheManager;

import com.youku.arch.data.Response;
import com.youku.arch.io.IResponse;

import discover.settings.DiscoverSettings;

public class CacheWriteTask implements Runnable {
	public final IResponse response;
	public final String entryKey;

	public final CacheHelper owner;

	public CacheWriteTask(CacheHelper owner, IResponse response, String entryKey) {
		this.owner = owner;
		this.response = response;
		this.entryKey = entryKey;
	}

	@Override
	public void run() {
		String rawData = CacheHelper.extractRawData(owner, response);
		// With no raw data, nothing is saved and the stored entry key stays as it was.
		if (rawData == null)
			return;
		Response.Builder builder = new Response.Builder();
		// The same constant is both the response id and the key passed to saveResponse, so every
		// write uses one fixed id and key.
		long aLong = 3410204089021090801L;
		builder.id = aLong;
		builder.retCode = response.getRetCode();
		builder.retMessage = response.getRetMessage();
		builder.timestamp = response.getTimestamp();
		builder.source = "local";
		builder.cacheTag = response.getCacheTag();
		builder.rawData = CacheHelper.extractRawData(owner, response);

		ResponseCacheManager.getInstance(owner.context).saveResponse(new Response(builder), aLong);

		// Written only after saveResponse returns, so the key is recorded after the cache write.
		MiscUtils.putString(DiscoverSettings.InstanceHolder.instance.mPreferencesHelper.getPreferences(), "new_discover_has_entry_cache", entryKey);
	}
}
