package app.virtualspace.path;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VirtualResourceManagerTest {

    @Test
    public void droppingAChapterThatWasNeverStoredKeepsTheDownloadedChapters() throws Exception {
        // the folders as the loading page makes them
        VirtualResourceManager.storage = new StorageDirs(RuntimeEnvironment.getApplication());
        VirtualResourceManager manager = VirtualResourceManager.INSTANCE;
        // chapter 8 (version 1) of character 42 is downloaded
        File chapter8 = new File(manager.getPlotContentDir() + "42/8_1");
        assertTrue(chapter8.mkdirs());
        assertTrue(new File(chapter8, "profile_json").createNewFile());

        // a retry or cancel after chapter 9's download failed before it stored anything
        assertTrue(manager.isChapterDownloaded("9"));

        assertTrue(new File(chapter8, "profile_json").exists());
    }

    @Test
    public void droppingAPartlyStoredChapterDeletesOnlyThatChapter() throws Exception {
        VirtualResourceManager.storage = new StorageDirs(RuntimeEnvironment.getApplication());
        VirtualResourceManager manager = VirtualResourceManager.INSTANCE;
        File chapter8 = new File(manager.getPlotContentDir() + "42/8_1");
        File chapter9 = new File(manager.getPlotContentDir() + "42/9_2");
        assertTrue(chapter8.mkdirs());
        assertTrue(chapter9.mkdirs());
        assertTrue(new File(chapter9, "profile_json").createNewFile());

        assertTrue(manager.isChapterDownloaded("9"));

        assertFalse(chapter9.exists());
        assertTrue(chapter8.exists());
    }
}
