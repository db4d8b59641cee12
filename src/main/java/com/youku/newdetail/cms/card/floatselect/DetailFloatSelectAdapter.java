package com.youku.newdetail.cms.card.floatselect;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.newdetail.data.dto.DetailSelectTabData;

import java.util.ArrayList;
import java.util.List;

import app.detail.cms.floatselect.ui.FloatSelectClickListener;

/** The tabs of the floating select bar, one text cell per tab; a tap goes to the bar's callback. */
public class DetailFloatSelectAdapter extends RecyclerView.Adapter<DetailFloatSelectAdapter.SelectFloatViewHolder> {

    /** Marker of whoever handles the taps on the tabs. */
    public interface SelectCallback {
    }

    public final List<DetailSelectTabData> items = new ArrayList<>();
    public SelectCallback callback;

    public DetailFloatSelectAdapter(SelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public SelectFloatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new SelectFloatViewHolder(textView, callback);
    }

    @Override
    public void onBindViewHolder(SelectFloatViewHolder holder, int position) {
        DetailSelectTabData tabData = items.get(position);
        holder.titleView.setText(tabData == null ? "" : tabData.title);
        holder.itemView.setOnClickListener(new FloatSelectClickListener(holder, tabData));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SelectFloatViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final SelectCallback callback;

        public SelectFloatViewHolder(TextView titleView, SelectCallback callback) {
            super(titleView);
            this.titleView = titleView;
            this.callback = callback;
        }
    }
}
