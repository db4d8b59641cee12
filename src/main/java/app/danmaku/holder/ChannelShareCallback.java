package app.danmaku.holder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.youku.danmaku.data.dao.DanmakuShareChannel;

import app.log3.Logger2;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

/**
 * The in-app share image is made: opens the chosen channel's page with the image, for a result
 * (request code 242, which the plug-in's activity-result handler takes as a completed share).
 */
public class ChannelShareCallback implements AsyncTaskHelper.ResultMapper {
    public static final int REQUEST_CODE = 242;

    public final DanmakuSharePlugin plugin;
    public final DanmakuShareChannel channel;

    public ChannelShareCallback(DanmakuSharePlugin plugin, DanmakuShareChannel channel) {
        this.plugin = plugin;
        this.channel = channel;
    }

    @Override
    public ImageResult map(ImageResult result) {
        final Activity activity = plugin.mPlayerContext == null ? null : plugin.mPlayerContext.getActivity();
        if (activity == null || channel == null || TextUtils.isEmpty(channel.url)) {
            Logger2.logVerbose("DanmakuSharePlugin", "shareInStation() - no activity or channel url, do nothing");
            return result;
        }
        final Uri uri = Uri.parse(channel.url).buildUpon()
                .appendQueryParameter("imagePath", plugin.inStationSharePath)
                .appendQueryParameter("videoId", plugin.videoId)
                .build();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage(activity.getPackageName());
                    activity.startActivityForResult(intent, REQUEST_CODE);
                } catch (Exception e) {
                    Logger2.logVerbose("DanmakuSharePlugin", "shareInStation() - failed to open " + uri + ": " + e);
                }
            }
        });
        return result;
    }
}
