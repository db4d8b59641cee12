/*
 * Thin subclass of UpsVideoInfoRequest that adds nothing, passing context, video params and the
 * MelroVikTracker listener straight to its parent.
 */
package app.player.preload;

import android.content.Context;

import app.player2.UpsVideoInfoRequest;
import app.player2.VideoParams;
import app.player2.tracking.MelroVikTracker;

public class BasicRequest extends UpsVideoInfoRequest {

	public BasicRequest(Context context, VideoParams videoParams, MelroVikTracker listener) {
		super(context, videoParams, listener);
	}

}
