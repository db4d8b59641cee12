/*
 * Exposes the resource id home_prefetch_request_id as a long constant.
 */
package app.home.loader;

import com.hihonor.youku.video.R;

public class HomePrefetchIds {
	public static final long prefetchRequestId = R.id.home_prefetch_request_id;
}
