package app.plugin2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.download.DownloadConfig2;

import com.hihonor.hm.plugin.service.download.DownloadManagerWrapper;

import filedownload.task.DownloadTask2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginDownloaderTest {

    @Test
    public void aDownloadSavedByAnOlderVersionIsRestoredAfterTheUpgrade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the plugin download table as version 3 kept it: a finished 3 GB download without params or headers
        SQLiteDatabase old = app.openOrCreateDatabase("module_filedownload", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE downloadinfo (params BLOB, headers BLOB, userID TEXT NOT NULL, taskID TEXT NOT NULL,"
                + " url TEXT, filePath TEXT, fileName TEXT, fileSize INTEGER NOT NULL, downloadSize INTEGER NOT NULL,"
                + " useWifiOnly INTEGER NOT NULL, PRIMARY KEY(userID, taskID))");
        old.execSQL("INSERT INTO downloadinfo VALUES (NULL, NULL, 'users', 't1', 'http://127.0.0.1/p.apk', ?, 'p.apk',"
                + " 3000000000, 3000000000, 0)", new Object[]{app.getFilesDir().getPath()});
        old.setVersion(3);
        old.close();

        // the device's shared storage (init checks the app's access to it)
        ShadowEnvironment.addExternalDir("sdcard");
        PluginDownloader.init(app, new PluginConfig2.Builder().build());

        // the manager restores the user's saved downloads in the background
        DownloadConfig2 manager = DownloadManagerWrapper.instance.getDownloadManager();
        for (int i = 0; i < 100 && manager.findTask("t1") == null; i++) {
            Thread.sleep(50);
        }
        DownloadTask2 task = manager.findTask("t1");
        assertNotNull(task);
        assertEquals(3_000_000_000L, task.info.fileSize);
        assertNotEquals(0L, task.info.completeTime);
    }
}
