/*
 * Runnable that hands an already-built SdkVideoInfo to request.callback.onSuccess when it runs,
 * doing nothing if the request is cancelled by then.
 */
package app.player.preload;

import com.youku.player2.request.CacheVideoInfoRequest;
import com.youku.playerservice.data.SdkVideoInfo;

public class CacheVideoInfoTask implements Runnable {
	public final CacheVideoInfoRequest request;
	public final SdkVideoInfo videoInfo;

	public CacheVideoInfoTask(CacheVideoInfoRequest request, SdkVideoInfo videoInfo) {
		this.request = request;
		this.videoInfo = videoInfo;
	}

	@Override
	public void run() {
		if(!request.cancelled)
			request.callback.onSuccess(videoInfo);
	}

}
