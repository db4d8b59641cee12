package app.login.child.alvenia.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The list of the child page's filter pop-up (the age groups of the age filter card): one row per
 * value. A tap hands the row to the listener with the value as its content description, then
 * closes the pop-up.
 */
public class PopFilterAdapter extends RecyclerView.Adapter<PopFilterAdapter.Holder> {

    public final Context context;
    public final List<String> values;
    public final View.OnClickListener listener;
    /** The pop-up that shows the list; closed after a tap. */
    public PopupWindow popupWindow;

    public PopFilterAdapter(Context context, List<String> values, View.OnClickListener listener) {
        this.context = context;
        this.values = values;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String value = values.get(position);
        holder.textView.setText(value);
        holder.textView.setContentDescription(value);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return values == null ? 0 : values.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public Holder(TextView itemView) {
            super(itemView);
            this.textView = itemView;
        }
    }
}
