/*
 * Handles a click on one open-platform share target. It builds a play deep-link for the current
 * video, starting a few seconds before the danmaku and naming the danmaku's id, and asks the share
 * plugin for an image file whose result goes to a ShareResultCallback. It then reports the click
 * to the tracker with the platform's numeric id in the spm.
 */
package app.danmaku.holder;

import android.view.View;

import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.HashMap;
import java.util.Map;

import app.common.helpers.MiscUtils;
import ad.track.UtTracker;
import app.core.service.ServiceLocator;
import app.log3.Logger2;
import app.share.model.platform.OpenPlatformInfo;

public class PlatformShareClickListener implements View.OnClickListener
{
	private final DanmakuSharePlugin.SharePlatformListAdapter holder;

	private final OpenPlatformInfo               shareCallback;

	private final ShareInfo.SHARE_OPENPLATFORM_ID platformId;

	public PlatformShareClickListener(DanmakuSharePlugin.SharePlatformListAdapter holder, OpenPlatformInfo shareCallback, ShareInfo.SHARE_OPENPLATFORM_ID id)
	{
		this.holder = holder;
		this.shareCallback = shareCallback;
		platformId = id;
	}

	@Override
	public void onClick(View view)
	{
		DanmakuSharePlugin plugin = holder.plugin;
		OpenPlatformInfo callback = shareCallback;

		// 弹幕时间点向前偏移六秒
		long o = plugin.playPosition;
		// For example, a position of 10000 ms gives point=4000, while any position up to and
		// including 6000 ms gives point=0, so the point never goes negative.
		if (o > 6000L) {
			o -= 6000L;
		} else {
			o = 0L;
		}

		// The result has the form play?vid=<videoId>&point=<offset>&danmakuId=<id> under the app
		// scheme.
		StringBuilder builder = MiscUtils.builderOf("youku://play?", "vid=");
		MiscUtils.appendAll(builder, plugin.videoId, "&", "point=");
		MiscUtils.appendLong(builder, o, "&", "danmakuId=");
		builder.append(plugin.danmaku.id);
		String uri = builder.toString();
		if (Logger2.debugEnabled) Logger2.logDebugWithTag("DanmakuSharePlugin", MiscUtils.concatString("shareOutStation() - uri:", uri));
		ShareResultCallback resultCallback = new ShareResultCallback(plugin, callback);
		// false and the URI are passed to makeImageFile2, and the returned result is delivered to
		// resultCallback through then.
		plugin.makeImageFile2(false, uri).then(resultCallback);

		DanmakuSharePlugin plugin1 = holder.plugin;
		ShareInfo.SHARE_OPENPLATFORM_ID channel = platformId;
		Map<String, String> args = plugin1.buildShareParams();
		// The platform's numeric value is appended to a fixed spm prefix and also passed to
		// putAndConcat with args and the choosesharetype_ suffix; the value putAndConcat returns
		// is the spm sent with the click.
		String shareChannelId = Integer.toString(channel.getValue());
		String spm = MiscUtils.concatString("a2h0f.8198486.choosesharetype.", shareChannelId);
		spm = MiscUtils.putAndConcat(args, "spm", spm, "choosesharetype_", shareChannelId);
		ServiceLocator.get(UtTracker.class)
				.utControlClick("page_share", spm, args);
	}
}
