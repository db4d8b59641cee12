/*
 * Debug screen for the player. It closes at once unless the app is built debuggable; otherwise it
 * copies process-wide flags into checkboxes, gives each checkbox a toggle listener built with this
 * activity, and lists the files in a mock folder under the external cache directory. Tapping a
 * listed file records its index and shows its name. It also stores the file's absolute path in
 * PlayerConfigManager.configFilePath and rebinds the list so only the chosen row is highlighted.
 * The adapter and view holder are inner classes that share the activity's mockFiles array,
 * selectedIndex and label view.
 */
package com.youku.newdetail.debug;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.debug.ui.DebugFlagToggleListener;
import app.debug.ui.WriteDumpToggleListener;
import app.debug.ui.IgnoreCheckToggleListener;
import app.debug.ui.IgnoreSkipTipToggleListener;
import app.debug.ui.IgnoreVipPreAdToggleListener;
import app.debug.ui.ReadDumpToggleListener;
import player.setup.plugin.PlayerWrapper;
import func.config.PlayerConfigManager;

import com.hihonor.youku.video.R;

import java.io.File;

public class PlayerDebugActivity extends Activity {
    /**
     * Static, so the value lasts for the whole process rather than for this screen; onCreate reads
     * it to set the checkbox's starting state.
     */
    public static boolean topTipDebug = false;

    public static boolean vipTipSkip = false;

    public static boolean vipTipIgnoreAd = false;

    public TextView mockFileNameView;

    public MockFileAdapter mockFileAdapter;

    /**
     * Index into mockFiles of the tapped file; -1 means nothing is chosen, so no row matches it
     * and none is highlighted.
     */
    public int selectedIndex = -1;

    /**
     * Filled once in onCreate; null when the folder does not exist or cannot be read, which
     * getItemCount treats as an empty list.
     */
    public File[] mockFiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A zero FLAG_DEBUGGABLE bit means a non-debuggable build; the screen closes and returns
        // before any layout is set or listener attached.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            this.finish();
            return;
        }

        setContentView(R.layout.activity_player_debug);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CheckBox logCB = findViewById(R.id.log_cb);
        logCB.setChecked(PlayerWrapper.floatViewEnabled);
        logCB.setOnCheckedChangeListener(new DebugFlagToggleListener(this));

        CheckBox dumpEnable = findViewById(R.id.dump_enable);
        dumpEnable.setChecked(PlayerConfigManager.writeDumpEnabled);
        dumpEnable.setOnCheckedChangeListener(new WriteDumpToggleListener(this));

        CheckBox mockEnable = findViewById(R.id.mock_enable);
        mockEnable.setChecked(PlayerConfigManager.readDumpEnabled);
        mockEnable.setOnCheckedChangeListener(new ReadDumpToggleListener(this));

        mockFileNameView = findViewById(R.id.mock_file_name);

        RecyclerView mockFileListView = findViewById(R.id.mock_file_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mockFileListView.setLayoutManager(layoutManager);

        // Files are read only here, so files added later appear only after the activity is created
        // again; their order is whatever listFiles returns, which is not guaranteed.
        mockFiles = new File(DebugConfig.getAppContext().getExternalCacheDir(), "youku/detail/debug/mock_yk_player_list/").listFiles();

        mockFileListView.setAdapter(mockFileAdapter = new MockFileAdapter());

        CheckBox checkLaunchAds = findViewById(R.id.top_tip_debug);
        checkLaunchAds.setChecked(PlayerDebugActivity.topTipDebug);
        checkLaunchAds.setOnCheckedChangeListener(new IgnoreCheckToggleListener(this));

        CheckBox vipTipIgnore = findViewById(R.id.vip_tip_skip);
        vipTipIgnore.setChecked(PlayerDebugActivity.vipTipSkip);
        vipTipIgnore.setOnCheckedChangeListener(new IgnoreSkipTipToggleListener(this));

        CheckBox adIgnore = findViewById(R.id.vip_tip_ignore_ad);
        adIgnore.setChecked(PlayerDebugActivity.vipTipIgnoreAd);
        adIgnore.setOnCheckedChangeListener(new IgnoreVipPreAdToggleListener(this));
    }

    public class MockFileAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setTextColor(Color.BLACK);
            if (parent instanceof RecyclerView) {
                // LinearLayoutManager's default params are RecyclerView.LayoutParams, a
                // MarginLayoutParams subtype, so the cast holds; full width makes the whole row
                // tappable.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((RecyclerView) parent).getLayoutManager().generateDefaultLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv.setLayoutParams(layoutParams);
            }
            return new MockFileViewHolder(tv);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MockFileViewHolder mh = (MockFileViewHolder) holder;
            // The tag carries the bound position to the click handler; it is reset on every bind,
            // so a recycled view reports its current row.
            mh.itemView.setTag(position);
            if (position == selectedIndex) mh.itemView.setBackgroundColor(Color.RED);
            else mh.itemView.setBackground(null);
            ((TextView) mh.itemView).setText(mockFiles[position].getName());
        }

        @Override
        public int getItemCount() {
            return mockFiles != null ? mockFiles.length : 0;
        }
    }

    public class MockFileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MockFileViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads back the position stored by onBindViewHolder; the label below shows a fixed
            // prefix followed by the file name.
            int position = (int) v.getTag();
            selectedIndex = position;
            MiscUtils.setTextConcat("选中：", mockFiles[position].getName(), mockFileNameView);
            PlayerConfigManager.configFilePath = mockFiles[position].getAbsolutePath();
            // Rebinding every row moves the red background from the old selection to the new one.
            mockFileAdapter.notifyDataSetChanged();
        }
    }
}
