package com.youku.messagecenter.activity.halfscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.phone.boot.YkBootManager;
import com.youku.usercenter.passport.api.Passport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import passport.util.PassportHelper;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class MessageChatHalfScreenActivityTest {

    private GatewayServer server;

    @Before
    public void signIn() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        PassportHelper.openLogin(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        Passport.logout();
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the link as the page that names it does. */
    private <T extends MessageChatHalfScreenActivity> T open(String url, Class<T> page) {
        YkBootManager.instance.startBlockBootProject();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(page.getName(), info.activityInfo.name);
        T activity = Robolectric.buildActivity(page, link.setClass(RuntimeEnvironment.getApplication(), page)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theUserCardLinkOpensTheChatWhoseFollowButtonFollowsTheUser() throws Exception {
        // DagoUserCardView opens the chat with the card's user; the user does not follow Alice yet
        MessageChatHalfScreenActivity page = open("youku://messageChatHalfScreen?uid=200", MessageChatHalfScreenActivity.class);
        await(() -> page.followView.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, page.followView.getVisibility());
        assertEquals("1_1_1_100_1_200_1", page.chatId);
        assertEquals(View.GONE, page.findViewById(R.id.tv_msg_center_half_screen_back).getVisibility());

        page.followView.performClick();
        await(() -> page.followView.getVisibility() == View.GONE);

        assertEquals(View.GONE, page.followView.getVisibility());
        assertTrue(page.isFollowed);
        // the next chat with Alice knows she is followed
        MessageChatHalfScreenActivity again = open("youku://messageChatHalfScreen?uid=200", MessageChatHalfScreenActivity.class);
        await(() -> again.isFollowed);
        assertTrue(again.isFollowed);
        assertEquals(View.GONE, again.followView.getVisibility());
    }

    @Test
    public void aChatWithAUserTheUserBlockedShowsTheTipAndTakesNoInput() throws Exception {
        // the user blocked Eve
        MessageChatHalfScreenActivity page = open("youku://messageChatHalfScreen?uid=600", MessageChatHalfScreenActivity.class);
        await(() -> page.chatFragment.inputController != null && page.chatFragment.inputController.blocked);

        assertTrue(page.chatFragment.inputController.blocked);
        assertFalse(page.findViewById(R.id.chat_send).isEnabled());
        assertEquals(View.VISIBLE, page.blacklistTipView.getVisibility());
    }

    @Test
    public void theLiveChatRowOpensTheChatWithABackButtonThatCloses() throws Exception {
        // LiveTopChatItemView opens its chat by id: the chat with Bob, whom the user follows
        MessageChatHalfScreenActivity2 page = open("youku://messageChatHalfScreen2?chatId=" + Uri.encode("1_1_1_100_1_300_1"),
                MessageChatHalfScreenActivity2.class);
        await(() -> page.isFollowed);

        assertTrue(page.isFollowed);
        assertEquals(View.GONE, page.followView.getVisibility());
        View back = page.findViewById(R.id.tv_msg_center_half_screen_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(page.isFinishing());
    }
}
