package com.youku.localplayer.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import app.player2.Player;

import com.youku.phone.Youku;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Opening a local video file: the system hands it to YkLocalVideoOpenActivity, which forwards it
 * to the local player page, and the page plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YkLocalVideoOpenActivityTest.AgreedYouku.class)
public class YkLocalVideoOpenActivityTest {

    /** The app's process as the system starts it for the file: the privacy terms were accepted earlier. */
    public static class AgreedYouku extends Youku {
        @Override
        public void onCreate() {
            getBaseContext().getSharedPreferences("UserPrivacy", MODE_PRIVATE).edit()
                    .putBoolean("isShouldUserPrivacy", false).commit();
            super.onCreate();
        }
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theSystemOpensALocalVideoAndThePlayerPagePlaysIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO");

        File clip = temp.newFile("clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[1024]);
        }
        Uri uri = Uri.fromFile(clip);
        // what the media player finds in the file: ten seconds of video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri.toString()),
                new ShadowMediaPlayer.MediaInfo(10000, 0));

        // the system finds the app's opener of video files through the manifest
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4");
        List<ResolveInfo> openers = app.getPackageManager().queryIntentActivities(view, 0);
        assertEquals(1, openers.size());
        assertEquals(YkLocalVideoOpenActivity.class.getName(), openers.get(0).activityInfo.name);
        view.setClassName(app, openers.get(0).activityInfo.name);

        YkLocalVideoOpenActivity opener = Robolectric.buildActivity(YkLocalVideoOpenActivity.class, view)
                .setup().get();
        // it asks for the video permission; the system answers that it is granted
        ShadowActivity.IntentForResult ask = shadowOf(opener).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.intent.getAction());
        String[] asked = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals("android.permission.READ_MEDIA_VIDEO", asked[0]);
        shadowOf(opener).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{PackageManager.PERMISSION_GRANTED}));

        Intent started = shadowOf(opener).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(opener.isFinishing());
        assertEquals(YkLocalPlayerActivity.class.getName(), started.getComponent().getClassName());

        YkLocalPlayerActivity page = Robolectric.buildActivity(YkLocalPlayerActivity.class, started)
                .setup().get();
        assertEquals(uri, page.videoUri);
        Player player = page.n.playerContext.getPlayer();
        assertNotNull(player);
        for (int i = 0; i < 100 && !player.isPlaying(); i++) {
            idle(1);
        }
        assertTrue(player.isPlaying());
    }

    @Test
    public void anExplanationLeftWithTheBackKeyCountsAsARefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user refused the video permission once before, so the system advises explaining it first
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.READ_MEDIA_VIDEO", true);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(temp.newFile("clip.mp4")), "video/mp4")
                .setClassName(app, YkLocalVideoOpenActivity.class.getName());
        YkLocalVideoOpenActivity opener = Robolectric.buildActivity(YkLocalVideoOpenActivity.class, view).setup().get();
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("开启后可播放本地视频文件", shadowOf(explanation).getMessage().toString());

        // the back key leaves the explanation: the page shows its refused-permission dialog rather than waiting on
        explanation.onBackPressed();
        idle(1);
        assertNotNull(opener.permissionDialog);
        assertTrue(opener.permissionDialog.isShowing());
    }

    @Test
    public void theBackKeyLeavesThePlayerPage() throws Exception {
        File clip = temp.newFile("clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[1024]);
        }
        Uri uri = Uri.fromFile(clip);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri.toString()),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        // the page as YkLocalVideoOpenActivity starts it for the file
        Application app = RuntimeEnvironment.getApplication();
        Intent started = new Intent().setClassName(app, YkLocalPlayerActivity.class.getName()).setData(uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        YkLocalPlayerActivity page = Robolectric.buildActivity(YkLocalPlayerActivity.class, started)
                .setup().get();
        idle(2);

        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1);
        assertTrue(page.isFinishing());
    }
}
