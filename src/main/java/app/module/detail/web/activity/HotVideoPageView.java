package app.module.detail.web.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.io.File;
import java.util.HashMap;

import app.common.helpers.MiscUtils;
import com.youku.newdetail.ui.activity.WVWebViewActivity;

/**
 * The guidance banner's button: downloads the app the banner offers (its progress shown on the
 * button; the page installs it when the download completes) and reports the click.
 */
public class HotVideoPageView implements View.OnClickListener {
    public final WVWebViewActivity activity;
    public final String downloadUrl;
    public final String title;

    public HotVideoPageView(WVWebViewActivity activity, String downloadUrl, String title) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        if (activity.autoCloseTask != null) {
            activity.uiHandler.removeCallbacks(activity.autoCloseTask);
        }
        if (!TextUtils.isEmpty(downloadUrl) && activity.downloadHandler == null) {
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                activity.apkFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".apk");
                request.setDestinationUri(Uri.fromFile(activity.apkFile));
                final DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                final long downloadId = downloadManager.enqueue(request);
                activity.downloadHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(downloadId);
                        Cursor cursor = downloadManager.query(query);
                        if (cursor != null && cursor.moveToFirst()) {
                            long soFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            cursor.close();
                            if (total > 0 && activity.bannerEnterButton != null) {
                                activity.bannerEnterButton.setText((int) (soFar * 100 / total) + "%");
                            }
                        }
                        sendMessageDelayed(Message.obtain(this, 0), 2000);
                    }
                };
                activity.downloadHandler.sendMessageDelayed(Message.obtain(activity.downloadHandler, 0), 2000);
                IntentFilter filter = new IntentFilter();
                filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                activity.downloadReceiver = activity.new InstallApkReceiver();
                activity.registerReceiver(activity.downloadReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UTHitBuilders.UTCustomHitBuilder builder = MiscUtils.createHitBuilder("", "_field_page", "page_h5play", "_field_event_id", "2101");
        HashMap<String, String> map = MiscUtils.newParamMap(builder, "_field_arg1", "page_h5play_choose");
        map.put("title", title);
        builder.setProperties(map);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
