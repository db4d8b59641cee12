/*
 * Handles a click on a danmaku share channel. A logged-out user is sent to login with the share
 * plugin's context and nothing else happens. A logged-in user gets an image file from
 * makeImageFile2(true, null), with the result passed to a ChannelShareCallback for this channel.
 */
package app.danmaku.holder;

import android.content.Context;
import android.view.View;

import com.youku.danmaku.data.dao.DanmakuShareChannel;
import com.youku.oneplayer.plugin.AbsPlugin;

import app.danmaku.login.LoginNavigator;
import app.danmaku.login.LoginService2;
import app.core.service.ServiceLocator;

public class ShareChannelClickListener implements View.OnClickListener
{
	private final DanmakuSharePlugin.SharePlatformListAdapter holder;

	private final DanmakuShareChannel channel;

	public ShareChannelClickListener(DanmakuSharePlugin.SharePlatformListAdapter holder, DanmakuShareChannel channel)
	{
		this.holder = holder;
		this.channel = channel;
	}

	@Override
	public void onClick(View view)
	{
		if (!ServiceLocator.get(LoginService2.class).isLogin()) {
			AbsPlugin loginPlugin = holder.plugin;
			Context context = loginPlugin.mContext;
			ServiceLocator.get(LoginNavigator.class).goLogin(context);
			return;
		}

		DanmakuSharePlugin plugin = holder.plugin;
		plugin.makeImageFile2(true, null).then(new ChannelShareCallback(plugin, channel));
	}
}
