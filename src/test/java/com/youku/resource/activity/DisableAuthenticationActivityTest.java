package com.youku.resource.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class DisableAuthenticationActivityTest {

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
    public void aBindTheGatewayRefusesShowsTheFailureAndRetryReopensTheForm() throws Exception {
        DisableAuthenticationActivity activity = Robolectric.buildActivity(DisableAuthenticationActivity.class).setup().get();
        assertEquals(View.INVISIBLE, activity.reauthButton.getVisibility());
        activity.nameEdit.setText("张三");
        activity.idEdit.setText("11010519491231002X");
        activity.authButton.performClick();
        assertFalse(activity.authButton.isEnabled());

        // the gateway stand-in knows no bind api and answers with a failure
        for (int i = 0; i < 100 && activity.resultText.length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.reauthButton.getVisibility());
        assertEquals("认证失败\n请重新检查信息", activity.resultText.getText().toString());
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        activity.reauthButton.performClick();
        assertEquals(View.INVISIBLE, activity.resultText.getVisibility());
        assertEquals(true, activity.authButton.isEnabled() && activity.nameEdit.isEnabled());
    }
}
