package com.youku.ykletuslook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.youku.video.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class RoomCreateActivityTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theCreateLinkShowsTheAgreementWhoseBoxTicks() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://seltenex/create?showid=s1&roomName=r1"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(RoomCreateActivity.class.getName(), info.activityInfo.name);

        RoomCreateActivity activity = Robolectric.buildActivity(RoomCreateActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), RoomCreateActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView agreement = activity.findViewById(R.id.middle_create_profile);
        assertEquals("已阅读并同意《一起看用户协议》", agreement.getText().toString());
        assertTrue(agreement.isShown());

        ImageView box = activity.findViewById(R.id.middle_create_profile_check);
        box.performClick();
        assertEquals(R.drawable.yk_checkbox_checked, shadowOf(box.getDrawable()).getCreatedFromResId());
    }
}
