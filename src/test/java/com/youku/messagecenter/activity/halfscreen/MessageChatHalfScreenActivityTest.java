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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.phone.boot.YkBootManager;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class MessageChatHalfScreenActivityTest {

    private static final String IS_FOLLOW_API = "mtop.youku.follow.batchIsFollow";
    private static final String FOLLOW_API = "mtop.tudou.subscribe.relation.relationservicemtop.create";
    private static final String TARGET_SETTING_API = "mtop.youku.yktalk.account.setting.get";

    /** The last call of each api the gateway got. */
    private final Map<String, JSONObject> calls = new ConcurrentHashMap<>();
    /** Whether the signed-in user blocked the other side. */
    private volatile int blocked = 0;
    private final GatewayServer server = new GatewayServer(new JSONObject()) {
        @Override
        public JSONObject answer(String api, String version, JSONObject data, String baseUrl) {
            calls.put(api, data);
            String answer;
            if (IS_FOLLOW_API.equals(api)) {
                answer = "{\"resultData\":{\"200\":false}}";
            } else if (FOLLOW_API.equals(api)) {
                answer = "{}";
            } else if (TARGET_SETTING_API.equals(api)) {
                answer = "{\"blocked\":" + blocked + "}";
            } else {
                return super.answer(api, version, data, baseUrl);
            }
            return JSON.parseObject("{\"api\":\"" + api + "\",\"v\":\"1.0\",\"ret\":[\"SUCCESS::ok\"],\"data\":" + answer + "}");
        }
    };

    @Before
    public void signIn() throws Exception {
        System.setProperty("mtop.host", "http://127.0.0.1:" + server.start(0));
        UserInfo user = new UserInfo();
        user.mUid = "100";
        ReflectionHelpers.setStaticField(Passport.class, "userInfo", user);
    }

    @After
    public void signOut() {
        ReflectionHelpers.setStaticField(Passport.class, "userInfo", null);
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
        // DagoUserCardView opens the chat with the card's user
        MessageChatHalfScreenActivity page = open("youku://messageChatHalfScreen?uid=200", MessageChatHalfScreenActivity.class);
        await(() -> page.followView.getVisibility() == View.VISIBLE);

        assertEquals("[\"200\"]", calls.get(IS_FOLLOW_API).getString("obj_id_list"));
        assertEquals(View.VISIBLE, page.followView.getVisibility());
        assertEquals("1_1_1_100_1_200_1", page.chatId);
        assertEquals(View.GONE, page.findViewById(R.id.tv_msg_center_half_screen_back).getVisibility());

        page.followView.performClick();
        await(() -> page.followView.getVisibility() == View.GONE);

        assertEquals("200", calls.get(FOLLOW_API).getString("target_id"));
        assertEquals(View.GONE, page.followView.getVisibility());
        assertTrue(page.isFollowed);
    }

    @Test
    public void aChatWithAUserTheUserBlockedShowsTheTipAndTakesNoInput() throws Exception {
        blocked = 1;
        MessageChatHalfScreenActivity page = open("youku://messageChatHalfScreen?uid=200", MessageChatHalfScreenActivity.class);
        await(() -> page.chatFragment.inputController != null && page.chatFragment.inputController.blocked);

        assertEquals("200", calls.get(TARGET_SETTING_API).getString("targetAccountId"));
        assertFalse(page.findViewById(R.id.chat_send).isEnabled());
        assertEquals(View.VISIBLE, page.blacklistTipView.getVisibility());
    }

    @Test
    public void theLiveChatRowOpensTheChatWithABackButtonThatCloses() throws Exception {
        // LiveTopChatItemView opens its chat by id
        MessageChatHalfScreenActivity2 page = open("youku://messageChatHalfScreen2?chatId=" + Uri.encode("1_1_1_100_1_200_1"),
                MessageChatHalfScreenActivity2.class);
        await(() -> calls.containsKey(IS_FOLLOW_API));

        assertEquals("[\"200\"]", calls.get(IS_FOLLOW_API).getString("obj_id_list"));
        View back = page.findViewById(R.id.tv_msg_center_half_screen_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(page.isFinishing());
    }
}
