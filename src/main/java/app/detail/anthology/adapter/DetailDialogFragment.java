package app.detail.anthology.adapter;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.detail.dto.anthology.AnthologyComponentData;

import java.util.ArrayList;
import java.util.List;

import detail.common.util.DetailViewUtils;

/**
 * The anthology panel's series picker: the show's series (seasons) as a list, the current one
 * selected. Picking a series tells the listener and closes the dialog.
 */
public class DetailDialogFragment extends DialogFragment {

    /** Told of the series picked. */
    public interface DialogListener {
        void onSeriesSelected(AnthologyComponentData.SeriesInfo seriesInfo);
    }

    public AnthologyComponentData.SeriesInfo currentSeries;
    public List<AnthologyComponentData.SeriesInfo> seriesList = new ArrayList<>();
    public DialogListener listener;
    public final SeriesAdapter adapter = new SeriesAdapter();

    public DetailDialogFragment() {
    }

    public DetailDialogFragment(AnthologyComponentData.SeriesInfo currentSeries,
                                List<AnthologyComponentData.SeriesInfo> seriesList, DialogListener listener) {
        this.currentSeries = currentSeries;
        if (seriesList != null) {
            this.seriesList = seriesList;
        }
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        list.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
        return list;
    }

    /** One row per series, its title; the current series is shown selected. */
    public class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        @Override
        public int getItemCount() {
            return seriesList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setOnClickListener(this);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AnthologyComponentData.SeriesInfo info = seriesList.get(position);
            TextView row = (TextView) holder.itemView;
            row.setText(info.getTitle());
            row.setSelected(info == currentSeries);
            row.getPaint().setFakeBoldText(info == currentSeries);
            DetailViewUtils.setPrimaryInfoColor(row);
            row.setTag(info);
        }

        @Override
        public void onClick(View view) {
            AnthologyComponentData.SeriesInfo info = (AnthologyComponentData.SeriesInfo) view.getTag();
            if (info == null) {
                return;
            }
            currentSeries = info;
            if (listener != null) {
                listener.onSeriesSelected(info);
            }
            dismissAllowingStateLoss();
        }
    }
}
