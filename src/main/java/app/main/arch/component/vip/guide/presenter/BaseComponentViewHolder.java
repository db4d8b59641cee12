package app.main.arch.component.vip.guide.presenter;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

/**
 * The views of a center plugin card: its root, and the title and subtitle texts (either may be
 * absent from a layout).
 */
public class BaseComponentViewHolder {

    public final View itemView;
    public TextView titleView;
    public TextView subtitleView;

    public BaseComponentViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /** Shows the card's "title" and "subtitle"; a card without data is hidden. */
    public void bind(JSONObject data) {
        if (itemView == null) {
            return;
        }
        if (data == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        if (titleView != null) {
            titleView.setText(data.getString("title"));
        }
        if (subtitleView != null) {
            subtitleView.setText(data.getString("subtitle"));
        }
    }
}
