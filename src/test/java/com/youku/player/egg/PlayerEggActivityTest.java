package com.youku.player.egg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.RadioGroup;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import app.login.storage.prefs.PrefStore;

@RunWith(RobolectricTestRunner.class)
public class PlayerEggActivityTest {

    @Test
    public void theEnvOfTheUriIsPreselectedAndSavingStoresIt() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        PlayerEggActivity.appDebuggable = -1;
        PrefStore.putString(context, "eggApi", "official");

        Intent intent = new Intent(context, PlayerEggActivity.class)
                .setData(Uri.parse("youku://player/egg?env=mock"));
        PlayerEggActivity activity = Robolectric.buildActivity(PlayerEggActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        RadioGroup group = activity.findViewById(R.id.rg_env);
        assertEquals(R.id.rb_mock, group.getCheckedRadioButtonId());

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", PrefStore.getString(context, "debug.ups.get.mock"));
        assertEquals(EnvType.MOCK, EnvType.getEnvType(context));
        assertFalse(activity.isFinishing());
    }
}
