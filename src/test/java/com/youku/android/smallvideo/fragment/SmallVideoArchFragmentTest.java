package com.youku.android.smallvideo.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoArchFragmentTest {

    @Test
    public void anAlbumPageWithoutAVidAsksTheAlbumHistoryFirst() {
        SmallVideoArchFragment fragment = new SmallVideoArchFragment();
        Bundle args = new Bundle();
        args.putString("groupType", "Album");
        args.putString("groupId", "12");
        fragment.setArguments(args);
        fragment.initArguments();

        fragment.loadFirstPage();

        // not attached, so the history query answers "-2" through the album callback
        assertEquals(1, ShadowLog.getLogsForTag("AlbumLoadCallback").size());
    }
}
