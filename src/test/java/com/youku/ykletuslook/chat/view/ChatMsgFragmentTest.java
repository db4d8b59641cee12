package com.youku.ykletuslook.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.chat.view.ChatPagerAdapter;

import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.MsgItemType;
import com.youku.ykheyui.ui.message.model.SendTextItem;
import com.youku.ykheyui.ui.message.view.StarringStarSendItemView;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import com.hihonor.youku.video.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatMsgFragmentTest {

    @Test
    public void eachPageOfTheChatPagerShowsAVerticalMessageList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        ChatMsgFragment chat = new ChatMsgFragment();
        ChatMsgFragment starring = new ChatMsgFragment();
        starring.presetStarEnable = true;
        pager.setAdapter(new ChatPagerAdapter(host.getSupportFragmentManager(), Arrays.asList(chat, starring)));
        ShadowLooper.idleMainLooper();

        for (ChatMsgFragment page : Arrays.asList(chat, starring)) {
            assertSame(pager, page.getView().getParent());
            RecyclerView list = page.getView().findViewById(R.id.message_center_chat_list);
            assertSame(list, page.controller.messageView.recyclerView);
            assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        }
        assertTrue(starring.controller.starring);
    }

    @Test
    public void aStarMessageInAStarRoomSlidesInAtTheTopOfTheChat() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        ChatMsgFragment chat = new ChatMsgFragment();
        pager.setAdapter(new ChatPagerAdapter(host.getSupportFragmentManager(), Arrays.asList(chat)));
        ShadowLooper.idleMainLooper();
        RoomInfoManager.getInstance().setRoomType(4);

        // the text a privileged member sends in a star room (MsgListController.createTextItem)
        SendTextItem item = new SendTextItem();
        BuddyInfo star = new BuddyInfo();
        star.setName("star");
        item.setBuddyInfo(star);
        item.setContent("hello");
        item.setMsgItemType(MsgItemType.STARRING_STAR_TEXT);
        item.setStarringStarContent("star：hello");
        chat.addStarMessage(item);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, chat.starTopContainer.getVisibility());
        assertEquals(1, chat.starTopContainer.getChildCount());
        assertTrue(chat.starTopContainer.getChildAt(0) instanceof StarringStarSendItemView);
    }
}
