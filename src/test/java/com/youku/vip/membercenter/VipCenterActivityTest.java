package com.youku.vip.membercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.hihonor.youku.video.R;
import com.youku.arch.page.state.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {

    @Test
    public void theUserHeadLinkOpensTheMemberCenterLoadingItsListAndBackCloses() {
        // the link the VIP user card opens for a logged-in user
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("videoapp://vipcenter.example/membercenter?JUMP_FROM_USER_HEAD=true"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(VipCenterActivity.class.getName(), info.activityInfo.name);

        VipCenterActivity activity = Robolectric.buildActivity(VipCenterActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), VipCenterActivity.class)).setup().get();
        VipCenterFragment fragment = (VipCenterFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.vip_member_center_activity);
        shadowOf(Looper.getMainLooper()).idle();
        // the member center list waits for its page in the loading state, its footer says no more
        assertEquals(State.LOADING, fragment.getPageStateManager().getState());
        assertEquals(3, fragment.pageFooter.getState());

        activity.findViewById(R.id.vip_member_center_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
