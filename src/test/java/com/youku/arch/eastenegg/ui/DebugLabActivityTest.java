package com.youku.arch.eastenegg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.network.monitor.NetworkMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugLabActivityTest {

    @Test
    public void labOpensSimulationAndAPickSetsTheCondition() {
        NetworkMonitor.getInstance().condition = NetworkMonitor.NetworkCondition.NORMAL;
        DebugLabActivity lab = Robolectric.buildActivity(DebugLabActivity.class).setup().get();
        // the spacer row, then the network row that shows the current condition
        android.view.View row = lab.adapter.getView(1, null, lab.listView);
        assertEquals("正常网络", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        row.performClick();
        Intent started = shadowOf(lab).getNextStartedActivity();
        assertEquals(DebugNetworkSimulationActivity.class.getName(), started.getComponent().getClassName());

        DebugNetworkSimulationActivity sim = Robolectric.buildActivity(DebugNetworkSimulationActivity.class, started)
                .setup().get();
        ListView list = sim.listView;
        assertEquals(NetworkMonitor.NetworkCondition.values().length, sim.adapter.getCount());
        sim.adapter.getView(NetworkMonitor.NetworkCondition.SLOW_3G.ordinal(), null, list).performClick();
        assertEquals(NetworkMonitor.NetworkCondition.SLOW_3G, NetworkMonitor.getCurrentCondition());
        assertTrue(sim.isFinishing());
    }
}
