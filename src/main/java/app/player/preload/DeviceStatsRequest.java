/*
 * UpsVideoInfoRequest with no listener, switched on or off by whether ApiUrls accepts the given
 * URL. When a current bit stream exists and the GPU is supported, it also adds the stream type and
 * device score to extraParams.
 */
package app.player.preload;

import android.content.Context;

import app.core.common.net.ApiUrls;
import app.player.helpers.PlayerUtils2;
import app.player2.UpsVideoInfoRequest;
import app.player2.VideoParams;
import app.evnelor.util.GpuSupport;
import lib.player.sdk.stream.BitStreamRequest;
import java.util.HashMap;
import java.util.Map;

public class DeviceStatsRequest extends UpsVideoInfoRequest {

	public DeviceStatsRequest(String url, Context context, VideoParams playerParams, BitStreamRequest currentBitStream) {
		super(context, playerParams, null);
		this.enabled = ApiUrls.isEnabled(url);
		// Both extra values are ints turned into strings by concatenation with "", e.g. streamType
		// 3 becomes "3"; a null bit stream adds no parameters.
		if(currentBitStream != null && GpuSupport.isGpuSupported()) {
			Map<String, String> reportParams = new HashMap<String, String>();
			reportParams.put("local_st", "" + currentBitStream.streamType);
			reportParams.put("device_score", "" + PlayerUtils2.getDeviceScore());
			extraParams.putAll(reportParams);
		}
	}

}
