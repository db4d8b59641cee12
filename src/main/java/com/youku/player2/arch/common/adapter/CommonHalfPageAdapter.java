package com.youku.player2.arch.common.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ListenerRegistry;
import app.listener.ListenerSet;

import com.hihonor.youku.video.R;

import java.util.List;

/**
 * Rows of the full-screen right-side half page: one text row per entry of data, the row at
 * selectedIndex highlighted. A tap on a row tells every listener of the registry the row's view
 * and position.
 */
public class CommonHalfPageAdapter extends RecyclerView.Adapter<CommonHalfPageAdapter.RowHolder> {
    public final Context context;
    public final ListenerRegistry listenerRegistry;
    @SuppressWarnings("rawtypes")
    public List data;
    public int selectedIndex = -1;

    public CommonHalfPageAdapter(Context context, ListenerRegistry listenerRegistry) {
        this.context = context;
        this.listenerRegistry = listenerRegistry;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return new RowHolder(textView);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, final int position) {
        TextView textView = (TextView) holder.itemView;
        Object item = data.get(position);
        textView.setText(item == null ? "" : String.valueOf(item));
        boolean selected = position == selectedIndex;
        textView.setSelected(selected);
        textView.setTextColor(context.getResources().getColor(selected ? R.color.ykn_brand_info : R.color.white));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRegistry instanceof ListenerSet && ((ListenerSet) listenerRegistry).listeners != null) {
                    for (ListenerRegistry.Listener listener : ((ListenerSet) listenerRegistry).listeners) {
                        listener.onEvent(v, position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }
}
