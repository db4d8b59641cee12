package com.youku.android.smallvideo.share;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreDialogTest {

    @Test
    public void theActionItemsAreListedInTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoreDialog dialog = new MoreDialog(activity, new ShareConfigInfo());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView itemList = dialog.findViewById(R.id.item_recyclerview);
        assertSame(dialog.moreAdapter, itemList.getAdapter());
    }
}
