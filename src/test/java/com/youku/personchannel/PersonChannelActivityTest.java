package com.youku.personchannel;

import static com.youku.phone.StartTest.find;
import static com.youku.phone.StartTest.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;
import com.youku.personchannel.card.header.view.CustomTypefaceSpan;
import com.youku.messagecenter.activity.halfscreen.MessageChatHalfScreenActivity;
import com.youku.phone.boot.YkBootManager;
import com.youku.usercenter.passport.api.Passport;
import com.youku.personchannel.card.header.view.PanelPersonFollowView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import passport.util.PassportHelper;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class PersonChannelActivityTest {

    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        Passport.logout();
        server.stop();
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View open(Intent link, String... texts) throws Exception {
        PersonChannelActivity page = Robolectric.buildActivity(PersonChannelActivity.class, link).setup().get();
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 200 && !showsAll(root, texts); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return root;
    }

    private static boolean showsAll(View root, String... texts) {
        for (String text : texts) {
            if (!showsText(root, text)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void anUploadersRowOpensTheirChannelWhoseFollowButtonFollowsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the feed's uploader rows open the uploader's page through this
        ToastUtil2.openUploaderPage(app, "u1", "0", "home-rec");
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(PersonChannelActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // the server's person u1: the header's name, description, follower count and follow
        // button, and the person's videos
        String follow = app.getString(R.string.add_follow);
        View root = open(link, "River Studio", "Short films from a riverside town", "1200", follow,
                "River Town", "Mountain Rail");
        assertTrue(showsAll(root, "River Studio", "Short films from a riverside town", "1200", follow,
                "River Town", "Mountain Rail"));
        // the follower count is drawn in the app's number font (assets/Akrobat-Bold.ttf)
        Spanned count = (Spanned) findText(root, "1200").getText();
        assertEquals(1, count.getSpans(0, count.length(), CustomTypefaceSpan.class).length);

        // it is the page the follow button and the tabs' empty view look for
        assertTrue(find(root, PanelPersonFollowView.class).getContext() instanceof PersonChannelActivity);

        // the follow button follows u1: the button and the follower count change, and the page
        // opened again shows what the server kept
        // (the button takes no tap in its first second)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(root, PanelPersonFollowView.class).performClick();
        String followed = app.getString(R.string.has_followed);
        for (int i = 0; i < 100 && !showsAll(root, followed, "1201"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(showsAll(root, followed, "1201"));
        assertTrue(showsAll(open(link, followed, "1201"), followed, "1201"));

        // a chat with u1 knows the user follows them
        PassportHelper.openLogin(RuntimeEnvironment.getApplication());
        YkBootManager.instance.startBlockBootProject();
        MessageChatHalfScreenActivity chat = Robolectric.buildActivity(MessageChatHalfScreenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageChatHalfScreen?uid=u1"))
                        .setClass(app, MessageChatHalfScreenActivity.class)).setup().get();
        for (int i = 0; i < 200 && !chat.isFollowed; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(chat.isFollowed);
        assertEquals(View.GONE, chat.followView.getVisibility());
    }
}
