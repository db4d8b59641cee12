package com.youku.newdetail.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.util.DiscoverUtil;

@RunWith(RobolectricTestRunner.class)
public class DetailDebugActivityTest {

    @Test
    public void onAGrayReleaseTheSourceOnePanelTurnsTheDebugToolsOn() {
        Context context = RuntimeEnvironment.getApplication();
        // A gray build has a four-part version name; this one is not debuggable.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "11.0.5.1";
        DiscoverUtil.debugEnabledCache = null;

        Intent intent = new Intent(context, DetailDebugActivity.class).putExtra("source", 1);
        DetailDebugActivity activity = Robolectric.buildActivity(DetailDebugActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertFalse(DiscoverUtil.isDebugEnabled());

        activity.findViewById(R.id.debug_tools_enable).performClick();
        assertTrue(DiscoverUtil.isDebugEnabled());
    }
}
