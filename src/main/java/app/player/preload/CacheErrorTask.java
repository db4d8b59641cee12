/*
 * Runnable that reports a failure for a cached video-info request by wrapping the SdkVideoInfo in
 * a GoPlayException tagged with the given index and key and passing it to
 * request.callback.onFailed.
 */
package app.player.preload;

import app.video.playback.error.GoPlayException;

import com.youku.player2.request.CacheVideoInfoRequest;
import com.youku.playerservice.data.SdkVideoInfo;

public class CacheErrorTask implements Runnable {
	public final CacheVideoInfoRequest request;
	public final SdkVideoInfo videoInfo;

	public final int index;
	public final String key;

	public CacheErrorTask(CacheVideoInfoRequest request, SdkVideoInfo videoInfo, int index, String key) {
		this.request = request;
		this.videoInfo = videoInfo;
		this.index = index;
		this.key = key;
	}

	@Override
	public void run() {
		// The cancelled flag is read when the task runs, not when it is built, so cancelling after
		// the task is posted still suppresses the callback.
		if(!request.cancelled) {
			GoPlayException ex = new GoPlayException(videoInfo);
			ex.index = index;
			ex.key = key;
			request.callback.onFailed(ex);
		}
	}

}
