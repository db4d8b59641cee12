package app.plugin2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.archive.PrefsHolder;
import app.download.DownloadConfig2;

import com.hihonor.hm.plugin.service.bean.PluginInfo;
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO;
import com.hihonor.hm.plugin.service.download.DownloadManagerWrapper;
import com.hihonor.hm.plugin.service.enums.PluginType;

import filedownload.task.DownloadTask2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import plugin.service.storage.PluginVersionStore;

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

    @Test
    public void theVersionNameOfAnInstalledPluginIsItsVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsHolder.prefs = app.getSharedPreferences("plugins", Context.MODE_PRIVATE);
        PluginConfig.instance = new PluginConfig();
        PluginConfig.instance.pluginName = app.getFilesDir().getPath();
        // plug-in p1 in version 2.0.1, downloaded
        new File(app.getFilesDir(), "p1").createNewFile();
        PluginVersionResultDTO<PluginInfo> record = new PluginVersionResultDTO<>();
        record.setPluginNO("p1");
        record.setPluginType(PluginType.APK.getValue());
        PluginInfo.UpdatePluginVersionInfo info = new PluginInfo.UpdatePluginVersionInfo();
        info.setLatestPluginVersionNO("2.0.1");
        record.setUpdatePluginVersionInfo(info);
        new PluginVersionStore().savePluginInfo(record);

        assertEquals("2.0.1", PluginDownloader.getPluginVersionName("p1"));
    }
}
