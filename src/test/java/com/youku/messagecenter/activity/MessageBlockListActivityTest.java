package com.youku.messagecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.messagecenter.widget.MessageToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageBlockListActivityTest {

    @Test
    public void theLinkOpensTheBlacklistWhichIsEmptyWhenLoggedOutAndBackCloses() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("youku://messageBlocklist"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MessageBlockListActivity.class.getName(), info.activityInfo.name);

        MessageBlockListActivity activity = Robolectric.buildActivity(MessageBlockListActivity.class,
                link.setClass(RuntimeEnvironment.getApplication(), MessageBlockListActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MessageToolBar toolBar = activity.findViewById(R.id.toolBar);
        assertEquals("黑名单", toolBar.getActionItem(MessageToolBar.ITEM_TITLE).textView.getText().toString());
        // nobody is logged in: the list stays empty
        RecyclerView list = activity.findViewById(R.id.block_list_recycler);
        assertEquals(0, list.getAdapter().getItemCount());

        toolBar.backView.performClick();
        assertTrue(activity.isFinishing());
    }
}
