package com.youku.phone.reward.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.phone.reward.widget.MediaRewardLayout;
import com.youku.phone.reward.widget.TicketRewardLayout;

import com.youku.phone.reservation.manager.data.reponseBean.RightInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {

    @Test
    @Config(qualifiers = "land")
    public void onALandscapePhoneTheRewardIsOnlyToasted() {
        RightInfo rightInfo = new RightInfo();
        rightInfo.showType = "popup";
        rightInfo.toastText = "追剧成功，奖励已到账";
        // the extras FavoriteProxy sends after a show is followed
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)
                .putExtra("rightInfo", rightInfo).putExtra("showId", "s1").putExtra("src", "detail")
                .putExtra("pageName", "page_zhui_present").putExtra("pageSpm", "a2h0f.28254448")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class, intent).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("追剧成功，奖励已到账", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(activity.rewardView); // no popup is built
    }

    @Test
    public void inPortraitThePopupShowsTheRewardAndATapOutsideClosesIt() {
        RightInfo rightInfo = new RightInfo();
        rightInfo.showType = "popup";
        rightInfo.toastText = "预约成功，奖励已到账";
        // the extras ReservationPresenter sends after a reservation
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)
                .putExtra("rightInfo", rightInfo).putExtra("showId", "c1").putExtra("src", "detail")
                .putExtra("pageName", "page_yuyue_present").putExtra("pageSpm", "a2h0f.27938998");
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MediaRewardLayout popup = activity.findViewById(R.id.root_view);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("预约成功，奖励已到账", popup.titleView.getText().toString());
        assertEquals(5, popup.shareContainer.getChildCount());
        assertEquals("保存", ((TextView) popup.shareContainer.getChildAt(0).findViewById(R.id.yk_item_text)).getText().toString());

        activity.maskView.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMiniPopupRewardShowsItsTicketCardAndBackClosesIt() {
        RightInfo rightInfo = new RightInfo();
        rightInfo.showType = "minipopup";
        rightInfo.toastText = "预约成功，观影券已到账";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class)
                .putExtra("rightInfo", rightInfo).putExtra("showId", "c2").putExtra("src", "detail")
                .putExtra("pageName", "page_yuyue_present").putExtra("pageSpm", "a2h0f.27938998");
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TicketRewardLayout ticket = activity.findViewById(R.id.root_view);
        assertEquals(View.VISIBLE, ticket.getVisibility());
        assertEquals("预约成功，观影券已到账", ticket.titleView.getText().toString());

        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
