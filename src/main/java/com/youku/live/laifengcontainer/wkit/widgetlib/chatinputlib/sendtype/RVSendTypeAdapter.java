package com.youku.live.laifengcontainer.wkit.widgetlib.chatinputlib.sendtype;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import expression.SendTypeSelectListener;
import expression.sendtype.SendTypeClickListener;

/**
 * The send types of the chat input as a row of labels; exactly one is checked. A tap checks it
 * and tells onSendTypeListener (SendTypeClickListener).
 */
public class RVSendTypeAdapter extends RecyclerView.Adapter<RVSendTypeAdapter.Holder> {
    public final Context context;
    public final List<SendTypeBean> dataList = new ArrayList<>();
    public SendTypeSelectListener onSendTypeListener;

    public RVSendTypeAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SendTypeBean> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnSendTypeListener(SendTypeSelectListener listener) {
        this.onSendTypeListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density);
        int padV = (int) (6 * density);
        label.setPadding(padH, padV, padH, padV);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(13);
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(label);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SendTypeBean bean = dataList.get(position);
        holder.label.setText(bean.name);
        holder.label.setSelected(bean.isChecked());
        holder.label.setTextColor(bean.isChecked() ? Color.WHITE : Color.GRAY);
        holder.label.setOnClickListener(new SendTypeClickListener(this, position, bean));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView label;

        public Holder(TextView label) {
            super(label);
            this.label = label;
        }
    }
}
