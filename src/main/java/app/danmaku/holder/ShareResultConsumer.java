package app.danmaku.holder;

import android.os.Handler;
import android.os.Looper;

import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.List;

import app.log3.Logger2;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import app.share.model.platform.OpenPlatformInfo;

/**
 * The share images are ready to be built: opens the share page of the requested danmaku (the
 * screen shot as preview, the danmaku text in its frame, the platforms and in-app channels).
 */
public class ShareResultConsumer implements AsyncTaskHelper.DoneListener {
    public final DanmakuSharePlugin plugin;

    public ShareResultConsumer(DanmakuSharePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onDone(boolean success, ImageResult value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showSharePage();
                }
            });
        } else {
            showSharePage();
        }
    }

    public void showSharePage() {
        // The page was closed (back, new video, screen mode) while the files were cleared.
        if (!plugin.isShareRequested || plugin.danmaku == null) {
            Logger2.logVerbose("DanmakuSharePlugin", "showSharePage() - share not requested any more, do nothing");
            return;
        }
        final FamousSceneShareView view = plugin.sharePage;
        view.danmaku = plugin.danmaku;
        view.show();
        plugin.isSharePageShowing = true;
        view.retryCount = 0;
        if (plugin.globalContext != null) {
            view.danmakuText.setEmojiManager(plugin.globalContext.sessionHandler);
        }
        view.danmakuText.setText(plugin.danmaku.text);

        if (plugin.shareAdapter == null) {
            plugin.shareAdapter = plugin.new SharePlatformListAdapter(plugin.mContext);
        }
        DanmakuSharePlugin.SharePlatformListAdapter adapter = plugin.shareAdapter;
        adapter.shareItems.clear();
        List<OpenPlatformInfo> available = new IShareManager().getOpenPlatformInfoList(
                ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_IMAGE,
                ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_DETAILPAGE);
        // The platforms of the page, in the page's order, as far as they are installed.
        for (ShareInfo.SHARE_OPENPLATFORM_ID id : adapter.platforms) {
            for (OpenPlatformInfo info : available) {
                if (info.platform.openPlatformId == id) {
                    adapter.shareItems.add(info);
                    break;
                }
            }
        }
        adapter.channels.clear();
        adapter.channels.addAll(plugin.shareChannels);
        if (view.entryList.getAdapter() != adapter) {
            view.entryList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        view.layoutContents();

        // The preview is the screen shot; the text frame is fitted once it is shown.
        new AsyncTaskHelper(new PreviewImageLoader(view, "file://" + plugin.filePath), AsyncTaskHelper.directExecutor)
                .whenDone(new AsyncTaskHelper.DoneListener() {
                    @Override
                    public void onDone(boolean loaded, ImageResult result) {
                        view.previewImage.post(new ShowShareViewTask(view));
                    }
                });
    }
}
