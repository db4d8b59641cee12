package app.main.player.dlna.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cast.state.CastStatsReporter;
import app.tv.common.ui.popup.task.TaskHandle;
import app.tv.common.ui.popup.task.TaskResult;
import app.tv.common.ui.widget.list.decor.SpaceItemDecoration;
import app.util2.Logger2;
import app.util2.Preconditions;

import com.hihonor.youku.video.R;
import com.youku.android.dlna_plugin.view.DlnaDlg;
import com.yunos.tvhelper.ui.app.UiAppDef;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

/**
 * Popup listing the play speeds of the projection. The row of the speed playing now (asked from
 * the callback) is highlighted; a tapped speed is sent to the TV in percent (1.5 is 150).
 */
public class SpeedPicker extends TaskHandle {
    public static final String[] SPEEDS = {"0.5", "0.75", "1.0", "1.25", "1.5", "2.0"};

    public DlnaDlg.SpeedPickerCallback callback;
    public RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView item = (TextView) LayoutInflater
                    .from(getContext()).inflate(R.layout.proj_picker_popup_item, parent, false);
            SpeedViewHolder holder = new SpeedViewHolder(item);
            item.setOnClickListener(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String speed = SPEEDS[position];
            ((TextView) holder.itemView).setText(speed + "X");
            String current = callback.getCurrentSpeed();
            holder.itemView.setSelected(current != null && Double.parseDouble(current) == Double.parseDouble(speed));
            ((SpeedViewHolder) holder).position = position;
        }

        @Override
        public int getItemCount() {
            return SPEEDS.length;
        }
    };

    public SpeedPicker(DlnaDlg.SpeedPickerCallback callback) {
        Preconditions.checkArgument(callback != null);
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView) {
        return inflater.inflate(R.layout.proj_picker_popup_new, rootView);
    }

    @Override
    public void onViewCreated(LayoutInflater inflater, View rootView) {
        RecyclerView recyclerView = getRootView().findViewById(R.id.proj_picker_popup_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1, false, true));
        LinearLayout cancelLayout = getRootView().findViewById(R.id.pop_cancel);
        cancelLayout.setVisibility(View.VISIBLE);
        cancelLayout.findViewById(R.id.pop_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canInteract()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void loadData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(TaskResult result) {
        if (!result.isValid() || result.index < 0 || result.index >= SPEEDS.length) {
            return;
        }
        DlnaProjMgr mgr = (DlnaProjMgr) DlnaApiBu.instance().projApi();
        if (mgr.stat == DlnaPublic.DlnaProjStat.IDLE) {
            return;
        }
        String old = callback.getCurrentSpeed();
        String speed = SPEEDS[result.index];
        Logger2.info("SpeedPicker", "selected speed: " + speed);
        mgr.setPlaySpeed((int) (Double.parseDouble(speed) * 100.0));
        CastStatsReporter.getInstance().commitFunction(false, "speedplay", old + "_" + speed);
    }

    public class SpeedViewHolder extends UiAppDef.SimpleViewHolder implements View.OnClickListener {
        public int position;

        public SpeedViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            if (!SpeedPicker.this.canInteract()) return;
            TaskResult result = TaskResult.obtain();
            result.index = position;
            submit(result);
        }
    }
}
