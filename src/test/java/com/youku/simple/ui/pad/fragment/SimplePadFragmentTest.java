package com.youku.simple.ui.pad.fragment;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SimplePadFragmentTest {

    @Test
    public void putsThePlayerLeftAndTheRightPanelBesideIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the arguments DetailPlayerActivity.getFragmentArguments passes
        Bundle args = new Bundle();
        args.putString("id", "XNTkwNDAyNTk4OA==");
        args.putBoolean("is_host_detail", true);
        SimplePadFragment pad = new SimplePadFragment();
        pad.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pad).commitNow();
        ShadowLooper.idleMainLooper();

        assertTrue(pad.playerFragment.isAdded());
        assertSame(pad.getView().findViewById(R.id.play_root_fragment), pad.playerFragment.getView().getParent());
        assertTrue(pad.rightFragment.isAdded());
        assertSame(pad.otherRootLayout, pad.rightFragment.getView().getParent());
    }
}
