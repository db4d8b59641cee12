package com.youku.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.download.nativecore.NativeDownloadManager;
import app.playhistory.db.PlayHistoryCache;

import cdn.segment.download.DlnaUtils;

import com.hihonor.youku.video.R;
import com.youku.phone.boot.YkBootManager;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import upload.file.FileSizeUtil;

@RunWith(RobolectricTestRunner.class)
public class DownloadedCleanActivityTest {

    @Rule
    public TemporaryFolder offline = new TemporaryFolder();

    private static DownloadInfo task(File dir, String vid, int state) {
        DownloadInfo info = new DownloadInfo();
        info.videoid = vid;
        info.vid = vid;
        info.taskId = vid + "1700000000000#test";
        info.title = "Title " + vid;
        info.state = state;
        info.size = 3L << 20;
        info.savePath = new File(dir, vid).getPath() + "/";
        return info;
    }

    @Test
    public void theFullDiskNotificationOpensTheCleanPageWhereAWatchedVideoIsPreselectedAndATapUnselectsIt() throws Exception {
        YkBootManager.instance.startBlockBootProject();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NativeDownloadManager manager = (NativeDownloadManager) DownloadManager.getInstance();
        // a downloaded video the user watched to the end
        DownloadInfo watched = task(offline.getRoot(), "vidDone", 1);
        assertTrue(watched.writeInfoFile(false));
        manager.downloadInfoMap.put(watched.vid, watched);
        PlayHistoryInfo history = new PlayHistoryInfo();
        history.duration = 600;
        history.point = 600;
        PlayHistoryCache.historyCache.put(watched.vid, history);
        // another download stops: the disk is full (340001)
        DownloadInfo full = task(offline.getRoot(), "vidFull", 2);
        full.exceptionId = 340001;
        NativeDownloadManager.notifyDownload(manager, full, true);

        Context context = DlnaUtils.getInstance().context;
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(201949);
        assertNotNull(notification);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("videoapp://downloadclean.example?source=push", opened.getDataString());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0);
        assertEquals(DownloadedCleanActivity.class.getName(), info.activityInfo.name);
        DownloadedCleanActivity page = Robolectric.buildActivity(DownloadedCleanActivity.class,
                opened.setClass(RuntimeEnvironment.getApplication(), DownloadedCleanActivity.class)).setup().get();
        for (int i = 0; i < 200 && page.downloadList == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(page.getString(R.string.download_clean_title), page.getTitleView().getText().toString());
        assertEquals(View.GONE, page.emptyView.getVisibility());
        assertEquals(View.VISIBLE, page.cleanContainer.getVisibility());
        assertEquals(1, page.gridView.getAdapter().getCount());
        View row = page.gridView.getAdapter().getView(0, null, page.gridView);
        assertEquals("Title vidDone", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.checkbox_delete)).isChecked());
        assertTrue(page.deleteView.isEnabled());
        assertEquals(page.getString(R.string.download_delete_size, FileSizeUtil.formatSize(watched.size)),
                page.deleteView.getText().toString());

        page.gridView.performItemClick(row, 0, 0);

        assertFalse(((CheckBox) row.findViewById(R.id.checkbox_delete)).isChecked());
        assertTrue(page.selectedInfos.isEmpty());
        assertFalse(page.deleteView.isEnabled());
        assertEquals(page.getString(R.string.download_ui_download_edit_select_all), page.selectAllView.getText().toString());
    }
}
