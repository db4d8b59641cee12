package app.rennodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import app.context.AppContext;

import device.info.DeviceInfoCache;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PcdnManagerTest {

    @Test
    public void theVersionCheckGoesOnWithoutThePreferences() {
        // the application's context is not there yet when the preferences are first asked for
        AppContext.appContext = null;
        AppContext.application = new Application() {
            @Override
            public Context getApplicationContext() {
                return null;
            }
        };
        assertNull(DeviceInfoCache.PcdnPrefsHolder.prefs);
        File lib = new File(RuntimeEnvironment.getApplication().getFilesDir(), "libpcdn_acc.so");

        assertEquals(0, new PcdnManager().handleAppVersionChange("1.0", lib, lib));
    }
}
