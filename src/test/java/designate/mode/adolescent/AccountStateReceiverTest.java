package designate.mode.adolescent;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.mivefen.adolescent.AdolescentModeManager;

@RunWith(RobolectricTestRunner.class)
public class AccountStateReceiverTest {

    @Test
    public void signingOutClearsTheYoungAccountMark() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("designate_mode_sp_name", 0);
        prefs.edit().putBoolean("ado_mark_young_account_sp_name", true).commit();
        // the mode manager registers the account receiver once its config is ready
        AdolescentModeManager manager = new AdolescentModeManager();
        manager.isInitialized = true;
        manager.isConfigReady = true;
        manager.init(app);

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("passport_user_logout"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("ado_mark_young_account_sp_name", true));
    }
}
