/*
 * Builds the debug lab menu as a list: a 40dp spacer, then one row that shows the active simulated
 * network condition and opens DebugNetworkSimulationActivity when tapped. The list is created once
 * in onCreate and rebuilt in place by refreshItems. refreshItems runs again on every resume, so
 * the row reflects a choice made on the simulation screen.
 */
package com.youku.arch.eastenegg.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import recycler.adapter.ItemViewBinder;
import recycler.adapter.MultiTypeAdapter;
import app.egg.debugitems.CommonItemAdapter;
import app.egg.debugitems.EmptyItemAdapter;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.network.monitor.NetworkMonitor;

import java.util.ArrayList;
import java.util.List;

public class DebugLabActivity extends Activity {

    public ListView listView;
    public List<ItemViewBinder> items;
    public MultiTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_lib_activity_common_list);
        listView = findViewById(R.id.list_view);
        items = new ArrayList<>();
        adapter = new MultiTypeAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setDividerHeight(1);
        refreshItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshItems();
    }


    /**
     * Clears and refills the same list instance the adapter was built with, then notifies it.
     * Assigning a new list instead would leave the adapter showing the old one.
     */
    public final void refreshItems() {
        items.clear();

        // The spacer height is converted from 40 dp to pixels for this screen's density, e.g. 80
        // px at density 2.0.
        items.add(new EmptyItemAdapter((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics())));
        items.add(new CommonItemAdapter("模拟网络状态", NetworkMonitor.getCurrentCondition().getDesc(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DebugLabActivity.this, DebugNetworkSimulationActivity.class);
                startActivity(intent);
            }
        }));


        adapter.notifyDataSetChanged();
    }

}
