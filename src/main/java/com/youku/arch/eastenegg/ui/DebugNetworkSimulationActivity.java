/*
 * Lists every NetworkMonitor condition, marks the active one with a check, and lets the user pick
 * a new one. A tap stores the choice on the NetworkMonitor singleton and pushes its delay bounds
 * to each registered delay listener that is still reachable. It then shows a toast and closes the
 * screen. The list is built once in onCreate and needs no refresh, because the screen finishes
 * after any choice.
 */
package com.youku.arch.eastenegg.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import recycler.adapter.ItemViewBinder;
import recycler.adapter.MultiTypeAdapter;
import app.egg.debugitems.CommonItemAdapter;
import app.common.helpers.MiscUtils;
import app.debug.tools.egg.network.simulation.delay.NetworkDelayListener;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.network.monitor.NetworkMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DebugNetworkSimulationActivity extends Activity {

    public ListView listView;
    public List<ItemViewBinder> items;
    public MultiTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_lib_activity_common_list);
        listView = findViewById(R.id.list_view);
        View head = View.inflate(this, R.layout.listview_headview, null);
        TextView tv = head.findViewById(R.id.tv);
        tv.setText("模拟网络设置");
        // The header is added before setAdapter, because ListView on older platform versions
        // rejects addHeaderView once an adapter is set.
        listView.addHeaderView(head);
        items = new ArrayList<>();

        // One row is built per enum constant, in declaration order. The check mark is fixed when
        // the row is built, from the condition active at that moment.
        for (NetworkMonitor.NetworkCondition condition : NetworkMonitor.NetworkCondition.values()) {
            items.add(new CommonItemAdapter(condition.getDesc(), NetworkMonitor.getCurrentCondition() == condition ? "✔️" : "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetworkMonitor.getInstance().condition = condition;
                    NetworkMonitor monitor = NetworkMonitor.getInstance();
                    // Listeners are held weakly. An entry whose target has been collected returns
                    // null and is skipped, not removed.
                    if (monitor.delayListeners != null) {
                        // The bounds are read once from the condition just assigned, so every
                        // listener gets the same pair.
                        long maxDelay = monitor.condition.maxDelay();
                        long minDelay = monitor.condition.minDelay();
                        for (WeakReference<NetworkDelayListener> reference : monitor.delayListeners) {
                            NetworkDelayListener listener = reference.get();
                            if (listener != null) {
                                // a bound of -1 means no delay is simulated
                                listener.setDelayEnabled(maxDelay != -1L && minDelay != -1L);
                                listener.setMinDelay(minDelay);
                                listener.setMaxDelay(maxDelay);
                            }
                        }
                    }
                    Toast.makeText(DebugNetworkSimulationActivity.this, MiscUtils.buildMessage("已设置模拟网络状态:").append(condition.getDesc()).toString(), Toast.LENGTH_LONG).show();
                    // Closing returns to the previous screen. When that is DebugLabActivity, its
                    // onResume redraws the row with the new condition.
                    finish();
                }
            }));
        }

        adapter = new MultiTypeAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setDividerHeight(1);
    }

}
