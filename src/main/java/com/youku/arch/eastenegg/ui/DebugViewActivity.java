/*
 * Shows four on/off debug switches stored as booleans in MaterialResult's shared preferences, in
 * two groups each headed by a 40dp spacer. Each row's label is read from preferences when
 * refreshItems builds it. A click reads the same key, negates it and saves it. The layout-bounds
 * and view-log switches are also applied at once through DebugModule, while the two 3D drawing
 * switches are only saved. Rows are rebuilt only in onCreate and after a click, not on resume.
 */
package com.youku.arch.eastenegg.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import recycler.adapter.ItemViewBinder;
import recycler.adapter.MultiTypeAdapter;
import app.egg.debugitems.CommonItemAdapter;
import app.egg.debugitems.EmptyItemAdapter;
import app.common.helpers.MiscUtils;
import app.core.arch.debug.MaterialResult;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug view toggles backed by MaterialResult. Each click flips the stored value, applies it and
 * rebuilds the list so the label matches.
 */
public class DebugViewActivity extends Activity {
    public static final int DEFAULT_INDEX = 0;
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
        refreshItems();
    }

    /**
     * Rebuilds every row from preferences each time. The default passed to getBoolean for a label
     * must match the one in that row's click handler. Otherwise the first tap on a never-set key
     * would save the same value the row already shows.
     */
    public final void refreshItems() {
        items.clear();
        items.add(new EmptyItemAdapter((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics())));
        items.add(new CommonItemAdapter("显示布局边界", MaterialResult.getInstance().preferences.getBoolean("debug_view_boud_key", false) ? "开" : "关", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unset key defaults to false, so it shows as off and the first tap stores
                // true.
                boolean value = !MaterialResult.getInstance().preferences.getBoolean("debug_view_boud_key", false);
                // apply() updates the in-memory preferences at once, so the refreshItems call
                // below already reads the new value before the disk write finishes.
                MaterialResult.getInstance().preferences.edit().putBoolean("debug_view_boud_key", value).apply();
                DebugModule.setLayoutBoundsDebug(value);
                Window window = getWindow();
                View decorView = window.getDecorView();
                // Asks the current window to lay out again, so the new bounds setting can show on
                // this screen without reopening it.
                decorView.requestLayout();
                refreshItems();
            }
        }));
        items.add(new CommonItemAdapter("打印View调试Log", MaterialResult.getInstance().preferences.getBoolean("debug_view_print_log_key", false) ? "开" : "关", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean value = !MaterialResult.getInstance().preferences.getBoolean("debug_view_print_log_key", false);
                MaterialResult.getInstance().preferences.edit().putBoolean("debug_view_print_log_key", value).apply();
                // Only this switch and the layout-bounds one call into DebugModule; the 3D drawing
                // switches below do not.
                DebugModule.setViewDebugFlags(value);
                refreshItems();
            }
        }));

        items.add(new EmptyItemAdapter((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics())));
        // The 3D drawing keys default to true, so an unset key shows as on and the first tap turns
        // it off.
        items.add(new CommonItemAdapter("3D布局绘制id", MaterialResult.getInstance().preferences.getBoolean("debug_scalpel_show_ids_key", true) ? "开" : "关", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean value = !MaterialResult.getInstance().preferences.getBoolean("debug_scalpel_show_ids_key", true);
                MiscUtils.saveBoolean(MaterialResult.getInstance().preferences, "debug_scalpel_show_ids_key", value);
                refreshItems();
            }
        }));
        items.add(new CommonItemAdapter("3D布局绘制控件内容", MaterialResult.getInstance().preferences.getBoolean("debug_scalpel_show_view_key", true) ? "开" : "关", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean value = !MaterialResult.getInstance().preferences.getBoolean("debug_scalpel_show_view_key", true);
                MiscUtils.saveBoolean(MaterialResult.getInstance().preferences, "debug_scalpel_show_view_key", value);
                refreshItems();
            }
        }));
        // A single notify after all rows are added redraws the list once per rebuild.
        adapter.notifyDataSetChanged();
    }
}
