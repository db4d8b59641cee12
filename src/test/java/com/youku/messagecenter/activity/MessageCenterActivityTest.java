package com.youku.messagecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.phone.ActivityWelcome;
import com.youku.phone.dialog.HomeBottomTips;
import com.youku.usercenter.passport.api.Passport;
import com.youku.v2.HomePageEntry;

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
public class MessageCenterActivityTest {

    private GatewayServer server;

    @Before
    public void signIn() throws Exception {
        server = new GatewayServer();
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        // the message list is the signed-in user's, who signs in as the user centre's sign-in row does
        PassportHelper.openLogin(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        Passport.logout();
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theBarsMessagesTabOpensTheMessageCentreWithTheUsersChats() throws Exception {
        // the launcher, whose privacy dialog is agreed to, opens the main page
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), ActivityWelcome.class);
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class, launcher).setup().get();
        find(welcome.getWindow().getDecorView(), HomeBottomTips.class).getPositiveView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomePageEntry home = Robolectric.buildActivity(HomePageEntry.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        View bar = home.getWindow().getDecorView();
        await(() -> findText(bar, "Messages") != null);
        TextView tabTitle = findText(bar, "Messages");
        assertNotNull(tabTitle);

        View tab = tabTitle;
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());

        MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class, next).setup().get();
        RecyclerView list = page.findViewById(com.hihonor.youku.video.R.id.im_chat_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // the user's chats with Bob (pinned) and Alice, with their last messages; Carol's is folded
        assertEquals(2, list.getAdapter().getItemCount());
        View root = page.getWindow().getDecorView();
        assertNotNull(findText(root, "Bob"));
        assertNotNull(findText(root, "Paper Kites is on tonight"));
        assertNotNull(findText(root, "Alice"));
        assertNotNull(findText(root, "Yes, the noodle stall episode!"));
        assertTrue(findText(root, "Carol") == null);
    }
}
