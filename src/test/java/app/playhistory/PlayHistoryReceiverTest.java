package app.playhistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import app.playhistory.db.PlayHistoryCache;

import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryReceiverTest {

    @Test
    public void aLogoutClearsTheLocalPlayHistory() throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent logout = new Intent("passport_user_logout").setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(logout, 0);
        assertEquals(1, receivers.size());
        assertEquals(PlayHistoryReceiver.class.getName(), receivers.get(0).activityInfo.name);

        PlayHistoryCache.historyCache.put("v1", new PlayHistoryInfo());
        app.sendBroadcast(logout);
        shadowOf(Looper.getMainLooper()).idle();
        // the history is cleared on the play-history worker
        for (int i = 0; i < 100 && PlayHistoryCache.historyCache.size() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, PlayHistoryCache.historyCache.size());
    }
}
