package com.youku.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.widget.TextView;

import app.privacy.dialog.PrivacyDialogs;

import com.hihonor.youku.video.R;
import com.youku.phone.dialog.HomeBottomTips;
import com.youku.resource.widget.YKCommonDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SystemWebActivityTest {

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
    public void thePrivacyTermsLinkOpensThePageAfterTheNetworkPermissionIsGranted() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ActivityWelcome.class);
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class, launcher).setup().get();
        HomeBottomTips privacy = StartTest.find(welcome.getWindow().getDecorView(), HomeBottomTips.class);
        assertNotNull(privacy);

        // the first-launch terms: the user agreement's link
        TextView terms = privacy.findViewById(R.id.link_text);
        Spanned text = (Spanned) terms.getText();
        PrivacyDialogs.PrivacyLinkSpan[] links = text.getSpans(0, text.length(), PrivacyDialogs.PrivacyLinkSpan.class);
        String agreement = welcome.getString(R.string.i18n_dialog_agreement);
        PrivacyDialogs.PrivacyLinkSpan agreementLink = null;
        for (PrivacyDialogs.PrivacyLinkSpan link : links) {
            if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().equals(agreement)) {
                agreementLink = link;
            }
        }
        assertNotNull(agreementLink);
        agreementLink.onClick(terms);

        Intent page = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SystemWebActivity.class.getName(),
                page.resolveActivity(welcome.getPackageManager()).getClassName());

        SystemWebActivity.permissionDialogEnabled = true;
        SystemWebActivity web = Robolectric.buildActivity(SystemWebActivity.class, page).setup().get();
        YKCommonDialog ask = (YKCommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.yesButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ask.isShowing());
        assertFalse(web.isFinishing());
        assertEquals("https://terms.example/user-agreement.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void aLinkThatIsNoWebAddressClosesThePage() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SystemWebActivity.class)
                .setData(Uri.parse("ftp://terms.example/file"));
        SystemWebActivity web = Robolectric.buildActivity(SystemWebActivity.class, page).setup().get();
        assertTrue(web.isFinishing());
    }
}
